/*
 * Builds JSON POST requests for the app's server commands, runs each one on a background thread
 * pool, and hands the parsed reply to a single listener on the thread that created this object.
 * Each sendXxxCmd method turns its arguments into a body with a P-prefixed payload's getPStr,
 * wraps it in a Request for one of two fixed endpoints, and submits a matching AbstractHttp task
 * that carries the caller's viewId. Each task's parseResult sorts the reply into an inherited-tag
 * error (ErrorData), a failure or unparsable body (RetData), or a typed result object, stamps it
 * with viewId and usually a req_ code, and passes it to postView. postView moves the object
 * through ObjHandler to the listener registered with setEnvRespose, which must be set before
 * replies arrive. Login and register also leave a login payload in Globals.tempStr.
 */
package com.belralio.dc.http;

import android.os.Handler;
import android.os.Message;

import com.belralio.dc.base.http.pdata.PDataEmpty;
import com.belralio.dc.base.http.pdata.PUserLogin;
import com.belralio.dc.http.pdata.PAlipay;
import com.belralio.dc.http.pdata.PBikeTradeRecord;
import com.belralio.dc.http.pdata.PBikeTrajectory;
import com.belralio.dc.http.pdata.PBindIC;
import com.belralio.dc.http.pdata.PChangePassword;
import com.belralio.dc.http.pdata.PGetAroundStationInfo;
import com.belralio.dc.http.pdata.PGetBike;
import com.belralio.dc.http.pdata.PGetCaptcha;
import com.belralio.dc.http.pdata.PGetDepositAmountRequest;
import com.belralio.dc.http.pdata.PGetErrorCodes;
import com.belralio.dc.http.pdata.PGetRecord;
import com.belralio.dc.http.pdata.PGetStationInfo;
import com.belralio.dc.http.pdata.PGetUserAccountRecords;
import com.belralio.dc.http.pdata.PGetUserDetailInfoRequest;
import com.belralio.dc.http.pdata.PIdentityCheck;
import com.belralio.dc.http.pdata.PMarkVoucherUsedRequest;
import com.belralio.dc.http.pdata.PPayUNotify;
import com.belralio.dc.http.pdata.PRechargeInfo;
import com.belralio.dc.http.pdata.PRent;
import com.belralio.dc.http.pdata.PRentCaptcha;
import com.belralio.dc.http.pdata.PRentRequest;
import com.belralio.dc.http.pdata.PReturnForegift;
import com.belralio.dc.http.pdata.PSendFeedback;
import com.belralio.dc.http.pdata.PUpdateToken;
import com.belralio.dc.http.pdata.PUserDetailInfoRequest;
import com.belralio.dc.http.pdata.PUserRegister;
import com.belralio.dc.http.pdata.PVirtualRegister;
import com.belralio.dc.http.pdata.PWXpay;
import com.belralio.dc.http.pdata.PWithdrawals;
import com.belralio.dc.http.rdata.BikeTrajectoryList;
import com.belralio.dc.http.rdata.BillBeanList;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RAlipay;
import com.belralio.dc.http.rdata.RBikeList;
import com.belralio.dc.http.rdata.RGetAroundStationInfo;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RGetDepositAmount;
import com.belralio.dc.http.rdata.RGetForegift;
import com.belralio.dc.http.rdata.RGetICBinding;
import com.belralio.dc.http.rdata.RGetStationInfo;
import com.belralio.dc.http.rdata.RGetUserDetailInfoRequest;
import com.belralio.dc.http.rdata.RGetUserTradeStatus;
import com.belralio.dc.http.rdata.RGetVirtualStatus;
import com.belralio.dc.http.rdata.RHasIDCheck;
import com.belralio.dc.http.rdata.RMarkVoucherUsed;
import com.belralio.dc.http.rdata.RPackage;
import com.belralio.dc.http.rdata.RRent;
import com.belralio.dc.http.rdata.RRentCaptcha;
import com.belralio.dc.http.rdata.RRentRequest;
import com.belralio.dc.http.rdata.RReturnForegift;
import com.belralio.dc.http.rdata.RUserLogin;
import com.belralio.dc.http.rdata.RUserRegister;
import com.belralio.dc.http.rdata.RWXpay;
import com.belralio.dc.http.rdata.RecordBeanList;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.utils.Globals;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * One instance shares one OkHttpClient, one Gson, one thread pool and one handler across every
 * command, so replies from all commands reach the same listener and are told apart only by request
 * code, viewId or result class.
 */
public class HttpRequest {
	/**
	 * Request codes are copied into ErrorData and RetData so the listener can tell which command a
	 * reply belongs to, so every value must stay distinct. They are grouped by hundreds but
	 * declared out of numeric order (108 comes before 101, and 112 sits among the 2xx codes), so
	 * scan the whole list before adding one.
	 */
	public static final int req_GetErrorCodes=108;
	public static final int req_UserRegister = 102;
	public static final int req_UserLogin = 103;
	public static final int req_UserLogout = 104;
	public static final int req_GetCaptcha = 101;
	public static final int req_ChangePassword = 105;
	public static final int req_IdentityCheck = 301;
	public static final int req_BindIC = 302;
	public static final int req_RechargeInfo = 303;
	public static final int req_Alipay = 304;
	public static final int req_Wxpay = 305;
	public static final int req_UpdateToken = 106;
	public static final int req_HasIDCheck = 306;
	public static final int req_GetForegift = 307;
	public static final int req_GetBalance = 308;
	public static final int req_GetICBinding = 310;
	public static final int req_GetPackage = 309;
	public static final int req_Withdrawals = 311;
	public static final int req_ReturnForegift = 312;
	
	public static final int req_SendFeedback = 107;
	
	public static final int req_GetBike = 201;
	public static final int req_Rent = 202;
	public static final int req_BikeTradeRecord = 203;
	public static final int req_GetTradeRecord = 204;
	public static final int req_GetUserAccountRecords = 205;
	public static final int req_BikeTrajectory = 207;
	public static final int req_GetUserTradeStatus = 206;
	/**
	 * Value 112 belongs to the 1xx group even though it is declared here; the sending counterpart,
	 * req_UserDetailInfo, is 109.
	 */
	public static final int req_GetUserDetailInfo = 112;
	
