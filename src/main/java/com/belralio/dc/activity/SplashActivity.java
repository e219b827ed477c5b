/*
 * Launch screen that records the screen width, then tries to sign in silently with the phone
 * number saved in preferences. With no saved number it waits a fixed delay and opens the login
 * screen. Otherwise it sends a login request and handles the reply through an event-bus
 * subscriber. A successful reply sets up the global user and restores order state from the local
 * database before moving on, while an error reply shows a message and moves to another screen.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.base.db.UserDao;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.User;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RUserLogin;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.SplashView;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends ExActivity {
	private Timer timer;
	private SplashView layProgress;
	private long beginTime = 0;
	private String countryCode;
	private String phone = "";
	private String deviceId = "";
	/**
	 * Milliseconds before the login screen opens when no phone is saved.
	 */
	private static final long DELAY = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ui_splash);
		initData();
	}

	private void initData() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored in a shared static field for other screens to read.
		UiCommon.widthPixels = metrics.widthPixels;

		timer = new Timer();
		// A null or empty saved code falls back to a fixed default; the resulting value is later
		// stored with the user and with a new local model.
		countryCode = PreferenceUtil.getCountryCode() == null || "".equals(PreferenceUtil.getCountryCode()) ? "+48"
				: PreferenceUtil.getCountryCode();
		phone = StringUtils.formatPhoneNumberWithCountryCode(countryCode, PreferenceUtil.getPhone());
	}

	@Override
	protected void onInitRequestData() {
		login();
	}

	private void login() {
		if (StringHelper.isEmpty(phone)) {
			delayToLogin(DELAY);
		} else {
			// An id for this installation is sent along with the phone number.
			deviceId = Installation.id(this);
			try {
				// phone was built with the defaulted countryCode field, so it is the number sent.
				mEnvData.UserLogin(viewId, phone, deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {

	}

	/**
	 * The TimerTask runs on the timer's own thread after the delay.
	 */
	private void delayToLogin(long delay) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toLoginActivity();
			}
		}, delay);
	}

	private void toLoginActivity() {
		showActivity(LoginActivity.class);
		finish();
	}

	@Subscribe
	public void onHttpResponseListener(BaseState.BaseArgumentEvent event)
			throws NoSuchFieldException, IllegalAccessException {
		Object obj = event.item;
		// Replies tagged with another screen's view id are ignored; events that are not RData skip
		// this check.
		if(obj instanceof RData && ((RData)obj).getViewId() != viewId){
			return;
		}

		if (obj instanceof RetData) {
			UIHelper.dismiss();
			RetData retData = (RetData) obj;
			// A zero result counts as success, and nothing is done here for it.
			int errCode = retData.getResult();
			if (errCode != 0) {
				// The error code is turned into a string resource name and read by reflection, so
				// a name with no matching resource throws NoSuchFieldException out of this method.
				UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(errCode)).getInt(null)));
				// Only a failed login request leaves the splash screen; other failed requests just
				// show the message.
				if (retData.getReqCode() == HttpRequest.req_UserLogin) {
					UiCommon.INSTANCE.showActivity(2, null);
					finish();
				}
			}

		} else if (obj instanceof RUserLogin) {
			// success
			RUserLogin entity = ((RUserLogin) obj);

			RUserLogin.InfoBean info = entity.getInfo();

			MyApplication.user = new User();
			MyApplication.user.setAccountid(
					new AccountId.AccountIdBuilder().countryCode(countryCode).phone(phone).build());
			MyApplication.user.setUserrole(info.getUserrole());

			// 从本地获取数据，是否有正在进行的订单
			UserDao userDao = UserDaoImpl.getInstance(this);
			UserModel userModel = userDao.getUerModel(MyApplication.user.getAccountid());
			// A saved model restores bType, oType, lastTradeTime, bikeCode and beginTime for this
			// account and clears lockCode; an empty begin time becomes 0, and a non-numeric one
			// makes Long.valueOf throw.
			if (userModel != null) {
				MyApplication.bType = userModel.bType;
				MyApplication.oType = userModel.oType;
				MyApplication.lastTradeTime = userModel.lastTradeTime;
				MyApplication.bikeCode = userModel.bikeCode;
				MyApplication.lockCode = null;
				MyApplication.beginTime = Long.valueOf(StringHelper.isEmpty(userModel.beginTime) ? "0" : userModel.beginTime);
			} else {
				MyApplication.bType = 0;
				MyApplication.bikeCode = "";
				MyApplication.lockCode = null;
				// With no saved model the order state is reset and a new model for this user is
				// stored, so the next launch finds it.
				userDao.addUserModel(new UserModel(countryCode, phone));
			}

			UiCommon.INSTANCE.showActivity(1, null);
			finish();

		} else if (obj instanceof ErrorData) {
			UIHelper.dismiss();
			ErrorData errorData = (ErrorData) obj;
			UIHelper.showToast(this, errorData.getInfo());

			if (errorData.getReqCode() == HttpRequest.req_UserLogin) {
				UiCommon.INSTANCE.showActivity(2, null);
				finish();
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops a pending delayed switch, so it cannot open the login screen after this
		// activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
