/*
 * A Robolectric test that is also a command-line entry point: main runs it through JUnitCore and
 * exits with its status. The test can seed a logged-in phone, starts the manifest's launcher
 * activity, follows one hand-over to the next activity it starts, prints the visible views that
 * have an id or text, and renders the final window to a PNG. The system properties launch.phone,
 * launch.device and launch.png control it.
 */
package com.belralio.dc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.dc.utils.PreferenceUtil;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app" headlessly under Robolectric: resolves the manifest's LAUNCHER activity,
 * runs it through create/start/resume, prints the view tree and saves a PNG.
 * Run: mvn -q test-compile exec:exec   (or: mvn -q test -Dtest=LaunchApp)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        long t0 = System.nanoTime();
        // JUnitCore honours @RunWith, so the Robolectric sandbox and the @Config qualifiers apply
        // as they do under a test runner.
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.printf("LaunchApp finished in %.1f s%n", (System.nanoTime() - t0) / 1e9);
        // Exit code 0 only when the test passed, 1 otherwise; System.exit also ends any threads
        // still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the property unset the default is empty, and preferences and the INSTALLATION file
        // are left untouched.
        String phone = System.getProperty("launch.phone", "");
        if (!phone.isEmpty()) {
            // a phone that logged in earlier on this device (launch.device: its installation id)
            PreferenceUtil.setCountryCode(phone.substring(0, 3));
            PreferenceUtil.setPhone(phone.substring(3));
            // Writes the launch.device value as UTF-8 into files/INSTALLATION, replacing any
            // earlier content; with the property unset the file is left empty.
            try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "INSTALLATION"))) {
                out.write(System.getProperty("launch.device", "").getBytes(StandardCharsets.UTF_8));
            }
        }
        // null when no activity in the manifest has the LAUNCHER category.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is laid out
        // before it is inspected.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Started " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        // the launcher screen hands over to the next one (the splash: after its delay)
        Intent next = null;
        // Polls up to 100 times with a real 50 ms sleep, about 5 seconds in all, running the main
        // looper's pending work each pass; stops at the first activity the launcher started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null) {
            // Only one hand-over is followed; the next activity is built fresh from the intent the
            // launcher started.
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("Then " + activity.getClass().getName());
        }
        dump(activity.getWindow().getDecorView(), "  ");

        View root = activity.getWindow().getDecorView().getRootView();
        // Sized from the laid-out root; a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        // getAbsoluteFile gives even a bare name such as launch.png a parent directory, so mkdirs
        // is not called on null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // A view without an id gets an empty label and, with no text either, is left out of the
        // print.
        String id = view.getId() == View.NO_ID ? "" : " #" + safeName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Hidden or unlabelled views are not printed, but their children are still walked below.
        if (view.getVisibility() == View.VISIBLE && (!id.isEmpty() || !text.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            // Ids made at run time have no resource entry and make this throw a RuntimeException;
            // the id is then shown in hex.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