	public static final int req_VirtualRegister = 401;
	public static final int req_GetVirtualStatus = 402;
	public static final int req_GetAroundStationInfo = 403;
	public static final int req_GetStationInfo = 404;
	public static final int req_RentRequest = 405;
	public static final int req_RentCaptcha = 406;
	/**
	 * The 5xx codes are used by CleanBalance, RevokeIdentityCheck and UnbindIC, all of which send
	 * an empty payload built from the command name alone.
	 */
	public static final int req_CleanBalance = 501;
	public static final int req_RevokeIdentityCheck=502;
	
	public static final int req_UnbindIC=503;	
	
	public static final int req_UserDetailInfo=109;
	
	public static final int req_GetDepositAmount=110;
	
	public static final int req_MarkVoucherUsed=111;
	
	/**
	 * Supplied by the caller and handed to every task through super(mClient, request), so whatever
	 * configuration it carries applies to all commands alike.
	 */
	private OkHttpClient mClient;
	/**
	 * One Gson shared by every parseResult, which run concurrently on pool threads; Gson instances
	 * support being shared across threads this way.
	 */
	private Gson mGson;
	/**
	 * Carries result objects from the pool threads back to the thread whose Looper was current
	 * when this HttpRequest was constructed.
	 */
	private ObjHandler mHandler;
	/**
	 * A cached pool creates threads on demand and reuses idle ones, so there is no upper bound on
	 * concurrent commands and replies can finish in any order. The pool is never shut down in this
	 * class.
	 */
	private ExecutorService mService = Executors.newCachedThreadPool();
	/**
	 * Content type for every request body built here; each payload is sent as UTF-8 JSON.
	 */
	public static final MediaType JSON = MediaType
			.parse("application/json; charset=utf-8");
	/**
	 * A strong reference to the listener. Because this field holds it, the weak reference inside
	 * ObjHandler cannot be cleared while this HttpRequest itself is still reachable.
	 */
	private IHttpRespose mEnvRespose;

	/**
	 * Must run on a thread that has a Looper, normally the main thread. The no-argument Handler
	 * constructor binds to the current thread's Looper and throws if there is none. Every listener
	 * callback later runs on that same thread.
	 */
	public HttpRequest(OkHttpClient client, Gson gson) {
		this.mClient = client;
		this.mGson = gson;
		this.mHandler = new ObjHandler();
	}

	/**
	 * Replaces the listener for all commands, including those already in flight, because
	 * ObjHandler reads the reference only when a message is handled. Call this before sending any
	 * command, since ObjHandler's reference field is created only here.
	 */
	public void setEnvRespose(IHttpRespose respose) {
		mEnvRespose = respose;
		mHandler.setHttpRespose(mEnvRespose);
	}

	/**
	 * Called from pool threads by each parseResult. obtainMessage returns a pooled Message already
	 * targeted at mHandler, with what left at 0. The result travels only in msg.obj, so the
	 * listener must inspect the object itself to learn what it received.
	 */
	private void postView(Object result) {
		Message msg = mHandler.obtainMessage();
		msg.obj = result;
		mHandler.sendMessage(msg);
	}

	/**
	 * Sends the version string and reports the reply under req_GetErrorCodes. The method returns
	 * as soon as the task is queued, so network outcomes arrive later through the listener.
	 * Checked exceptions raised here can only come from building the payload.
	 */
	public void sendGetErrorCodesCmd(int viewId, String version)
			throws Exception {
		PGetErrorCodes keyValue = new PGetErrorCodes(version);
		RequestBody body = RequestBody.create(JSON, keyValue.getPStr());
		Request request = buildRequest(body);
		GetErrorCodes task = new GetErrorCodes(viewId, request);
		mService.execute(task);		
	}
	
	/**
	 * Before sending, this builds a login payload from the same mobile and password and stores it
	 * in the shared Globals.tempStr, where any later reader will find it. The stored string is the
	 * login body, not the registration body, and the type argument goes only into the registration
	 * payload.
	 */
	public void sendUserRegisterCmd(int viewId, String mobile, String password,
			String vCode, String type) throws Exception {
		PUserRegister register = new PUserRegister(mobile, password, vCode, type);
		PUserLogin pUserLogin = new PUserLogin(mobile, password);
		Globals.tempStr = pUserLogin.getPStr();
		RequestBody body = RequestBody.create(JSON, register.getPStr());
		Request request = buildRequest(body);
		UserRegister task = new UserRegister(viewId, request);
		mService.execute(task);
	}

	/**
	 * The same string is stored in Globals.tempStr and also sent. A later login or register call
	 * overwrites the stored value, so only the most recent credentials remain there.
	 */
	public void sendUserLoginCmd(int viewId, String mobile, String password)
			throws Exception {
		PUserLogin login = new PUserLogin(mobile, password);
		Globals.tempStr = login.getPStr();
		RequestBody body = RequestBody.create(JSON, login.getPStr());
		Request request = buildRequest(body);
		UserLogin task = new UserLogin(viewId, request);
		mService.execute(task);
	}

