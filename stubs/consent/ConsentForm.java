/* Stand-in for the User Messaging Platform (not served by any reachable registry): the consent form. */
package consent;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
