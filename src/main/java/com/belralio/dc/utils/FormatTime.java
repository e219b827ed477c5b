package com.belralio.dc.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times shown in the device's own date and time format.
 */
public class FormatTime {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** time read with pattern; shown as the device's date and time, the text itself when it does not parse */
    public static String formatDisplayTime(String time, String pattern, Context context) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
