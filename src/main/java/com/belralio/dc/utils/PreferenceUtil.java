/*
 * Reads and writes a small set of app settings in the private SharedPreferences file named by
 * PREFERENCE_NAME. Every accessor opens that file through the application context captured when
 * the class loads. Getters fall back to true for the guide flag and to "" for strings. Setters use
 * apply, so the new value is visible at once in memory and written to disk in the background.
 */
package com.belralio.dc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralio.dc.MyApplication;

/**
 * 类的介绍：
 * Preference
 */
public class PreferenceUtil {
    /**
     * Set once when the class is initialised; every accessor depends on it being non-null.
     */
    private static Context context =  MyApplication.getInstance();

    private static final String PREFERENCE_NAME = "alabike";
    private static final String GUIDE = "guide";
    private static final String PHONE = "phone";
    private static final String PWD = "pwd";
    private static final String APKPATH = "apkpath";
    private static final String TOKEN = "token";
    private static final String COUNTRY_CODE = "countryCode";

    /**
     * After this call, any getter or setter throws NullPointerException, because context is
     * dereferenced without a check.
     */
    public static void clear(){
        context = null;
    }

    public static boolean getGuide() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Defaults to true while nothing has been stored yet.
        return preferences.getBoolean(GUIDE, true);
    }

    public static void setGuide(boolean isGuide) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(GUIDE, isGuide);
        editor.apply();
    }

    public static String getPhone() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PHONE, "");
    }

    public static void setPhone(String phone) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PHONE, phone);
        editor.apply();
    }
    public static void setCountryCode(String countryCode) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COUNTRY_CODE, countryCode);
        editor.apply();
    }
    public static String getCountryCode() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(COUNTRY_CODE, "");
    }



    public static String getPwd() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(PWD, "");
    }

    public static void setPwd(String pwd) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PWD, pwd);
        editor.apply();
    }


    public static String getApkpath() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(APKPATH, "");
    }

    public static void setApkPath(String apkPath) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(APKPATH, apkPath);
        editor.apply();
    }
}
