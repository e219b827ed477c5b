/*
 * Starts the splash screen in Robolectric and polls until it launches another screen, then checks
 * that this screen is Login and that the splash is finishing.
 */
package com.belralio.dc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start with no saved phone: the splash screen gives way to the login screen after its delay.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void noSavedPhoneOpensLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls at most 100 times, 50 ms of real time apart, so about 5 s in all for the splash
        // delay to pass; each pass runs the main looper's due tasks before asking for a started
        // screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If nothing started within the polls, next is still null and this line throws rather than
        // failing the assertion.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
