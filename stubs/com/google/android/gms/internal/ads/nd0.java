/* Stand-in for the ads SDK (not served by any reachable registry): a value type that the project only passes on. */
package com.google.android.gms.internal.ads;

public class nd0 {
}
