/*
 * Base for HTTP jobs run on an OkHttpClient: run asks the subclass to build mRequest, executes it
 * synchronously and hands every outcome, success or error, to parseResult as one string. Errors
 * are encoded as tag, then a code and a message separated by |, such as error:500|Internal Server
 * Error, or error:-1| followed by the exception text. A reply whose result field is -903 triggers
 * one login with the stored phone and device number, and the original request is then sent again.
 */
package com.galtavia.smartlocker.ble.http;

import com.belralio.dc.base.http.pdata.PUserLogin;
import com.belralio.dc.base.utils.LOG;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.base.utils.Utils;
import com.galtavia.smartlocker.ble.util.BleConfig;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

abstract class AbstractHttp implements Runnable {

    protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String SEESION_CODE = "-903";//失效状态码
    public static final String UNKNOW_HOST = "您的网络不给力，请查看网络连接";
    /**
     * Prefix that marks a parseResult string as an error and not a server body.
     */
    protected String tag = "error:";
    private static final int REQUEST_CODE = 0x00;

    protected Request mRequest;

    private OkHttpClient mClient;
    /**
     * Set once a re-login has been tried in the current run, so a second expired-session reply is
     * passed on and does not start another login.
     */
    private boolean mRelogged;
    private static final String TAG = "http";

    /**
     * 构造OkHttp对象
     */
    public AbstractHttp(OkHttpClient mClient) {
        this.mClient = mClient;
    }

    @Override
    public final void run() {
        // Reset at the start of each run, so each execution gets its own single re-login attempt;
        // a subclass that leaves mRequest null makes run do nothing.
        mRelogged = false;
        buildRequest();
        if (mRequest != null) {
            newRequest(mRequest);
        }
    }

    /**
     * 获取request
     */
    protected abstract void buildRequest();


    /**
     * 网络请求回调
     */
    protected abstract void parseResult(String content);

    /**
     * 执行网络请求
     */
    private void newRequest(Request request) {
        try {
            LOG.E(TAG, Utils.parseRequestBody(request.body()));
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                LOG.E(TAG, result);
                // A body that is not JSON makes isSessionOut return false and goes straight to
                // parseResult.
                if (isSessionOut(result) && !mRelogged) {
                    sessionOut(result);
                } else {
                    parseResult(result);
                }
            } else {
                // The error body is read only for logging; parseResult gets the HTTP status code
                // and message.
                LOG.E(TAG, response.body().string());
                parseResult(tag + response.code() + "|" + response.message());
            }
        } catch (UnknownHostException ex) {
            // Caught before IOException because it is a subclass of it; it gets the fixed
            // no-network message in place of the exception text.
            parseResult(tag + "-1|" + UNKNOW_HOST);
            ex.printStackTrace();
        } catch (IOException ex) {
            parseResult(tag + "-1|" + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    private boolean isSessionOut(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            String resultCode = jsonObj.optString("result").trim();
            if (SEESION_CODE.equals(resultCode)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * sessio失效后重新登录
     */
    private void sessionOut(String result) {
        // Without a device number, a user model or a phone, no login can be built, so the
        // expired-session body itself goes to parseResult.
        if (StringUtils.isEmpty(BleConfig.devicenum)
                || !ObjectUtil.isNotNull(BleConfig.userModel)
                || StringUtils.isEmpty(BleConfig.userModel.phone)) {
            parseResult(result);
            return;
        }

        PUserLogin loginData = new PUserLogin(
                StringUtils.formatPhoneNumberWithCountryCode(BleConfig.userModel.countryCode,
                        BleConfig.userModel.phone), BleConfig.devicenum);

        try {
            String pStr = loginData.getPStr();
            RequestBody body = RequestBody.create(JSON, pStr);

            Request request = new Request.Builder()
                    .url("https://api.service.example/cross/ab_mapp")
                    .post(body)
                    .build();

            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String res = response.body().string();
                LOG.E(TAG, res);
                // Any result code of 0 or more counts as a successful login; the original request
                // then runs again once, and if it expires again the result goes to parseResult.
                if (isRequestRight(res)) {
                    mRelogged = true;
                    newRequest(mRequest);
                } else {
                    parseResult(res);
                }
            } else {
                response.body().close();
                parseResult(tag + response.code() + "|" + response.message());
            }
        } catch (IOException e) {
            parseResult(tag + "-1|" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            parseResult(tag + "-1|" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private boolean isRequestRight(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // A missing or non-numeric result reads as -1 and counts as failure, as does a body
            // that is not JSON.
            int code = obj.optInt("result", -1);
            if (code >= 0) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
