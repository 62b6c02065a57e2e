/* Stand-in for the ads SDK (not served by any reachable registry): the task factory the graph provides. */
package com.google.android.gms.internal.ads;

public class bc0 extends Tb0 {
}
