/*
 * Logs a user in by phone number and verification code. btnCode requests a code through GetCaptcha
 * and starts a one-second countdown, and btnLogin sends UserRegister once the fields are valid and
 * the agreement box is checked. Replies come back as Otto bus events filtered by viewId. A
 * successful register rebuilds MyApplication.user, restores or creates per-account state in
 * UserDao, saves the account in PreferenceUtil, and either navigates at once or chains HasIDCheck
 * and then GetBalance to decide the next screen. The countdown runs on a Timer thread and hands
 * each value to TimerHandler, which updates the views on the main thread.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.base.db.UserDao;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.AccountBalance;
import com.belralio.dc.beans.User;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RHasIDCheck;
import com.belralio.dc.http.rdata.RUserRegister;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.hbb20.CountryCodePicker;
import com.luopingelec.permission.PermissionsManager;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends ExActivity implements View.OnClickListener {

	/**
	 * Message kind that TimerHandler acts on; its obj carries the seconds left as a Long.
	 */
	private final static int MSG_SMS = 1;

	private EditText etName;
	private EditText etPwd;
	private TextView tvCode;
	private LinearLayout layCause;
	private TextView tvCause;
	private CheckBox cbCause;
	private Button btnLogin;
	private CountryCodePicker ccp;

	private TimerHandler mHandler;
	/**
	 * Seconds left in the countdown. It is decremented on each tick and set back to 600 when a
	 * countdown starts or reaches zero.
	 */
	private long sTime = 600;

	/**
	 * Non-null only while a countdown runs; cancelTick cancels it and clears it.
	 */
	private Timer timer;

	// for request param
	private String countryCode = "";
	private String phone = "";
	private String code = "";
	private String deviceId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ui_login);
		initData();
		setupView();
		// Results are passed back to PermissionsManager in onRequestPermissionsResult.
		PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, null);
	}

	private void initData() {
		mHandler = new TimerHandler(this);
		// The phone saved by the last successful login prefills etName in setupView.
		phone = PreferenceUtil.getPhone();
	}

	private void setupView() {
		etName = (EditText) findViewById(R.id.etName);
		etPwd = (EditText) findViewById(R.id.etPwd);
		ccp = (CountryCodePicker) findViewById(R.id.ccp);
		if (StringHelper.isNotEmpty(phone)) {
			etName.setText(phone);
		}
		btnLogin = (Button) findViewById(R.id.btnLogin);
		layCause = (LinearLayout) findViewById(R.id.layCause);
		cbCause = (CheckBox) findViewById(R.id.cbCause);
		tvCause = (TextView) findViewById(R.id.tvCause);
		tvCode = (TextView) findViewById(R.id.btnCode);

		// Stays disabled until a success reply with request code 101 enables it.
		btnLogin.setEnabled(false);
		btnLogin.setOnClickListener(this);
		layCause.setOnClickListener(this);
		tvCause.setOnClickListener(this);
		tvCode.setOnClickListener(this);
	}

	/**
	 * Reads the trimmed phone and code and reports only the first problem. The code must be
	 * exactly 6 characters. The countryCode set here is replaced by the picker value before the
	 * register request is sent.
	 */
	private boolean checkVaild() {
		phone = etName.getText().toString().trim();
		countryCode = code = etPwd.getText().toString().trim();

		if (StringHelper.isEmpty(phone)) {
			UIHelper.showToast(this, R.string.login_phone_empty);
		} else if (StringHelper.isEmpty(code) || code.length() != 6) {
			UIHelper.showToast(this, R.string.login_code_error);
		} else {
			return true;
		}
		return false;
	}

	private boolean checkCause() {
		if (cbCause.isChecked()) {
			return true;
		}
		UIHelper.showToast(this, R.string.login_agreement_hint);
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
			case R.id.btnLogin:
				// The && stops early, so the agreement toast appears only once the fields are
				// valid.
				if (checkVaild() && checkCause()) {
					try {
						UIHelper.showProgress(this, R.string.login_login_hint);
						// Collects the picker's dial code, the installation id, the region code
						// used to format the phone, and the lowercase device language, which is
						// stored on MyApplication.user before the request reads it back, so that
						// user must already exist.
						countryCode = ccp.getSelectedCountryCodeWithPlus();
						deviceId = Installation.id(LoginActivity.this);
						String regCode = ccp.getSelectedCountryNameCode();
						String language = Locale.getDefault().getLanguage().toLowerCase();
						MyApplication.user.setLanguage(language);
						mEnvData.UserRegister(this.viewId, StringUtils.formatPhoneNumber(regCode, phone), deviceId, code,MyApplication.user.getLanguage());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.layCause:
				// Tapping the surrounding row toggles the box as if the box itself had been
				// tapped.
				boolean checked = cbCause.isChecked();
				cbCause.setChecked(!checked);
				break;
			case R.id.btnCode:
				phone = etName.getText().toString().trim();
				if (StringHelper.isEmpty(phone)) {
					UIHelper.showToast(this, R.string.login_phone_empty);
				} else {
					try {
						// The button and phone field are locked and the countdown starts before
						// the request. An error reply with request code 101 cancels the timer and
						// sends 0, which unlocks them.
						tvCode.setEnabled(false);
						etName.setEnabled(false);
						timeTick();
						String regCode = ccp.getSelectedCountryNameCode();
						mEnvData.GetCaptcha(this.viewId, StringUtils.formatPhoneNumber(regCode, phone));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.tvCause:
				Bundle bundle = new Bundle();
				// Passes a web address carrying the current language, plus a title, to the screen
				// opened by showActivity(3).
				bundle.putString("web_url", "https://terms.example/agreement.jsp?lang="+ Locale.getDefault().getLanguage());
				bundle.putString("title", getString(R.string.clause_title));
				UiCommon.INSTANCE.showActivity(3, bundle);
				break;
		}
	}

	@Subscribe
	public void onHttpResponseListener(BaseState.BaseArgumentEvent _event)
			throws NoSuchFieldException, IllegalAccessException {
		Object obj = _event.item;
		// Replies meant for another screen's viewId are dropped before any progress dialog is
		// dismissed.
		if (obj instanceof RData && ((RData) obj).getViewId() != viewId) {
			return;
		} else if (obj instanceof RetData) {
			UIHelper.dismiss();
			RetData data = (RetData) obj;
			if(data.getResult() == 0){
				// Success for request code 101 moves focus to the code field and makes login
				// available.
				if (data.getReqCode() == HttpRequest.req_GetCaptcha) {
					etPwd.requestFocus();
					btnLogin.setEnabled(true);
				}
			} else {
				// The message resource is found by reflection: the name from
				// codeResolver.resolveCode is looked up as an R.string field.
				UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(data.getResult())).getInt(null)));
				if (data.getReqCode() == HttpRequest.req_GetCaptcha) {
					cancelTick();
					sendMsg(0);
				} else if (data.getReqCode() == HttpRequest.req_HasIDCheck){
					UiCommon.INSTANCE.showActivity(15, null);
					finish();
				} else if (data.getReqCode() == HttpRequest.req_GetBalance){
					UiCommon.INSTANCE.showActivity(17, null);
					finish();
				}
			}
		} else if (obj instanceof RUserRegister) {
			RUserRegister register = (RUserRegister) obj;
			RUserRegister.InfoBean info = register.getInfo();
			// Replaces any previous MyApplication.user with a new one built from the picker's dial
			// code, the typed phone and the register info.
			String countryCode = ccp.getSelectedCountryCodeWithPlus();
			MyApplication.user = new User();
			AccountId accountId = new AccountId.AccountIdBuilder().countryCode(countryCode).phone(etName.getText().toString().trim()).build();
			MyApplication.user.setAccountid(accountId);
			if (ObjectUtil.isNotNull(info)) {
				MyApplication.user.setFirstName(register.getInfo().getFirstName());
				MyApplication.user.setLastName(register.getInfo().getLastName());
				MyApplication.user.setAddress1(register.getInfo().getAddress1());
				MyApplication.user.setEmail(register.getInfo().getEmail());
				MyApplication.user.setPostalCode(register.getInfo().getPostalCode());
				MyApplication.user.setCity(register.getInfo().getCity());
				MyApplication.user.setForegift(register.getInfo().getForegift());
			}

			// The account saved by the previous login, used to tell a repeat login from a switch
			// of account.
			AccountId mAccountId = new AccountId.AccountIdBuilder().countryCode(PreferenceUtil.getCountryCode()).phone(PreferenceUtil.getPhone()).build();
			// Both branches do the same thing. A stored UserModel restores bType, oType,
			// lastTradeTime, bikeCode and beginTime, with an empty beginTime read as 0. A missing
			// model resets bType to 0 and bikeCode to "" and stores a new model, leaving oType,
			// lastTradeTime and beginTime as they were.
			if (accountId.equals(mAccountId)) {//是否跟上次登录同一个account
				UserDao userDao = UserDaoImpl.getInstance(this);
				UserModel uerModel = userDao.getUerModel(accountId);
				if (uerModel != null) {//上次登录就操作过
					MyApplication.bType = uerModel.bType;
					MyApplication.oType = uerModel.oType;
					MyApplication.lastTradeTime = uerModel.lastTradeTime;
					MyApplication.bikeCode = uerModel.bikeCode;
					MyApplication.beginTime = Long.valueOf(!StringHelper.isEmpty(uerModel.beginTime) ? uerModel.beginTime : "0");
				} else {//上次没有操作过
					MyApplication.bType = 0;
					MyApplication.bikeCode = "";
					userDao.addUserModel(new UserModel(accountId.getCountryCode(), accountId.getPhone()));
				}
			} else {//操作了其他account
				UserDao userDao = UserDaoImpl.getInstance(this);
				UserModel uerModel = userDao.getUerModel(accountId);
				if (uerModel == null) {
					MyApplication.bType = 0;
					MyApplication.bikeCode = "";
					userDao.addUserModel(new UserModel(accountId.getCountryCode(), accountId.getPhone()));
				} else{
					MyApplication.bType = uerModel.bType;
					MyApplication.oType = uerModel.oType;
					MyApplication.lastTradeTime = uerModel.lastTradeTime;
					MyApplication.bikeCode = uerModel.bikeCode;
					MyApplication.beginTime = Long.valueOf(!StringHelper.isEmpty(uerModel.beginTime) ? uerModel.beginTime : "0");
				}
			}
			// Saved only after the comparison above, so the next login compares against this
			// account; the code typed in etPwd is stored as the password.
			PreferenceUtil.setCountryCode(accountId.getCountryCode());
			PreferenceUtil.setPhone(accountId.getPhone());
			PreferenceUtil.setPwd(etPwd.getText().toString().trim());
			if (ObjectUtil.isNotNull(info)) {
				// With identitycheck "1", a non-empty, non-zero foregift opens showActivity(1) and
				// keeps this screen, while an empty or zero foregift opens 17 and finishes. Any
				// other identitycheck opens 27 and finishes.
				if (ObjectUtil.equal(info.getIdentitycheck(), "1") && StringHelper.isNotEmpty(info.getForegift()) &&
						!StringHelper.isDoubleZero(info.getForegift())) {
					UiCommon.INSTANCE.showActivity(1, null);
				} else if (ObjectUtil.equal(info.getIdentitycheck(), "1") &&
						(StringHelper.isEmpty(info.getForegift()) || StringHelper.isDoubleZero(info.getForegift()))) {
					UiCommon.INSTANCE.showActivity(17, null);
					finish();
				} else {
					UiCommon.INSTANCE.showActivity(27, null);
					finish();
				}
			} else {
				try {
					UIHelper.showProgress(this, R.string.login_fetch_status_hint);
					// Without register info, the next screen is decided by chaining HasIDCheck and
					// then GetBalance, each answered by a branch below.
					mEnvData.HasIDCheck(this.viewId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//hasIDCheck 完成时 getBalance获取信息
		else if (obj instanceof RHasIDCheck) {
			RHasIDCheck idCheck = (RHasIDCheck) obj;
			// Stores the identity info on the user built in the register branch, then asks for the
			// balance.
			MyApplication.user.setIdBean(idCheck.getInfo());

			try {
				UIHelper.showProgress(this, R.string.login_fetch_info_hint);
				mEnvData.GetBalance(this.viewId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//保存信息
		else if (obj instanceof RGetBalance) {
			UIHelper.dismiss();
			// Copies the balance fields onto the user. A non-empty, non-zero foregift opens
			// showActivity(1); otherwise 17 opens and this screen finishes.
			AccountBalance accountBalance = ((RGetBalance) obj).getInfo();
			MyApplication.user.setBalance(accountBalance.getBalance());
			MyApplication.user.setForegift(accountBalance.getForegift());
			MyApplication.user.setVoucher(accountBalance.getVoucher());
			MyApplication.user.setPackageInfo(accountBalance.getPackageinfo());
			if ((!StringHelper.isEmpty(accountBalance.getForegift()) && !StringHelper.isDoubleZero(accountBalance.getForegift()))) {
				UiCommon.INSTANCE.showActivity(1, null);
			} else {
				UiCommon.INSTANCE.showActivity(17, null);
				finish();
			}
		} else if (obj instanceof ErrorData) {
			UIHelper.dismiss();
			ErrorData data = (ErrorData) obj;
			UIHelper.showToast(this, data.getInfo());
			// A failed request with code 101 unlocks the code button and phone field the same way
			// a RetData error does.
			if (data.getReqCode() == HttpRequest.req_GetCaptcha) {
				cancelTick();
				sendMsg(0);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * Safe to call from the Timer thread, because the handler was created on the main thread and
	 * queues the message there; the long is boxed into obj and unboxed in handleMessage.
	 */
	private void sendMsg(long timer) {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_SMS;
		msg.obj = timer;
		mHandler.sendMessage(msg);
	}

	private void timeTick() {
		sTime = 600;
		timer = new Timer();
		MyTimerTask job = new MyTimerTask();
		// The zero delay makes the first tick immediate, so the label shows 599 at once and then
		// counts down once per second.
		timer.schedule(job, 0, 1000);
	}

	private void cancelTick() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		UIHelper.dismiss();
	}

	@Override
	protected void onDestroy() {
		cancelTick();
		super.onDestroy();
	}

	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			sTime--;
			sendMsg(sTime);
			// At zero the counter is reset and the timer stopped, and sending 0 restores the
			// button.
			if (sTime == 0) {
				sTime = 600;
				cancelTick();
				sendMsg(0);
			}
		}
	}

	private static class TimerHandler extends Handler {

		/**
		 * Static, so it is shared by every TimerHandler; each new handler points it at the newest
		 * activity. The weak reference lets a finished activity be collected, and messages then do
		 * nothing.
		 */
		private static WeakReference<LoginActivity> reference;

		public TimerHandler(LoginActivity activity) {
			reference = new WeakReference<LoginActivity>(activity);
		}

		public void handleMessage(Message msg) {
			if (msg.what == MSG_SMS) {
				LoginActivity activity = reference.get();
				if (activity == null)
					return;

				long time = (long) msg.obj;
				// Zero restores the fetch label and unlocks both views; any other value is
				// formatted into the countdown label.
				if (time == 0) {
					activity.tvCode.setText(R.string.login_code_fetch);
					activity.tvCode.setEnabled(true);
					activity.etName.setEnabled(true);
				} else {
					activity.tvCode.setText(reference.get().getString(
							R.string.login_code_send, time));
				}
			}
		}
	}
}
