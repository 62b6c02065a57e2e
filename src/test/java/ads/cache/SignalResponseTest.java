/*
 * Checks how SignalResponse reads its JSON: params, a flat string dictionary into a Bundle, and
 * start and end times, which go into the request config's r bundle only while the Lg.d2 flag is
 * on. It also checks SignalResponseParser, which adds the request's parameters serialized as JSON
 * and keeps a reference to the request itself.
 */
package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.Lg;
import com.google.android.gms.internal.ads.WS;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.qP;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalResponseTest {

    @After
    public void resetFlags() {
        // Restores the flag that any test may have turned off, since Flags.INSTANCE is shared
        // between tests.
        Flags.INSTANCE.set(Lg.d2, Boolean.TRUE);
    }

    private static SignalResponse read(String json, aq config) throws Exception {
        return new SignalResponse(new JsonReader(new StringReader(json)), config);
    }

    @Test
    public void readsParamsDictionaryAndTimesSkippingOtherKeys() throws Exception {
        aq config = new aq(new Bundle(), new Bundle());
        // The unknown key x holds a nested array and object; the reader must skip that whole value
        // to reach the keys after it.
        SignalResponse response = read("{\"params\":\"p\",\"x\":[1,{\"y\":2}],\"signal_dictionary\":{\"a\":\"1\"},"
                + "\"start_time\":5,\"end_time\":9}", config);

        assertEquals("p", response.params);
        assertEquals("1", response.signalBundle.getString("a"));
        assertEquals(1, response.signalBundle.size());
        // The times land in the config's r bundle under the qP key strings, not in the response.
        assertEquals(5, config.r.getLong(qP.GET_SIGNALS_SDKCORE_START.b()));
        assertEquals(9, config.r.getLong(qP.GET_SIGNALS_SDKCORE_END.b()));
    }

    @Test
    public void aRepeatedDictionaryReplacesTheFirstAndMissingTimesAreMinusOne() throws Exception {
        aq config = new aq(new Bundle(), null);
        // The key appears twice; the second dictionary replaces the first rather than merging with
        // it.
        SignalResponse response = read("{\"signal_dictionary\":{\"a\":\"1\"},\"signal_dictionary\":{\"b\":\"2\"}}", config);

        // A missing params reads as an empty string, and a missing start time as -1.
        assertEquals("", response.params);
        assertNull(response.signalBundle.getString("a"));
        assertEquals("2", response.signalBundle.getString("b"));
        assertEquals(-1, config.r.getLong(qP.GET_SIGNALS_SDKCORE_START.b()));
    }

    @Test
    public void timesAreCopiedOnlyUnderTheFlag() throws Exception {
        Flags.INSTANCE.set(Lg.d2, Boolean.FALSE);
        aq config = new aq(new Bundle(), null);
        read("{\"start_time\":5,\"end_time\":9}", config);
        // With the flag off nothing is written, not even the -1 default.
        assertFalse(config.r.containsKey(qP.GET_SIGNALS_SDKCORE_START.b()));

        Flags.INSTANCE.set(Lg.d2, Boolean.TRUE);
        // No assertion: this passes as long as reading with both config bundles null does not
        // throw.
        read("{\"start_time\":5}", new aq(null, null));
    }

    @Test(expected = IllegalStateException.class)
    public void aNestedDictionaryValueFails() throws Exception {
        // Dictionary values must be strings; an object value throws IllegalStateException.
        read("{\"signal_dictionary\":{\"a\":{}}}", null);
    }

    @Test
    public void parserFillsSerializedParamsFromTheRequest() throws Exception {
        Bundle parameters = new Bundle();
        parameters.putString("k", "v");
        aq request = new aq(new Bundle(), parameters);
        SignalResponseParser parser = new SignalResponseParser(request);

        u1.a_2 future = parser.a(new WS(stream("{\"params\":\"p\"}"), request));

        SignalResponse response = (SignalResponse) future.value();
        assertEquals("p", response.params);
        // The request's parameters bundle is serialized as a JSON object of its entries.
        assertEquals("{\"k\":\"v\"}", response.serializedParams);
        assertSame(request, response.requestConfig);
    }

    @Test
    public void parserWritesEmptyJsonWhenTheParamsCannotBeSerialized() throws Exception {
        Bundle parameters = new Bundle();
        // NaN cannot be written as a JSON number, so serializing fails and the parser writes {} in
        // its place.
        parameters.putDouble("bad", Double.NaN);
        aq request = new aq(null, parameters);

        u1.a_2 future = new SignalResponseParser(request).a(new WS(stream("{}"), request));

        assertEquals("{}", ((SignalResponse) future.value()).serializedParams);
    }

    private static ByteArrayInputStream stream(String text) {
        // UTF-8 is named so that the bytes do not depend on the platform's default charset.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
