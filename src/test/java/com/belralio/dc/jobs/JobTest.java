package com.belralio.dc.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.base.db.RecordDaoImpl;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.http.pdata.PUserLogin;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.db.StationDaoImpl;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's jobs from the screen each starts on, against the rental service's stand-in (and the
 * lock's): the app under Robolectric, its requests sent to the stand-in by rental.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final String PHONE = "+48501234567";
    protected RentalServer server;
    protected Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new RentalServer(new File("stubs/rental-seed.json")).start(0);
        System.setProperty("rental.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // each test is a new process: the app's preference helper keeps the context it first saw
        Field context = PreferenceUtil.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        // frames only as the clock moves: the payment widget's progress dots animate for ever
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        // the screens close, leaving the buses they joined (the payment SDK's is one per process)
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // the app's dialogs are kept in statics, as in one process
        UIHelper.dismiss();
        UIHelper.cancelAlertDialog();
        UIHelper.cancelPermissionDialog();
        UIHelper.cancelBleDialog();
        UIHelper.cancelTick();
        // the stand-in stops but stays the setting, so that a request still on its way fails here
        server.stop();
        Globals.tempStr = Globals.GET_CLIENTID = null;
        MyApplication.user = null;
        MyApplication.bType = MyApplication.oType = 0;
        MyApplication.beginTime = 0;
        MyApplication.bikeCode = MyApplication.lastTradeTime = "";
        MyApplication.lockCode = null;
        UserDaoImpl.getInstance(app).release();
        RecordDaoImpl.getInstance(app).release();
        StationDaoImpl.getInstance(app).release();
    }

    /** Posts a command to the stand-in as an earlier run of the app did; answers the reply. */
    protected String post(String method, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/cross/ab_mapp").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A user who logged in on this device earlier: the phone, login and local ride row the app keeps. */
    protected RentalServer.User registered() throws Exception {
        post("GetCaptcha", "{\"mobile\":\"" + PHONE + "\"}");
        post("UserRegister", "{\"mobile\":\"" + PHONE + "\",\"password\":\"" + Installation.id(app)
                + "\",\"vCode\":\"" + server.smsCode(PHONE) + "\",\"type\":\"en\"}");
        PreferenceUtil.setCountryCode("+48");
        PreferenceUtil.setPhone(PHONE.substring(3));
        Globals.tempStr = new PUserLogin(PHONE, Installation.id(app)).getPStr();
        UserDaoImpl.getInstance(app).addUserModel(new UserModel("+48", PHONE.substring(3)));
        return server.user(PHONE);
    }

    /** Runs the main looper, while the app's requests go on on their threads, until done. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return run(Robolectric.buildActivity(screen));
    }

    /** Waits for the app to open its next screen, checks which, and runs it. */
    protected <T extends Activity> T next(Class<T> expected) {
        return next(expected, nextIntent());
    }

    protected <T extends Activity> T next(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return run(Robolectric.buildActivity(expected, intent));
    }

    protected Intent nextIntent() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** The view of the dialog fragment the screen shows under this tag. */
    protected static View dialog(AppCompatActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView();
    }

    private <T extends Activity> T run(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** The screen goes to the background and comes back. */
    protected void pauseAndResume(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().restart().start().resume();
            }
        }
    }

    /** The screen closes, as it does when the process ends. */
    protected void close(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
            }
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected void waitForToast(int string) {
        waitFor(() -> app.getString(string).equals(ShadowToast.getTextOfLatestToast()));
    }
}
