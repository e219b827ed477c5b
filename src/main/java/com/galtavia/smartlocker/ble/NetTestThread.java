/*
 * Polls a fixed HTTP address every three seconds on whatever thread runs it and logs the time and
 * whether the server answered 200, until close is called. run loops on closeFlag, and checkUrl
 * opens one new connection on each pass.
 */
package com.galtavia.smartlocker.ble;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetTestThread implements Runnable {

    private final String TAG = NetTestThread.class.getSimpleName();
    private String url = "http://test.service.example/freebike/ab_mapp";
    private WeakReference<Context> reference;
    /**
     * Written by close on another thread and read in the loop; volatile so the loop sees the
     * change.
     */
    private volatile boolean closeFlag = false;

    public NetTestThread(Context context){
        reference = new WeakReference<>(context);
    }

    @Override
    public void run() {
        // The flag is checked only at the top of each pass, so close takes effect after the
        // current sleep and request finish.
        while (!closeFlag) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            boolean isConnect = checkUrl(url);
            String time = getTime();
            Log.e(TAG, "Time: " + time + " connect: " + isConnect);
        }
    }

    public void close() {
        closeFlag = true;
    }

    private String getTime() {
        // Day of month plus time of day, for example 05日 14:03:27.
        return new SimpleDateFormat("dd日 HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
    }

    /**
     * True only for a 200 response; any other code, a malformed URL or an IO error gives false.
     * Only the 3000 ms connect timeout is set here.
     */
    public boolean checkUrl(String url) {
        boolean connected = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.connect();

            int code = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == code) {
                connected = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return connected;
    }
}
