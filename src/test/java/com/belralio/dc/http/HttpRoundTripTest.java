package com.belralio.dc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belralio.dc.R;
import com.belralio.dc.base.http.OkHttpConfig;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RUserLogin;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.interfaces.impl.CodeResolver;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.Globals;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Requests through EnvData and HttpRequest to a server on this machine, reached through the
 * rental.server setting, and their replies back on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {

    private static final int VIEW_ID = 7;
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final List<Object> replies = new ArrayList<>();
    private EnvData envData;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("rental.server", server.url("/").toString());
        Bus bus = new Bus();
        bus.register(this);
        envData = new EnvData(bus, OkHttpConfig.provideOkHttpClient(context), new Gson());
    }

    @After
    public void tearDown() throws Exception {
        Globals.tempStr = null;
        server.shutdown();
    }

    @Subscribe
    public void onReply(BaseState.BaseArgumentEvent event) {
        replies.add(event.item);
    }

    private Object nextReply() throws InterruptedException {
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.remove(0);
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }

    /** A1 and the -903 session out: log in, lose the session, log in again and replay. */
    @Test
    public void loginThenSessionOutLogsInAgainAndReplays() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "SESSION=s1; Path=/")
                .setBody("{\"result\":0,\"info\":{\"userrole\":\"1\"}}"));
        envData.UserLogin(VIEW_ID, "+48501234567", "device-1");

        RUserLogin login = (RUserLogin) nextReply();
        assertEquals(VIEW_ID, login.getViewId());
        assertEquals("1", login.getInfo().getUserrole());
        RecordedRequest sent = server.takeRequest();
        assertEquals("/cross/ab_mapp", sent.getPath());
        JSONObject loginBody = body(sent);
        assertEquals("UserLogin", loginBody.getString("method"));
        assertEquals("+48501234567", loginBody.getJSONObject("params").getString("mobile"));
        assertEquals("device-1", loginBody.getJSONObject("params").getString("password"));

        server.enqueue(new MockResponse().setBody("{\"result\":-903}"));
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"info\":{\"userrole\":\"1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"info\":{\"balance\":\"12.50\",\"foregift\":\"99\",\"depositFree\":false}}"));
        envData.GetBalance(VIEW_ID);

        RGetBalance balance = (RGetBalance) nextReply();
        assertEquals("12.50", balance.getInfo().getBalance());
        assertEquals("99", balance.getInfo().getForegift());
        RecordedRequest asked = server.takeRequest();
        assertEquals("SESSION=s1", asked.getHeader("Cookie"));
        assertEquals("{\"method\":\"GetBalance\",\"params\":{}}", asked.getBody().readUtf8());
        RecordedRequest relogin = server.takeRequest();
        assertEquals("/app/ab_mapp", relogin.getPath());
        assertEquals(loginBody.toString(), body(relogin).toString());
        assertEquals("GetBalance", body(server.takeRequest()).getString("method"));
    }

    /** A29 and every screen's error branch: a refusal is a RetData with its code, a failure an ErrorData. */
    @Test
    public void refusalsAndFailuresReachTheScreenAsMessages() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":-8}"));
        envData.GetBalance(VIEW_ID);
        RetData refused = (RetData) nextReply();
        assertEquals(HttpRequest.req_GetBalance, refused.getReqCode());
        assertEquals(-8, refused.getResult());
        String name = new CodeResolver().resolveCode(refused.getResult());
        assertEquals("You have not paid the deposit yet.",
                context.getString(R.string.class.getField(name).getInt(null)));

        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        envData.GetCaptcha(VIEW_ID, "+48501234567");
        ErrorData failed = (ErrorData) nextReply();
        assertEquals(HttpRequest.req_GetCaptcha, failed.getReqCode());
        assertEquals(VIEW_ID, failed.getViewId());
        assertEquals("Server Error", failed.getInfo());
    }

    /** A29: every code the server sends names a string that exists; others fall to the resolver's defaults. */
    @Test
    public void everyServerCodeResolvesToAString() throws Exception {
        CodeResolver resolver = new CodeResolver();
        for (int code : Globals.errorMap.keySet()) {
            String text = context.getString(R.string.class.getField(resolver.resolveCode(code)).getInt(null));
            assertTrue(code + " has a message", text.length() > 0);
        }
        assertEquals("", resolver.resolveCode(-999));
        assertEquals("服务器繁忙，请稍后再试", resolver.resolveCode(-1000));
    }
}
