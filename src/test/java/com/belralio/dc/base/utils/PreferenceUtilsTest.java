package com.belralio.dc.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void savedAddressIsReadBackAndNoPhoneReadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PreferenceUtils.getPhone(context));
        PreferenceUtils.setAddress(context, "Legionowo");
        assertEquals("Legionowo", PreferenceUtils.getAddress(context));
    }
}
