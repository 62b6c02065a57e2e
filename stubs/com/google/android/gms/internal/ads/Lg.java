/* Stand-in for the ads SDK (not served by any reachable registry): the flags the project reads. */
package com.google.android.gms.internal.ads;

public final class Lg {
    /** Whether loaded signals are kept in the pair cache. */
    public static final Cg g7 = new Cg(Boolean.TRUE);
    /** Seconds that signal generation may take. */
    public static final Cg F5 = new Cg(5);
    /** Whether the SDK core start and end times are copied into the request extras. */
    public static final Cg d2 = new Cg(Boolean.TRUE);
}
