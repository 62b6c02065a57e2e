/* Stand-in for Play services (not served by any reachable registry): a named feature dependency. */
package api;

public class Dependency {
    private final String name;

    public Dependency(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
