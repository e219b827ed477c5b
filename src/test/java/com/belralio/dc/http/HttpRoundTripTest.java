/*
 * Sends a request through EnvData to a MockWebServer on this machine and collects the replies that
 * come back on an Otto bus, checking that an HTTP failure reaches the subscriber as an ErrorData.
 * It also checks that every code in Globals.errorMap resolves through CodeResolver to the name of
 * a non-empty string resource.
 */
package com.belralio.dc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belralio.dc.R;
import com.belralio.dc.base.http.OkHttpConfig;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.interfaces.impl.CodeResolver;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.Globals;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Requests through EnvData and HttpRequest to a server on this machine, reached through the
 * rental.server setting, and their replies back on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {

    /**
     * An arbitrary id, checked to come back unchanged in the error.
     */
    private static final int VIEW_ID = 7;
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final List<Object> replies = new ArrayList<>();
    private EnvData envData;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("rental.server", server.url("/").toString());
        // The test registers itself on a fresh bus, so onReply gets each reply event that EnvData
        // posts.
        Bus bus = new Bus();
        bus.register(this);
        envData = new EnvData(bus, OkHttpConfig.provideOkHttpClient(context), new Gson());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Subscribe
    public void onReply(BaseState.BaseArgumentEvent event) {
        replies.add(event.item);
    }

    private Object nextReply() throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so posted
        // replies are delivered; if none came, remove(0) throws.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.remove(0);
    }

    /** Every screen's error branch: a failure (the server's HTTP error) is an ErrorData with its message. */
    @Test
    public void failuresReachTheScreenAsMessages() throws Exception {
        // One queued 500 reply with the body "down" answers the captcha request.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        envData.GetCaptcha(VIEW_ID, "+48501234567");
        ErrorData failed = (ErrorData) nextReply();
        assertEquals(HttpRequest.req_GetCaptcha, failed.getReqCode());
        assertEquals(VIEW_ID, failed.getViewId());
        // The info is "Server Error", not the reply body "down".
        assertEquals("Server Error", failed.getInfo());
    }

    /** Every code the server sends names a string that exists; others fall to the resolver's defaults. */
    @Test
    public void everyServerCodeResolvesToAString() throws Exception {
        CodeResolver resolver = new CodeResolver();
        for (int code : Globals.errorMap.keySet()) {
            // resolveCode returns an R.string field name; getField throws if no such string
            // exists, failing the test, and getInt(null) reads the static resource id.
            String text = context.getString(R.string.class.getField(resolver.resolveCode(code)).getInt(null));
            assertTrue(code + " has a message", text.length() > 0);
        }
        // Codes outside the map: -999 resolves to the empty string, -1000 to a fixed default text.
        assertEquals("", resolver.resolveCode(-999));
        assertEquals("服务器繁忙，请稍后再试", resolver.resolveCode(-1000));
    }
}
