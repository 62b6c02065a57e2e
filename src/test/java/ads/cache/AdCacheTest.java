/*
 * Exercises the signal cache wiring: AdLoadListener storing into a PairCache only while the Lg.g7
 * flag is on, PairCache's fixed size and eviction order, and the factories and suppliers that
 * build each piece. It also covers the generation task that hands a fetched response to a
 * callback, and the JS tasks that evaluate scripts on a WebView. Flags.INSTANCE is static, so any
 * test that flips a flag relies on resetFlags to restore it.
 */
package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.ads.CP;
import com.google.android.gms.internal.ads.Dm0;
import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.Fb0;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.He;
import com.google.android.gms.internal.ads.Lg;
import com.google.android.gms.internal.ads.NP;
import com.google.android.gms.internal.ads.PI;
import com.google.android.gms.internal.ads.ZD;
import com.google.android.gms.internal.ads.aE;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.bc0;
import com.google.android.gms.internal.ads.dw;
import com.google.android.gms.internal.ads.qS;
import com.google.android.gms.internal.ads.sI;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    @After
    public void resetFlags() {
        // Runs after every test, so a flag left off cannot leak into the next test.
        Flags.INSTANCE.set(Lg.g7, Boolean.TRUE);
    }

    private static SignalResponse response(String params) throws Exception {
        // Parses an empty JSON object with no config, then sets only serializedParams; the evicted
        // pairs later show that this is the value the listener stores.
        SignalResponse response = new SignalResponse(new android.util.JsonReader(new java.io.StringReader("{}")), null);
        response.serializedParams = params;
        return response;
    }

    @Test
    public void adLoadListenerStoresOnlyUnderItsFlag() throws Exception {
        PairCache cache = new PairCache(new NP());
        // Read once before any put, so the later checks rely on getEvicted handing back the
        // cache's own list as it grows.
        List<Pair<String, String>> evicted = PairCache.getEvicted(cache);
        Flags.INSTANCE.set(Lg.g7, Boolean.FALSE);
        // One more listener than the cache holds: if any of them had stored an entry, the last one
        // would have evicted something.
        for (int i = 0; i <= PairCache.getMaxSize(cache); i++) {
            new AdLoadListener(new CP(), cache, "off" + i).a(response("p"));
        }
        assertTrue(evicted.isEmpty());

        Flags.INSTANCE.set(Lg.g7, Boolean.TRUE);
        new AdLoadListener(new CP(), cache, "first").a(response("params-1"));
        // "first" plus max keys is one over capacity, giving exactly one eviction, of "first"; an
        // entry stored from the null response would have made it two.
        new AdLoadListener(new CP(), cache, "null").a(null);
        for (int i = 0; i < PairCache.getMaxSize(cache); i++) {
            new AdLoadListener(new CP(), cache, "key" + i).a(response("p" + i));
        }
        assertEquals(1, evicted.size());
        assertEquals("first", evicted.get(0).first);
        assertEquals("params-1", evicted.get(0).second);
    }

    @Test
    public void pairCacheKeepsItsSizeAndRePuttingAKeyEvictsNothing() {
        PairCache cache = new PairCache(new NP());
        int max = PairCache.getMaxSize(cache);
        for (int i = 0; i < max; i++) {
            cache.put("k" + i, "v" + i, new CP());
        }
        // Re-putting k0 replaces its value without an eviction, and the order below shows that k0
        // keeps its original slot: new1 evicts k0, with its new value, before new2 evicts k1.
        cache.put("k0", "again", new CP());
        assertTrue(PairCache.getEvicted(cache).isEmpty());

        cache.put("new1", "n1", new CP());
        cache.put("new2", "n2", new CP());
        assertEquals(List.of(new Pair<>("k0", "again"), new Pair<>("k1", "v1")), PairCache.getEvicted(cache));
    }

    @Test
    public void factoriesBuildWhatTheyName() {
        EC0 config = NP::new;
        dw context = new dw(RuntimeEnvironment.getApplication());
        // Each factory's b() builds the object; the casts check the concrete type, and
        // assertNotSame checks that a second b() builds a new object rather than reusing one.
        PairCache cache = (PairCache) new PairCacheFactory(config).b();
        EC0 cacheProvider = () -> cache;
        AdLoadListenerFactory listeners = new AdLoadListenerFactory(CP::new, cacheProvider, () -> "key");
        AdLoadListener listener = (AdLoadListener) listeners.b();

        assertNotSame(listener, listeners.b());
        assertNotSame(cache, new PairCacheFactory(config).b());
        // CacheFactory takes its context from dw.a(), not from the dw itself.
        assertSame(context.a(), ((AdCache) new CacheFactory(context, config, null).b()).context);
        assertTrue(new SignalSchedulerFactory(() -> listener, null).b() instanceof sI);
        He info = new He();
        SignalModule module = new SignalModule(info, "config", "signals");
        // Each of the three suppliers hands back one of the module's constructor values unchanged.
        assertSame(info, new AdInfoSupplier(module).b());
        assertEquals("config", new SignalConfigSupplier(module).b());
        assertEquals("signals", new SignalStringSupplier(module).b());
        SignalFetcher fetcher = new SignalFetcher();
        // Of this factory's many arguments, only the fetcher supplier and the pw holding "cache"
        // are checked, through service.fetcher and service.signalCache.
        SignalService service = (SignalService) new SignalServiceFactory(com.google.android.gms.internal.ads.Xv::new, context,
                com.google.android.gms.internal.ads.eb::new, com.google.android.gms.internal.ads.sa0::new, null, () -> null,
                config, com.google.android.gms.internal.ads.nd0::new, new com.google.android.gms.internal.ads.pw("cache"),
                new com.google.android.gms.internal.ads.oh(7), com.google.android.gms.internal.ads.W90::new, () -> fetcher).b();
        assertSame(fetcher, service.fetcher);
        assertEquals("cache", service.signalCache);
    }

    @Test
    public void signalGenerationHandsTheFetchedResponseToTheCallback() {
        List<Object> received = new ArrayList<>();
        // Records both outcomes in order, so the test can see which method was called and with
        // what.
        PI callback = new PI() {
            @Override
            public void q1(String error) {
                received.add("error " + error);
            }

            @Override
            public void p1(SignalResponse response) {
                received.add(response);
            }
        };
        aq request = new aq(new Bundle(), new Bundle());
        // The fetch builds its input from a fixed JSON body held in memory, so the result is ready
        // at once.
        SignalFetchFactory fetch = new SignalFetchFactory(null, new qS(config -> Dm0.h(new com.google.android.gms.internal.ads.WS(
                new java.io.ByteArrayInputStream("{\"params\":\"p\"}".getBytes()), config))));

        Fb0 future = (Fb0) new SignalGenerationTask(bc0::new, fetch, new aE(new ZD(request)), () -> callback).b();

        // Completed synchronously: the callback has already run once by the time b() returns.
        assertTrue(future.isDone());
        assertEquals(1, received.size());
        assertEquals("p", ((SignalResponse) received.get(0)).params);
        // The future's value and the callback's argument are the same object.
        assertSame(future.value(), received.get(0));
        // The adapter turns a failure into a q1 call carrying the exception's message.
        new SignalCallbackAdapter(callback).a(new IllegalStateException("boom"));
        assertEquals("error boom", received.get(1));
    }

    @Test
    public void jsTasksEvaluateTheirScriptOnTheHostsWebView() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsBridge bridge = new JsBridge(new WebViewHost(webView));

        new JsEvalTask(bridge, "first()").run();
        // Robolectric's WebView shadow records the last script passed to evaluateJavascript.
        assertEquals("first()", shadowOf(webView).getLastEvaluatedJavascript());
        // The retry task is checked the same way, and its script must replace the first one as the
        // last evaluated.
        new JsEvalRetryTask(bridge, "retry()").run();
        assertEquals("retry()", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
