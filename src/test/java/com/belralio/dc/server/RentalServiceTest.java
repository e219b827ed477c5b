package com.belralio.dc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belralio.dc.base.http.OkHttpConfig;
import com.belralio.dc.http.EnvData;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RUserRegister;
import com.belralio.dc.http.rdata.RetData;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's requests (EnvData, HttpRequest, AbstractHttp) against the rental service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RentalServiceTest {

    private static final int VIEW_ID = 9;
    private static final String PHONE = "+48501234567";
    private final List<Object> replies = new ArrayList<>();
    private RentalServer server;
    private EnvData envData;

    @Before
    public void setUp() throws Exception {
        server = new RentalServer(new File("stubs/rental-seed.json")).start(0);
        System.setProperty("rental.server", server.url());
        Bus bus = new Bus();
        bus.register(this);
        envData = new EnvData(bus, OkHttpConfig.provideOkHttpClient(RuntimeEnvironment.getApplication()), new Gson());
    }

    @After
    public void tearDown() {
        System.clearProperty("rental.server");
        Globals.tempStr = null;
        server.stop();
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

    /** A2 and the session: a wrong SMS code is refused, the right one registers; a lost session comes back. */
    @Test
    public void registersWithTheSmsCodeAndLogsInAgainWhenTheSessionEnds() throws Exception {
        envData.GetCaptcha(VIEW_ID, PHONE);
        assertEquals(0, ((RetData) nextReply()).getResult());
        String code = server.smsCode(PHONE);
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);

        envData.UserRegister(VIEW_ID, PHONE, "device-9", wrong, "en");
        RetData refused = (RetData) nextReply();
        assertEquals(HttpRequest.req_UserRegister, refused.getReqCode());
        assertEquals(-5, refused.getResult());
        assertNull(server.user(PHONE));

        envData.UserRegister(VIEW_ID, PHONE, "device-9", code, "en");
        RUserRegister registered = (RUserRegister) nextReply();
        assertEquals("0", registered.getInfo().getIdentitycheck());
        assertEquals("0", registered.getInfo().getForegift());
        assertEquals("device-9", server.user(PHONE).password);

        server.endSessions();
        server.user(PHONE).balance = 7.5;
        envData.GetBalance(VIEW_ID);
        assertEquals("7.50", ((RGetBalance) nextReply()).getInfo().getBalance());
    }
}
