/* Stand-in for the User Messaging Platform (not served by any reachable registry): the parameters of a consent update. */
package consent;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
