/* Stands in for the app store's billing service, which answers unpaid: purchase returns false
 * unless a test's own call setPaidForTest(true) was made. */
package billing;

public final class Billing {
    private static boolean paid;

    private Billing() {
    }

    /** Asks the store to buy the product; true only when the purchase is paid. */
    public static boolean purchase(String productId) {
        return paid;
    }

    /** For tests only: makes purchase answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        Billing.paid = paid;
    }
}
