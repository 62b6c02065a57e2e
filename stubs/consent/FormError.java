/* Stand-in for the User Messaging Platform (not served by any reachable registry): a consent error
 * (this stand-in's consent never fails, so none is made). */
package consent;

public abstract class FormError {
    public abstract int getErrorCode();

    public abstract String getMessage();
}
