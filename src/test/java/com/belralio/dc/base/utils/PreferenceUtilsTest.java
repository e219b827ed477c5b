package com.belralio.dc.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilsTest {

    @Test
    public void savedAddressIsReadBackAndNoPhoneReadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PreferenceUtils.getPhone(context));
        PreferenceUtils.setAddress(context, "Legionowo");
        assertEquals("Legionowo", PreferenceUtils.getAddress(context));
    }
}
