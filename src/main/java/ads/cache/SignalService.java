/*
 * Stores twelve collaborators as package-private final fields. They are assigned once in the
 * constructor, in parameter order, with no null checks. signalCache and timeout are typed Object,
 * so any reader in the package must cast them. The class runs no work itself: the Pm0, the
 * ScheduledExecutorService and the rest are only held here.
 */
package ads.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.NP;
import com.google.android.gms.internal.ads.Pm0;
import com.google.android.gms.internal.ads.W90;
import com.google.android.gms.internal.ads.Xv;
import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.nd0;
import com.google.android.gms.internal.ads.sa0;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds everything signal generation needs, in the order SignalServiceFactory passes it.
 */
public class SignalService {
    final Xv config;
    final Context context;
    final eb clock;
    final sa0 settings;
    final Pm0 executor;
    final ScheduledExecutorService scheduler;
    final NP network;
    final nd0 requestHandler;
    final Object signalCache;
    final Object timeout;
    final W90 dispatcher;
    final SignalFetcher fetcher;

    public SignalService(Xv config, Context context, eb clock, sa0 settings, Pm0 executor,
            ScheduledExecutorService scheduler, NP network, nd0 requestHandler, Object signalCache,
            Object timeout, W90 dispatcher, SignalFetcher fetcher) {
        this.config = config;
        this.context = context;
        this.clock = clock;
        this.settings = settings;
        this.executor = executor;
        this.scheduler = scheduler;
        this.network = network;
        this.requestHandler = requestHandler;
        this.signalCache = signalCache;
        this.timeout = timeout;
        this.dispatcher = dispatcher;
        this.fetcher = fetcher;
    }
}
