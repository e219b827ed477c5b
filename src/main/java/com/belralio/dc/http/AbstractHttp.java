/*
 * Runs one OkHttp request synchronously as a Runnable and hands every outcome to the subclass's
 * parseResult as a string. On success that string is the body; on an HTTP or I/O failure it is
 * "error:<code>|<message>", which parseError splits apart again. When the body's JSON result field
 * holds the expiry code, the class first logs in again by posting Globals.tempStr and, if that
 * succeeds, repeats the original request once.
 */
package com.belralio.dc.http;

import android.util.Log;

import com.belralio.dc.base.utils.Utils;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.LOG;
import com.belralio.dc.utils.StringHelper;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractHttp implements Runnable {

	private static final String TAG = "http";
	private Request mRequest;
	private static final int REQUEST_CODE = 0;
	private static final String SEESION_CODE = "-903";

	public static final String UNKNOW_HOST = "您的网络不给力，请查看网络连接";

	protected String tag = "error:";

	/**
	 * Marked final so every subclass keeps this flow. execute() blocks, so run belongs on a worker
	 * thread.
	 */
	@Override
	public final void run() {
		newRequest(mRequest);
	}

	public AbstractHttp(OkHttpClient client, Request request) {
		this.mClient = client;
		this.mRequest = request;
	}

	protected abstract void parseResult(String data);

	private OkHttpClient mClient;
	/**
	 * Set after one successful re-login and never reset, so an instance retries its request at
	 * most once.
	 */
	private boolean mRelogged;

	private void newRequest(Request request) {
		try {
			LOG.D(TAG, Utils.parseRequestBody(request.body()));
			Response response = mClient.newCall(request).execute();
			if (response.isSuccessful()) {
				String resultStr = response.body().string();
				LOG.D(TAG, resultStr);
				// Without the mRelogged check, a server that keeps answering with the expiry code
				// would cycle through re-login and retry without end.
				if (isSessionOut(resultStr) && !mRelogged) {
					sessionOut(resultStr);
				} else {
					parseResult(resultStr);
				}
			} else {
				LOG.D(TAG, response.body().string());
				// For example, a 404 with message "Not Found" yields "error:404|Not Found".
				parseResult(tag + response.code() + "|" + response.message());
			}
		} catch (UnknownHostException e) {
			// A DNS failure gets a fixed user-facing message with code -1 instead of the exception
			// text.
			parseResult(tag + "-1|" + UNKNOW_HOST);
			e.printStackTrace();
		} catch (IOException e) {
			parseResult(tag + "-1|" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	// 重新登录
	private boolean isSessionOut(String json) {
		try {
			// A body that is not a JSON object throws here and counts as not expired.
			JSONObject jo = new JSONObject(json);
			String result = jo.optString("result");
			if (SEESION_CODE.equals(result.trim())) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void sessionOut(String resultStr) {
		LOG.D(TAG, "sessionOut :" + Globals.tempStr);
		// Globals.tempStr is reused as the re-login body. When it is empty, the expired response
		// is passed on unchanged.
		if (!StringHelper.isEmpty(Globals.tempStr)) {
			try {
				RequestBody body = RequestBody.create(HttpRequest.JSON, Globals.tempStr);
				Request request = new Request.Builder().url("https://api.rental.example/app/ab_mapp").post(body).build();
				Response response = mClient.newCall(request).execute();
				if (response.isSuccessful()) {
					String resultRestr = response.body().string();
					Log.e(TAG, resultRestr);
					if (isRequestRight(resultRestr)) {
						// After a successful re-login the original request is retried once; a
						// second expiry is passed on as the result.
						mRelogged = true;
						newRequest(this.mRequest);
					} else {
						// A re-login answer whose result is below zero or missing is delivered in
						// place of the original response.
						parseResult(resultRestr);
					}
				} else {
					response.body().close();
					parseResult(tag + response.code() + "|" + response.message());
				}
			} catch (IOException e) {
				parseResult(tag + "-1|" + e.getLocalizedMessage());
				e.printStackTrace();
			}
		} else {
			parseResult(resultStr);
		}
	}

	private boolean isRequestRight(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			// A missing or non-numeric result defaults to -1, which counts as failure.
			int result = jo.optInt("result", -1);
			if (result >= 0) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	protected ErrorData parseError(String error) {
		ErrorData mEd = new ErrorData();
		int start = tag.length();
		int end = error.length();
		// Keeps the text after the first tag, so "error:-1|timeout" becomes "-1|timeout". That is
		// split into code and info, and info is set only when the split gives exactly two parts.
		error = error.substring(error.indexOf(tag) + start, end);
		String[] str = error.split("\\|");
		if (str.length == 2) {
			Integer.valueOf(str[0]);
			mEd.setInfo(str[1]);
		}
		return mEd;
	}

}
