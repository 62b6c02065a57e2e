/* Stand-in for the Kotlin runtime's constructor marker, passed only as null. */
package markers;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
