/* Stand-in for the ads SDK (not served by any reachable registry): the future a task builder gives. */
package com.google.android.gms.internal.ads;

public class Fb0 extends u1.a_2 {
}