	/**
	 * Takes no arguments; PDataEmpty is built from the command name alone. The reply reaches the
	 * listener as a plain RetData under req_UserLogout.
	 */
	public void sendUserLogoutCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("UserLogout");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		UserLogout task = new UserLogout(viewId, request);
		mService.execute(task);
	}

	/**
	 * Only the mobile number is sent. The reply is read as a generic RetData, and no
	 * command-specific fields are parsed here.
	 */
	public void sendGetCaptchaCmd(int viewId, String mobile) throws Exception {
		PGetCaptcha capctha = new PGetCaptcha(mobile);
		RequestBody body = RequestBody.create(JSON, capctha.getPStr());
		Request request = buildRequest(body);
		GetCaptcha task = new GetCaptcha(viewId, request);
		mService.execute(task);
	}

	/**
	 * The old password, new password and captcha travel together in one payload, and the outcome
	 * comes back as RetData under req_ChangePassword.
	 */
	public void sendChangePasswordCmd(int viewId, String oldPassword,
			String newPassword, String captcha) throws Exception {
		PChangePassword changePassword = new PChangePassword(oldPassword,
				newPassword, captcha);
		RequestBody body = RequestBody.create(JSON, changePassword.getPStr());
		Request request = buildRequest(body);
		ChangePassword task = new ChangePassword(viewId, request);
		mService.execute(task);
	}

	/**
	 * Sends the name, identity number and certificate type together. The local variable
	 * changePassword holds the PIdentityCheck payload, and the reply is reported as RetData under
	 * req_IdentityCheck.
	 */
	public void sendIdentityCheckCmd(int viewId, String name,
			String identityID, String certType) throws Exception {
		PIdentityCheck changePassword = new PIdentityCheck(name, identityID,
				certType);
		RequestBody body = RequestBody.create(JSON, changePassword.getPStr());
		Request request = buildRequest(body);
		IdentityCheck task = new IdentityCheck(viewId, request);
		mService.execute(task);
	}

	/**
	 * Sends the card number, card type and partnerId in one body; the outcome is reported as
	 * RetData under req_BindIC.
	 */
	public void sendBindICCmd(int viewId, String icNo, String icType,
			String partnerId) throws Exception {
		PBindIC bindIC = new PBindIC(icNo, icType, partnerId);
		RequestBody body = RequestBody.create(JSON, bindIC.getPStr());
		Request request = buildRequest(body);
		BindIC task = new BindIC(viewId, request);
		mService.execute(task);
	}

	/**
	 * Unlike the other commands, this one has no req_ constant, and its task's parseResult is
	 * empty. The reply is therefore never passed to the listener, and callers get no callback from
	 * this command.
	 */
	public void sendPayUNotifyCmd(int viewId, String tradeId, String amount,
			String status) throws Exception {
		PPayUNotify payUNotify = new PPayUNotify(tradeId, amount, status);
		RequestBody body = RequestBody.create(JSON, payUNotify.getPStr());
		Request request = buildRequest(body);
		PayUNotify task = new PayUNotify(viewId, request);
		mService.execute(task);
	}

	/**
	 * userToken and deviceToken are passed in explicitly and placed in the payload alongside
	 * amount. The amount stays a String throughout, with no parsing or range check in this class.
	 */
	public void sendRechargeInfoCmd(int viewId, String userToken,
			String deviceToken, String amount) throws Exception {
		PRechargeInfo rechargeInfo = new PRechargeInfo(userToken, deviceToken,
				amount);
		RequestBody body = RequestBody.create(JSON, rechargeInfo.getPStr());
		Request request = buildRequest(body);
		RechargeInfo task = new RechargeInfo(viewId, request);
		mService.execute(task);
	}

	/**
	 * Payment commands go to the separate payment endpoint through buildAliRequest. A successful
	 * reply reaches the listener as an RAlipay object; a negative result or a body that does not
	 * fit RAlipay arrives as RetData under req_Alipay.
	 */
	public void sendAlipayCmd(int viewId, String descrption, String amount)
			throws Exception {
		PAlipay alipay = new PAlipay(descrption, amount);
		RequestBody body = RequestBody.create(JSON, alipay.getPStr());
		Request request = buildAliRequest(body);
		Alipay task = new Alipay(viewId, request);
		mService.execute(task);
	}

	/**
	 * Also built with buildAliRequest, so it shares the payment endpoint with sendAlipayCmd. Only
	 * the payload class, the reply class RWXpay and the code req_Wxpay differ.
	 */
	public void sendWeixinpayCmd(int viewId, String descrption, String amount)
			throws Exception {
		PWXpay wxpay = new PWXpay(descrption, amount);
		RequestBody body = RequestBody.create(JSON, wxpay.getPStr());
		Request request = buildAliRequest(body);
		WXpay task = new WXpay(viewId, request);
		mService.execute(task);
	}

	/**
	 * Sends the old and new tokens together in one body; the reply is a plain RetData under
	 * req_UpdateToken.
	 */
	public void sendUpdateTokenCmd(int viewId, String oldToken, String newToken)
			throws Exception {
		PUpdateToken updateToken = new PUpdateToken(oldToken, newToken);
		RequestBody body = RequestBody.create(JSON, updateToken.getPStr());
		Request request = buildRequest(body);
		UpdateToken task = new UpdateToken(viewId, request);
		mService.execute(task);
	}

	/**
	 * An empty-payload query. On success the listener receives an RGetUserTradeStatus that carries
	 * only viewId from this code.
	 */
	public void sendGetUserTradeStatusCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("GetUserTradeStatus");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		GetUserTradeStatus task = new GetUserTradeStatus(viewId, request);
		mService.execute(task);
	}

	/**
	 * An empty-payload query whose successful reply is delivered as an RHasIDCheck; failures come
	 * back as RetData under req_HasIDCheck.
	 */
	public void sendHasIDCheckCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("HasIDCheck");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		HasIDCheck task = new HasIDCheck(viewId, request);
		mService.execute(task);
	}

	/**
	 * Sends only the command name. A non-negative result is delivered as RGetForegift, and
	 * anything else becomes RetData.
	 */
	public void sendGetForegiftCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("GetForegift");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		GetForegift task = new GetForegift(viewId, request);
		mService.execute(task);
	}

	/**
	 * Sends only the command name. The balance reply is delivered as RGetBalance when its result
	 * is zero or positive.
	 */
	public void sendGetBalanceCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("GetBalance");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		GetBalance task = new GetBalance(viewId, request);
		mService.execute(task);
	}
	
	/**
	 * Sends only the command name. A successful reply arrives as RGetICBinding.
	 */
	public void sendGetICBindingCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("GetICBinding");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		GetICBinding task = new GetICBinding(viewId, request);
		mService.execute(task);
	}
	
	/**
	 * The command name sent is "GetPackage", and a successful reply is an RPackage object reported
	 * with viewId only.
	 */
	public void sendGetPackageCmd(int viewId) throws Exception {
		PDataEmpty empty = new PDataEmpty("GetPackage");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		GetPackage task = new GetPackage(viewId, request);
		mService.execute(task);
	}
	
	/**
	 * The amount and deviceToken are forwarded unparsed into the payload. The reply is always read
	 * as a plain RetData, never as a typed object.
	 */
	public void sendWithdrawalsCmd(int viewId, String amount, String deviceToken) throws Exception {
		PWithdrawals withdrawals = new PWithdrawals(amount, deviceToken);
		RequestBody body = RequestBody.create(JSON, withdrawals.getPStr());
		Request request = buildRequest(body);
		Withdrawals task = new Withdrawals(viewId, request);
		mService.execute(task);
	}
	/**
	 * bank_account is forwarded into PReturnForegift. A success is delivered as RReturnForegift,
	 * and a negative result as RetData.
	 */
	public void sendReturnForegiftCmd(int viewId, String bank_account) throws Exception {
		PReturnForegift foregiftWithdrawals = new PReturnForegift(bank_account);
		RequestBody body = RequestBody.create(JSON, foregiftWithdrawals.getPStr());
		Request request = buildRequest(body);
		ReturnForegift task = new ReturnForegift(viewId, request);
		mService.execute(task);
	}
	/**
	 * The content, type, factor and pic values all go into one JSON body. pic is a String, so
	 * whatever it holds is embedded in that body as text. The reply is a plain RetData.
	 */
	public void sendSendFeedbackCmd(int viewId, String content,
			String type, String factor, String pic) throws Exception {
		PSendFeedback sendFeedback = new PSendFeedback(content, type, factor, pic);
		RequestBody body = RequestBody.create(JSON, sendFeedback.getPStr());
		Request request = buildRequest(body);
		SendFeedback task = new SendFeedback(viewId, request);
		mService.execute(task);
	}
	

	/**
	 * stationId is a long here but an int in sendRentCmd. The token pair travels in the payload,
	 * and a successful reply is an RBikeList.
	 */
	public void sendGetBikeCmd(int viewId, String userToken,
			String deviceToken, long stationId) throws Exception {
		PGetBike getBike = new PGetBike(userToken, deviceToken, stationId);
		RequestBody body = RequestBody.create(JSON, getBike.getPStr());
		Request request = buildRequest(body);
		GetBike task = new GetBike(viewId, request);
		mService.execute(task);
	}

	/**
	 * Sends the tokens, bike number and station id. A non-negative result is delivered as RRent;
	 * otherwise the listener gets RetData under req_Rent.
	 */
	public void sendRentCmd(int viewId, String userToken, String deviceToken,
			String bikeNo, int stationId) throws Exception {
		PRent rent = new PRent(userToken, deviceToken, bikeNo, stationId);
		RequestBody body = RequestBody.create(JSON, rent.getPStr());
		Request request = buildRequest(body);
		Rent task = new Rent(viewId, request);
		mService.execute(task);
	}
	/**
	 * All ten trip values (bike number, start and end coordinates, times, station ids and
	 * distance) are Strings passed straight through in this order. Swapping two neighbours still
	 * compiles, so keep the argument order matched to PBikeTradeRecord's constructor. The reply is
	 * a plain RetData under req_BikeTradeRecord.
	 */
	public void sendBikeTradeRecordCmd(int viewId,String bikeNo,String starLatitude,
			String starLongitude,String endLatitude,String endLongitude,
			String startTime,String endTime,String startStationId,String endStationId,String distance)throws Exception{
		PBikeTradeRecord bikeRecord = new PBikeTradeRecord(bikeNo, starLatitude, starLongitude, endLatitude,
				endLongitude, startTime, endTime, startStationId, endStationId,
				distance);
		RequestBody body = RequestBody.create(JSON,bikeRecord.getPStr());
		Request request=buildRequest(body);
		BikeTradeRecord task = new BikeTradeRecord(viewId,request);
		mService.execute(task);
	}
	/**
	 * The paging values are boxed Integers, so a caller may hand null on to PGetRecord. The reply
	 * is a RecordBeanList reported under req_GetTradeRecord (204), not req_BikeTradeRecord (203).
	 */
	public void sendGetTradeRecordCmd(int viewId,Integer pageNo,Integer pageSize,
			Integer orderBike) throws Exception{
		PGetRecord getRecord = new PGetRecord(pageNo, pageSize, orderBike);
		RequestBody body = RequestBody.create(JSON,getRecord.getPStr());
		Request request=buildRequest(body);
		GetRecord task = new GetRecord(viewId,request);
		mService.execute(task);
	}
	/**
	 * Takes paging plus reqType and reqTime. A successful reply is a BillBeanList; failures are
	 * reported under req_GetUserAccountRecords.
	 */
	public void sendGetUserAccountRecordsCmd(int viewId, Integer pageNo,
			Integer pageSize, Integer reqType, String reqTime)throws Exception{
		PGetUserAccountRecords getRecord = new PGetUserAccountRecords(pageNo, pageSize, reqType, reqTime);
		RequestBody body = RequestBody.create(JSON,getRecord.getPStr());
		Request request=buildRequest(body);
		GetUserAccountRecords task = new GetUserAccountRecords(viewId,request);
		mService.execute(task);		
	}
	/**
	 * startTime and endTime are longs here, unlike the String times in sendBikeTradeRecordCmd. A
	 * successful reply arrives as a BikeTrajectoryList.
	 */
	public void sendBikeTrajectoryCmd(int viewId, String bikeNo,
			long startTime, long endTime) throws Exception{
		PBikeTrajectory bikeTrajectory = new PBikeTrajectory(bikeNo, startTime,
				endTime);
		RequestBody body = RequestBody.create(JSON,bikeTrajectory.getPStr());
		Request request=buildRequest(body);
		BikeTrajectory task = new BikeTrajectory(viewId,request);
		mService.execute(task);		
	}

	/**
	 * Six String fields go into PVirtualRegister in the order shown. The outcome is read only as a
	 * plain RetData.
	 */
	public void sendVirtualRegisterCmd(int viewId, String mobile,
			String activeCode, String certType, String identifyId,
			String orgUserId, String cardNo) throws Exception{
		PVirtualRegister register = new PVirtualRegister(mobile, activeCode, certType, identifyId, orgUserId, cardNo);
		RequestBody body = RequestBody.create(JSON,register.getPStr());
		Request request=buildRequest(body);
		VirtualRegister task = new VirtualRegister(viewId,request);
		mService.execute(task);		
	}

	/**
	 * Sends only the command name. A successful reply is delivered as RGetVirtualStatus.
	 */
	public void sendGetVirtualStatusCmd(int viewId) throws Exception{
		PDataEmpty empty = new PDataEmpty("GetVirtualStatus");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		GetVirtualStatus task = new GetVirtualStatus(viewId, request);
		mService.execute(task);
	}
	/**
	 * Longitude is passed before latitude, and the payload constructor takes them in that order,
	 * so swapped arguments would silently send the wrong position. A successful reply is an
	 * RGetAroundStationInfo.
	 */
	public void sendGetAroundStationInfoCmd(int viewId, String longitude,
			String latitude) throws Exception {
		PGetAroundStationInfo info = new PGetAroundStationInfo(longitude, latitude);
		RequestBody body = RequestBody.create(JSON, info.getPStr());
		Request request = buildRequest(body);
		GetAroundStationInfo task = new GetAroundStationInfo(viewId, request);
		mService.execute(task);
	}

	
	/**
	 * stationId is a String here, unlike the numeric ids in sendGetBikeCmd and sendRentCmd. The
	 * reply is an RGetStationInfo on success.
	 */
	public void sendGetStationInfoCmd(int viewId, String stationId) throws Exception {
		PGetStationInfo info = new PGetStationInfo(stationId);
		RequestBody body = RequestBody.create(JSON, info.getPStr());
		Request request = buildRequest(body);
		GetStationInfo task = new GetStationInfo(viewId, request);
		mService.execute(task);
	}

	/**
	 * Also takes longitude first and latitude second. A successful reply is an RRentRequest.
	 */
	public void sendRentRequestCmd(int viewId, String longitude,
			String latitude) throws Exception {
		PRentRequest rentRequest = new PRentRequest(longitude, latitude);
		RequestBody body = RequestBody.create(JSON, rentRequest.getPStr());
		Request request = buildRequest(body);
		RentRequest task = new RentRequest(viewId, request);
		mService.execute(task);
	}
	
	/**
	 * Sends orderId and vCode together with the current longitude and latitude. A successful reply
	 * is an RRentCaptcha under viewId.
	 */
	public void sendRentCaptchaCmd(int viewId, String orderId,
			String vCode, String longitude,
			String latitude) throws Exception {
		PRentCaptcha rentRequest = new PRentCaptcha(orderId, vCode, longitude, latitude);
		RequestBody body = RequestBody.create(JSON, rentRequest.getPStr());
		Request request = buildRequest(body);
		RentCaptcha task = new RentCaptcha(viewId, request);
		mService.execute(task);
	}
	
	/**
	 * An empty-payload command whose outcome is always a RetData under req_CleanBalance.
	 */
	public void sendCleanBalanceCmd(int viewId)
			throws Exception {
		PDataEmpty empty = new PDataEmpty("CleanBalance");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		CleanBalance task = new CleanBalance(viewId, request);
		mService.execute(task);
	}
	
	/**
	 * Sends only the command name; the parameter viid plays the role viewId plays elsewhere.
	 */
	public void sendRevokeIdentityCheckCmd(int viid) throws Exception {
		PDataEmpty empty = new PDataEmpty("RevokeIdentityCheck");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		RevokeIdentityCheck task = new RevokeIdentityCheck(viid, request);
		mService.execute(task);
	}
	
	/**
	 * Sends only the command name, and the outcome is reported as RetData under req_UnbindIC.
	 */
	public void sendUnbindICCmd(int viid) throws Exception {
		PDataEmpty empty = new PDataEmpty("UnbindIC");
		RequestBody body = RequestBody.create(JSON, empty.getPStr());
		Request request = buildRequest(body);
		UnbindIC task = new UnbindIC(viid, request);
		mService.execute(task);
	}
	/**
	 * Declares only JSONException, unlike the throws Exception on most senders, so callers can
	 * catch the narrower type. The seven String fields go into the payload in this order, and the
	 * reply is a plain RetData under req_UserDetailInfo.
	 */
	public void sendUserDetailInfoCmd(int viid,String address,String education,String identityId,String emergencyContact,
			String contactNumber,String region,String workingYear) throws JSONException {
		PUserDetailInfoRequest userDetailInfoRequest = new PUserDetailInfoRequest(address, education, identityId,
				emergencyContact, contactNumber, region, workingYear);
		RequestBody body = RequestBody.create(JSON, userDetailInfoRequest.getPStr());
		Request request = buildRequest(body);
		UserDetailInfo task = new UserDetailInfo(viid, request);
		mService.execute(task);	
	}
	/**
	 * Uses its own no-argument payload class instead of PDataEmpty. The reply is parsed straight
	 * into RGetUserDetailInfoRequest without any result check.
	 */
	public void sendGetUserDetailInfoCmd(int viid) throws JSONException {
		PGetUserDetailInfoRequest getUserDetailInfoRequest = new PGetUserDetailInfoRequest();
		RequestBody body = RequestBody.create(JSON, getUserDetailInfoRequest.getPStr());
		Request request = buildRequest(body);
		GetUserDetailInfo task = new GetUserDetailInfo(viid, request);
		mService.execute(task);	
		
	}
	
	/**
	 * Sends loginType. The reply always arrives as RGetDepositAmount with both the request code
	 * and viewId set.
	 */
	public void sendGetDepositAmountCmd(int viid,String loginType) throws JSONException {
		PGetDepositAmountRequest getDepositAmountRequest = new PGetDepositAmountRequest(loginType);
		RequestBody body = RequestBody.create(JSON, getDepositAmountRequest.getPStr());
		Request request = buildRequest(body);
		GetDepositAmount task = new GetDepositAmount(viid, request);
		mService.execute(task);	
		
	}
	
	/**
	 * Named set... rather than send..., but it queues a command like the others. The local
	 * getDepositAmountRequest holds the PMarkVoucherUsedRequest built from mobile.
	 */
	public void setMarkVoucherUsedCmd(int viid,String mobile) throws JSONException {
		PMarkVoucherUsedRequest getDepositAmountRequest = new PMarkVoucherUsedRequest(mobile);
		RequestBody body = RequestBody.create(JSON, getDepositAmountRequest.getPStr());
		Request request = buildRequest(body);
		MarkVoucherUsed task = new MarkVoucherUsed(viid, request);
		mService.execute(task);	
		
	}


	/**
	 * Every command except the two payment commands posts to this one endpoint. URL, method and
	 * headers are identical for all of them, so the JSON body is the only thing that tells
	 * commands apart on the wire.
	 */
	private Request buildRequest(RequestBody body) {
		Request.Builder builder = new Request.Builder()
				.url("https://service.example/cross/ab_mapp");
		builder.post(body);
		Request request = builder.build();
		return request;
	}
	/**
	 * Identical to buildRequest except for the target, which is the payment endpoint. Only
	 * sendAlipayCmd and sendWeixinpayCmd use it.
	 */
	private Request buildAliRequest(RequestBody body) {
		Request.Builder builder = new Request.Builder()
				.url("https://service.example/cross/ab_pay/payController");
		builder.post(body);
		Request request = builder.build();
		return request;
	}

	/**
	 * Declared static so it holds no implicit reference to HttpRequest. It keeps the listener only
	 * through a WeakReference and runs on the Looper thread captured at construction.
	 */
	private static class ObjHandler extends Handler {
		/**
		 * Stays null until setHttpRespose is first called.
		 */
		private WeakReference<IHttpRespose> reference;

		public void setHttpRespose(IHttpRespose respose) {
			this.reference = new WeakReference<IHttpRespose>(respose);
		}

		/**
		 * Delivers each result object to the listener on the handler's thread, in the order the
		 * messages were posted.
		 */
		@Override
		public void handleMessage(Message msg) {
			// A cleared reference means there is no listener, and the result is dropped without
			// any error.
			if (reference.get() != null) {
				IHttpRespose respose = reference.get();
				respose.notify(msg.obj);
			}
		}
	}

	/**
	 * Handles replies in two ways: a body starting with the inherited tag becomes ErrorData
	 * through parseError, and anything else is read as RetData. Both are stamped with
	 * req_GetErrorCodes and viewId.
	 */
	private class GetErrorCodes extends AbstractHttp {
		private final int viewId;

		GetErrorCodes(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		@Override
		public void parseResult(String resultStr) {
			// tag and parseError come from AbstractHttp. The prefix check runs before any Gson
			// parsing, so error text that is not JSON never reaches Gson.
			if (resultStr.startsWith(tag)) {
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetErrorCodes);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_GetErrorCodes);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	
	/**
	 * Handles replies in three ways: an error prefix, a typed RUserRegister, or a RetData
	 * fallback. Example: a body whose result reads -2 parses as RUserRegister, fails the < 0 test
	 * and is parsed again into RetData tagged 102; a result of 0 is posted as the RUserRegister
	 * itself with only viewId set.
	 */
	private class UserRegister extends AbstractHttp {
		private final int viewId;

		UserRegister(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_UserRegister);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RUserRegister rUserRegister = mGson.fromJson(resultStr,
							RUserRegister.class);
					// A strictly negative result means failure. The body is parsed a second time
					// as RetData so that failures of every command reach the listener as the same
					// class with a request code.
					if (rUserRegister.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_UserRegister);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						// Success objects get viewId but no request code in this code, so the
						// listener recognises them by their class.
						rUserRegister.setViewId(viewId);
						postView(rUserRegister);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_UserRegister);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Follows the same three-way scheme as registration. Only a strictly negative result is
	 * treated as failure, so a result of 0 is delivered as RUserLogin.
	 */
	private class UserLogin extends AbstractHttp {
		private final int viewId;

		UserLogin(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_UserLogin);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RUserLogin rUserLogin = mGson.fromJson(resultStr,
							RUserLogin.class);
					if (rUserLogin.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_UserLogin);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rUserLogin.setViewId(viewId);
						postView(rUserLogin);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_UserLogin);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Logout replies are never typed: a body with the tag prefix becomes ErrorData, and anything
	 * else becomes RetData, both under req_UserLogout.
	 */
	private class UserLogout extends AbstractHttp {
		private final int viewId;

		UserLogout(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_UserLogout);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_UserLogout);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Captcha replies go only to ErrorData or RetData; no captcha-specific class is parsed.
	 */
	private class GetCaptcha extends AbstractHttp {
		private final int viewId;

		GetCaptcha(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetCaptcha);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_GetCaptcha);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * A password change is reported only as success or failure through RetData or ErrorData, both
	 * tagged 105.
	 */
	private class ChangePassword extends AbstractHttp {
		private final int viewId;

		ChangePassword(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_ChangePassword);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_ChangePassword);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Identity-check replies use the two-way scheme with code 301. The command and task are paired
	 * only through the constructor call in sendIdentityCheckCmd.
	 */
	private class IdentityCheck extends AbstractHttp {
		private final int viewId;

		IdentityCheck(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_IdentityCheck);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_IdentityCheck);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Card-binding replies use the two-way scheme and are tagged 302.
	 */
	private class BindIC extends AbstractHttp {
		private final int viewId;

		BindIC(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_BindIC);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_BindIC);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Keeps viewId but never reads it. The empty parseResult means no reply of this command is
	 * ever posted to the listener.
	 */
	private class PayUNotify extends AbstractHttp {
		private final int viewId;

		PayUNotify(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		@Override
		protected void parseResult(String resultStr) {
		}
	}

	/**
	 * Recharge replies go through the two-way scheme with code 303, even though the command
	 * carries an amount.
	 */
	private class RechargeInfo extends AbstractHttp {
		private final int viewId;

		RechargeInfo(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_RechargeInfo);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_RechargeInfo);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Uses the three-way scheme. RAlipay is posted on success with only viewId set, and the
	 * request code is added only on the RetData and ErrorData paths.
	 */
	private class Alipay extends AbstractHttp {
		private final int viewId;

		Alipay(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_Alipay);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RAlipay rAlipay = mGson.fromJson(resultStr, RAlipay.class);
					if (rAlipay.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_Alipay);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rAlipay.setViewId(viewId);
						postView(rAlipay);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_Alipay);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Mirrors Alipay with RWXpay. All failures are tagged req_Wxpay (305).
	 */
	private class WXpay extends AbstractHttp {
		private final int viewId;

		WXpay(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_Wxpay);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RWXpay rWXpay = mGson.fromJson(resultStr, RWXpay.class);
					if (rWXpay.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_Wxpay);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rWXpay.setViewId(viewId);
						postView(rWXpay);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_Wxpay);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Token-update replies use the two-way scheme with code 106.
	 */
	private class UpdateToken extends AbstractHttp {
		private final int viewId;

		UpdateToken(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_UpdateToken);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_UpdateToken);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Trade-status replies use the three-way scheme. A negative result or a mismatched body
	 * becomes RetData tagged 206.
	 */
	private class GetUserTradeStatus extends AbstractHttp {
		private final int viewId;

		GetUserTradeStatus(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetUserTradeStatus);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetUserTradeStatus getUserTradeStatus = mGson.fromJson(
							resultStr, RGetUserTradeStatus.class);
					if (getUserTradeStatus.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetUserTradeStatus);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						getUserTradeStatus.setViewId(viewId);
						postView(getUserTradeStatus);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_GetUserTradeStatus);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Uses the three-way scheme with RHasIDCheck. The catch covers only the first, typed parse.
	 */
	private class HasIDCheck extends AbstractHttp {
		private final int viewId;

		HasIDCheck(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_HasIDCheck);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RHasIDCheck rHasIDCheck = mGson.fromJson(resultStr,
							RHasIDCheck.class);
					if (rHasIDCheck.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_HasIDCheck);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rHasIDCheck.setViewId(viewId);
						postView(rHasIDCheck);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_HasIDCheck);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Uses the three-way scheme with RGetForegift and code 307 for failures.
	 */
	private class GetForegift extends AbstractHttp {
		private final int viewId;

		GetForegift(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetForegift);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetForegift rGetForegift = mGson.fromJson(resultStr,
							RGetForegift.class);
					if (rGetForegift.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetForegift);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rGetForegift.setViewId(viewId);
						postView(rGetForegift);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_GetForegift);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Uses the three-way scheme with RGetBalance. A balance reply whose result reads -1 reaches
	 * the listener as RetData 308, not as RGetBalance.
	 */
	private class GetBalance extends AbstractHttp {
		private final int viewId;

		GetBalance(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetBalance);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetBalance rGetBalance = mGson.fromJson(resultStr,
							RGetBalance.class);
					if (rGetBalance.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetBalance);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rGetBalance.setViewId(viewId);
						postView(rGetBalance);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_GetBalance);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with RGetICBinding and code 310.
	 */
	private class GetICBinding extends AbstractHttp {
		private final int viewId;

		GetICBinding(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetICBinding);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetICBinding rGetICBinding = mGson.fromJson(resultStr,
							RGetICBinding.class);
					if (rGetICBinding.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetICBinding);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rGetICBinding.setViewId(viewId);
						postView(rGetICBinding);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_GetICBinding);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with RPackage. Note the code here is 309, one below
	 * req_GetICBinding even though it is declared after it.
	 */
	private class GetPackage extends AbstractHttp {
		private final int viewId;

		GetPackage(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetPackage);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RPackage rPackage = mGson.fromJson(resultStr,
							RPackage.class);
					if (rPackage.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetPackage);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rPackage.setViewId(viewId);
						postView(rPackage);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_GetPackage);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	/**
	 * Withdrawal replies are never typed; they arrive as RetData or ErrorData tagged 311.
	 */
	private class Withdrawals extends AbstractHttp {
		private final int viewId;

		Withdrawals(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_Withdrawals);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_Withdrawals);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with RReturnForegift and code 312.
	 */
	private class ReturnForegift extends AbstractHttp {
		private final int viewId;

		ReturnForegift(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_ReturnForegift);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RReturnForegift rReturnForegift = mGson.fromJson(resultStr, RReturnForegift.class);
					if (rReturnForegift.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_ReturnForegift);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rReturnForegift.setViewId(viewId);
						postView(rReturnForegift);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_ReturnForegift);
					retData.setViewId(viewId);
					postView(retData);
				}
				
			}
		}
	}
	
	/**
	 * Feedback replies use the two-way scheme with code 107.
	 */
	private class SendFeedback extends AbstractHttp {
		private final int viewId;

		SendFeedback(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		@Override
		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_SendFeedback);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_SendFeedback);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Uses the three-way scheme with RBikeList. A mismatched body, for example one with a
	 * different list shape, falls back to RetData tagged 201.
	 */
	private class GetBike extends AbstractHttp {
		private final int viewId;

		GetBike(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetBike);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RBikeList rBike = mGson.fromJson(resultStr, RBikeList.class);
					if (rBike.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetBike);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rBike.setViewId(viewId);
						postView(rBike);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr, RetData.class);
					retData.setReqCode(HttpRequest.req_GetBike);
					retData.setViewId(viewId);
					postView(retData);
				}

			}
		}
	}

	/**
	 * Uses the three-way scheme with RRent. Failures are tagged 202.
	 */
	private class Rent extends AbstractHttp {
		private final int viewId;

		Rent(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_Rent);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RRent rRent = mGson.fromJson(resultStr, RRent.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_Rent);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_Rent);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * A trip upload reports only success or failure through RetData or ErrorData tagged 203.
	 */
	private class BikeTradeRecord extends AbstractHttp {
		private final int viewId;

		BikeTradeRecord(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_BikeTradeRecord);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr, RetData.class);
				retData.setReqCode(HttpRequest.req_BikeTradeRecord);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

	/**
	 * Uses the three-way scheme with RecordBeanList, held in a local named rRent. Failures use
	 * req_GetTradeRecord (204), matching the sender.
	 */
	private class GetRecord extends AbstractHttp {
		private final int viewId;

		GetRecord(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetTradeRecord);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RecordBeanList rRent = mGson.fromJson(resultStr,
							RecordBeanList.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetTradeRecord);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_GetTradeRecord);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with BillBeanList. Failures are tagged 205.
	 */
	private class GetUserAccountRecords extends AbstractHttp {
		private final int viewId;

		GetUserAccountRecords(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetUserAccountRecords);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					BillBeanList rRent = mGson.fromJson(resultStr,
							BillBeanList.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetUserAccountRecords);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_GetUserAccountRecords);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with BikeTrajectoryList. Failures carry code 207, which is
	 * declared before 206 in the constant list.
	 */
	private class BikeTrajectory extends AbstractHttp {
		private final int viewId;

		BikeTrajectory(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}

		public void parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_BikeTrajectory);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					BikeTrajectoryList rRent = mGson.fromJson(resultStr,
							BikeTrajectoryList.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_BikeTrajectory);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_BikeTrajectory);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Registration of a virtual card is reported only through RetData or ErrorData tagged 401.
	 */
	private class VirtualRegister extends AbstractHttp {
		private final int viewId;

		VirtualRegister(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_VirtualRegister);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr,
						RetData.class);
				retData.setReqCode(HttpRequest.req_VirtualRegister);
				retData.setViewId(viewId);
				postView(retData);				
			}
		}
	}

	/**
	 * Uses the three-way scheme with RGetVirtualStatus and code 402.
	 */
	private class GetVirtualStatus extends AbstractHttp {
		private final int viewId;

		GetVirtualStatus(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetVirtualStatus);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetVirtualStatus rRent = mGson.fromJson(resultStr,
							RGetVirtualStatus.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetVirtualStatus);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_GetVirtualStatus);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Uses the three-way scheme with RGetAroundStationInfo. Failures are tagged 403.
	 */
	private class GetAroundStationInfo extends AbstractHttp {
		private final int viewId;

		GetAroundStationInfo(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetAroundStationInfo);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetAroundStationInfo rRent = mGson.fromJson(resultStr,
							RGetAroundStationInfo.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetAroundStationInfo);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_GetAroundStationInfo);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with RGetStationInfo and code 404.
	 */
	private class GetStationInfo extends AbstractHttp {
		private final int viewId;

		GetStationInfo(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetStationInfo);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RGetStationInfo rRent = mGson.fromJson(resultStr,
							RGetStationInfo.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_GetStationInfo);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_GetStationInfo);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}

	/**
	 * Uses the three-way scheme with RRentRequest. Failures carry 405.
	 */
	private class RentRequest extends AbstractHttp {
		private final int viewId;

		RentRequest(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_RentRequest);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RRentRequest rRent = mGson.fromJson(resultStr,
							RRentRequest.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_RentRequest);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_RentRequest);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Uses the three-way scheme with RRentCaptcha. Failures carry 406.
	 */
	private class RentCaptcha extends AbstractHttp {
		private final int viewId;

		RentCaptcha(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_RentCaptcha);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				try {
					RRentCaptcha rRent = mGson.fromJson(resultStr,
							RRentCaptcha.class);
					if (rRent.getResult() < 0) {
						RetData retData = mGson.fromJson(resultStr,
								RetData.class);
						retData.setReqCode(HttpRequest.req_RentCaptcha);
						retData.setViewId(viewId);
						postView(retData);
					} else {
						rRent.setViewId(viewId);
						postView(rRent);
					}
				} catch (JsonSyntaxException e) {
					RetData retData = mGson.fromJson(resultStr,
							RetData.class);
					retData.setReqCode(HttpRequest.req_RentCaptcha);
					retData.setViewId(viewId);
					postView(retData);
				}
			}
		}
	}
	
	/**
	 * Clearing the balance yields only RetData or ErrorData, tagged 501.
	 */
	private class CleanBalance extends AbstractHttp {
		private final int viewId;

		CleanBalance(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_CleanBalance);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr,
						RetData.class);
				retData.setReqCode(HttpRequest.req_CleanBalance);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	/**
	 * Revocation replies use the two-way scheme with code 502.
	 */
	private class RevokeIdentityCheck extends AbstractHttp {
		private final int viewId;

		RevokeIdentityCheck(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_RevokeIdentityCheck);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr,
						RetData.class);
				retData.setReqCode(HttpRequest.req_RevokeIdentityCheck);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	/**
	 * Unbinding replies use the two-way scheme with code 503.
	 */
	private class UnbindIC extends AbstractHttp {
		private final int viewId;

		UnbindIC(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_UnbindIC);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr,
						RetData.class);
				retData.setReqCode(HttpRequest.req_UnbindIC);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	/**
	 * Replies to the detail upload use the two-way scheme with code 109.
	 */
	private class UserDetailInfo extends AbstractHttp {
		private final int viewId;

		UserDetailInfo(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_UserDetailInfo);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RetData retData = mGson.fromJson(resultStr,
						RetData.class);
				retData.setReqCode(HttpRequest.req_UserDetailInfo);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	
	/**
	 * Skips the result check and the try block that the three-way tasks use: any non-error body is
	 * parsed straight into RGetUserDetailInfoRequest and stamped with code 112. A
	 * JsonSyntaxException from that parse leaves parseResult.
	 */
	private class GetUserDetailInfo extends AbstractHttp {
		private final int viewId;

		GetUserDetailInfo(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		public void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetUserDetailInfo);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RGetUserDetailInfoRequest retData = mGson.fromJson(resultStr,
						RGetUserDetailInfoRequest.class);
				retData.setReqCode(HttpRequest.req_GetUserDetailInfo);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	
	/**
	 * Like GetUserDetailInfo, this posts the typed RGetDepositAmount whatever its result, with the
	 * request code set. A failing result therefore reaches the listener as this class, not as
	 * RetData.
	 */
	private class GetDepositAmount extends AbstractHttp {
		private final int viewId;

		GetDepositAmount(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		protected void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_GetDepositAmount);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RGetDepositAmount retData = mGson.fromJson(resultStr,
						RGetDepositAmount.class);
				retData.setReqCode(HttpRequest.req_GetDepositAmount);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}
	
	/**
	 * Parses straight into RMarkVoucherUsed and stamps it with code 111 and viewId. No result
	 * check is made here, so failures also arrive as this class.
	 */
	private class MarkVoucherUsed extends AbstractHttp {
		private final int viewId;

		MarkVoucherUsed(int viewId, Request request) {
			super(mClient, request);
			this.viewId = viewId;
		}
		@Override
		protected void  parseResult(String resultStr) {
			if (resultStr.startsWith(tag)) {/* Error */
				ErrorData errorData = parseError(resultStr);
				errorData.setReqCode(HttpRequest.req_MarkVoucherUsed);
				errorData.setViewId(viewId);
				postView(errorData);
			} else {
				RMarkVoucherUsed retData = mGson.fromJson(resultStr,
						RMarkVoucherUsed.class);
				retData.setReqCode(HttpRequest.req_MarkVoucherUsed);
				retData.setViewId(viewId);
				postView(retData);
			}
		}
	}

}
