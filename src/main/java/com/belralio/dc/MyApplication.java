/*
 * Sets up process-wide state: starts crash reporting, copies the system language into a shared
 * static user, and builds the dependency-injection component that screens reach through
 * getInstance().component(). The public static fields are global state that other classes read and
 * write, such as the updating flag the about screen sets and clears around a download.
 */
package com.belralio.dc;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.belralio.dc.beans.User;
import com.belralio.dc.modules.AppComponent;
import com.belralio.dc.modules.AppModule;
import com.belralio.dc.modules.DaggerAppComponent;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class MyApplication extends Application {


    public static String sDefSystemLanguage;
    public static User user;
    public static String tradeId = "";
    public static String bikeCode = "";
    public static String lockCode = "";
    public static String lastTradeTime = "";
    public static int refreshType = 0;
    public static boolean updating = false;
    public static long beginTime = 0;
    public static int time;
    public static boolean isGps = false;
    public static int cType = 0;
    public static int oType = 0;
    public static int bType = 0;
    private static MyApplication INSTANCE;

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        sDefSystemLanguage = Locale.getDefault().getLanguage();
        // A user with no account id is replaced by a new User; one with an account id is kept and
        // only its language is changed.
        if (user == null || user.getAccountid() == null) {
            Log.e("sean5", "Initialize application usesr");
            user = new User();
        }
        user.setLanguage(sDefSystemLanguage.toLowerCase());
        // INSTANCE is assigned here, so getInstance() returns null until this method has run.
        INSTANCE = this;
        initComponent();
    }

    private void initComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent component() {
        return appComponent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the onCreate steps so that changing the language while running also updates the
        // user's language.
        sDefSystemLanguage = newConfig.locale.getLanguage();
        if (user == null || user.getAccountid() == null) {
            Log.e("sean5", "Initialize application usesr");
            user = new User();
        }
        user.setLanguage(sDefSystemLanguage.toLowerCase());
    }

}
