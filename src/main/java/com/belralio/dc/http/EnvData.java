/*
 * Exposes each server command as a method that forwards its arguments unchanged to one
 * HttpRequest. The constructor registers this object as that HttpRequest's IHttpRespose. Any
 * message given to notify is wrapped in a BaseState.BaseArgumentEvent and posted on the Otto bus.
 * The command methods return nothing, and each passes its requestCode straight through.
 */
package com.belralio.dc.http;

import com.belralio.dc.state.BaseState;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import okhttp3.OkHttpClient;

import org.json.JSONException;

public class EnvData implements IHttpRespose {

  /**
   * The bus that notify posts to; only subscribers registered on this same instance receive the
   * events.
   */
  private Bus mEventBus;
  /**
   * Each EnvData builds its own HttpRequest, which is given the client and Gson passed to the
   * constructor.
   */
  private HttpRequest mRequest;

  public EnvData(Bus eventBus, OkHttpClient client, Gson gson) {
    this.mEventBus = eventBus;
    mRequest = new HttpRequest(client, gson);
    mRequest.setEnvRespose(this);
  }

  public void notify(Object message) {

    // Otto dispatches by event class and generic types are erased, so every BaseArgumentEvent
    // subscriber receives each message whatever its payload type. Subscribers must check the
    // payload themselves.
    mEventBus.post(new BaseState.BaseArgumentEvent<>(message));
  }

  /**
   * None of these methods catches anything, so whatever the matching HttpRequest call throws
   * reaches the caller.
   */
  public void GetErrorCodes(int requestCode,String language) throws Exception {
    mRequest.sendGetErrorCodesCmd(requestCode,language);
  }

  public void UserRegister(int requestCode, String phoneNumber, String checkNo,
  String password, String User_Virtual_ID) throws Exception {
    mRequest.sendUserRegisterCmd(requestCode,phoneNumber,checkNo,password,User_Virtual_ID);
  }

  public void UserLogin(int requestCode,String username, String password) throws Exception {
    mRequest.sendUserLoginCmd(requestCode, username, password);
  }

  public void UserLogout(int requestCode) throws Exception {
    mRequest.sendUserLogoutCmd(requestCode);
  }

  public void GetCaptcha(int requestCode,String phone_number) throws Exception {
    mRequest.sendGetCaptchaCmd(requestCode,phone_number);
  }

  public void ChangePassword(int requestCode,String oldPassword, String newPassword, String checkNo)
      throws Exception {
    mRequest.sendChangePasswordCmd(requestCode,oldPassword, newPassword, checkNo);
  }

  public void IdentityCheck(int requestCode,String user_name, String user_id, String user_face_img_base64)
      throws Exception {
    mRequest.sendIdentityCheckCmd(requestCode,user_name, user_id, user_face_img_base64);
  }

  public void BindIC(int requestCode,String icid, String icid_name, String user_face_img_base64)
      throws Exception {
    mRequest.sendBindICCmd(requestCode,icid, icid_name, user_face_img_base64);
  }

  public void RechargeInfo(int requestCode,String pay_amount, String pay_channel, String vou_code)
      throws Exception {
    mRequest.sendRechargeInfoCmd(requestCode,pay_amount, pay_channel, vou_code);
  }

  public void Alipay(int requestCode,String out_trade_no, String subject) throws Exception {
    mRequest.sendAlipayCmd(requestCode,out_trade_no, subject);
  }

  public void Weixinpay(int requestCode,String out_trade_no, String subject) throws Exception {
    mRequest.sendWeixinpayCmd(requestCode,out_trade_no, subject);
  }

  public void UpdateToken(int requestCode, String device_token, String device_type)
      throws Exception {
    mRequest.sendUpdateTokenCmd(requestCode, device_token, device_type);
  }

  public void GetUserTradeStatus(int requestCode) throws Exception {
    mRequest.sendGetUserTradeStatusCmd(requestCode);
  }

  public void HasIDCheck(int requestCode) throws Exception {
    mRequest.sendHasIDCheckCmd(requestCode);
  }

  public void GetForegift(int requestCode) throws Exception {
    mRequest.sendGetForegiftCmd(requestCode);
  }

  public void GetBalance(int requestCode) throws Exception {
    mRequest.sendGetBalanceCmd(requestCode);
  }

  public void GetICBinding(int requestCode) throws Exception {
    mRequest.sendGetICBindingCmd(requestCode);
  }

  public void GetPackage(int requestCode) throws Exception {
    mRequest.sendGetPackageCmd(requestCode);
  }

  public void Withdrawals(int requestCode,String money_bike_amount, String money_cash_amount) throws Exception {
    mRequest.sendWithdrawalsCmd(requestCode,money_bike_amount, money_cash_amount);
  }

  public void ReturnForegift(int requestCode, String alipay_account) throws Exception {
    mRequest.sendReturnForegiftCmd(requestCode,alipay_account);
  }

  public void SendFeedback(int requestCode,String content, String contact, String method, String replied)
      throws Exception {
    mRequest.sendSendFeedbackCmd(requestCode,content, contact, method, replied);
  }

  /**
   * timestamp is a long passed on as is, while bike_no and Code stay strings.
   */
  public void GetBike(int requestCode, String bike_no, String Code, long timestamp)
      throws Exception {
    mRequest.sendGetBikeCmd(requestCode, bike_no, Code, timestamp);
  }

  /**
   * The coordinates are strings, while User_Virtual_ID is a primitive int here, unlike the boxed
   * Integer in the record queries below.
   */
  public void Rent(int requestCode,String bike_no, String lat, String lng, int User_Virtual_ID)
      throws Exception {
    mRequest.sendRentCmd(requestCode,bike_no, lat, lng, User_Virtual_ID);
  }

  /**
   * Times, coordinates, amount and card type are all strings, so their formatting is left entirely
   * to the caller.
   */
  public void BikeTradeRecord(int requestCode,String Code, String bike_no, String start_time, String start_lat,
      String start_lng, String end_time, String end_lat, String end_lng, String amount,
      String card_type) throws Exception {
    mRequest.sendBikeTradeRecordCmd(requestCode, Code, bike_no, start_time, start_lat, start_lng,
        end_time, end_lat, end_lng, amount, card_type);
  }

  /**
   * page, page_size and User_Virtual_ID are boxed Integers, so a null is forwarded without any
   * check.
   */
  public void GetTradeRecord(int requestCode, Integer page, Integer page_size, Integer User_Virtual_ID)
      throws Exception {
    mRequest.sendGetTradeRecordCmd(requestCode, page, page_size, User_Virtual_ID);
  }

  public void GetUserAccountRecords(int requestCode,Integer page, Integer page_size, Integer User_Virtual_ID,
      String recordInRedis) throws Exception {
    mRequest.sendGetUserAccountRecordsCmd(requestCode,page, page_size, User_Virtual_ID,
        recordInRedis);
  }

  /**
   * The two timestamps are forwarded in this order with no check that start precedes end.
   */
  public void BikeTrajectory(int requestCode,String bike_no, long start_timestamp, long end_timestamp)
      throws Exception {
    mRequest.sendBikeTrajectoryCmd(requestCode,bike_no, start_timestamp, end_timestamp);
  }

  public void VirtualRegister(int requestCode,String username, String phone, String password, String id_no,
      String id_name, String back_url) throws Exception {
    mRequest.sendVirtualRegisterCmd(requestCode,username, phone, password, id_no, id_name, back_url);
  }

  public void GetVirtualStatus(int requestCode) throws Exception {
    mRequest.sendGetVirtualStatusCmd(requestCode);
  }

  /**
   * lat and lng are strings, and no conversion from the gps package is applied to them here.
   */
  public void GetAroundStationInfo(int requestCode,String lat, String lng) throws Exception {
    mRequest.sendGetAroundStationInfoCmd(requestCode,lat, lng);
  }

  public void GetStationInfo(int requestCode,String station_no) throws Exception {
    mRequest.sendGetStationInfoCmd(requestCode,station_no);
  }

  public void RentRequest(int requestCode,String bike_no, String Code) throws Exception {
    mRequest.sendRentRequestCmd(requestCode,bike_no, Code);
  }

  public void RentCaptcha(int requestCode, String bike_no, String type, String captcha,
      String phone_number) throws Exception {
    mRequest.sendRentCaptchaCmd(requestCode, bike_no, type, captcha, phone_number);
  }

  public void CleanBalance(int requestCode) throws Exception {
    mRequest.sendCleanBalanceCmd(requestCode);
  }

  public void RevokeIdentityCheck(int requestCode) throws Exception {
    mRequest.sendRevokeIdentityCheckCmd(requestCode);
  }

  public void UnbindIC(int requestCode) throws Exception {
    mRequest.sendUnbindICCmd(requestCode);
  }

  /**
   * response, amount and orderNo are forwarded as raw strings without parsing.
   */
  public void PayUNotify(int requestCode,String response, String amount, String orderNo) throws Exception {
    mRequest.sendPayUNotifyCmd(requestCode,response, amount, orderNo);
  }

  /**
   * This method, getUserDetailInfo and MarkVoucherUsed declare only JSONException, so their
   * callers need not catch Exception.
   */
  public void userDetailInfo(int requestCode, String realName, String year, String month,
      String day, String id_no, String userName, String email) throws JSONException {
    mRequest.sendUserDetailInfoCmd(requestCode, realName, year, month, day, id_no, userName, email);
  }

  public void getUserDetailInfo(int requestCode) throws JSONException {
    mRequest.sendGetUserDetailInfoCmd(requestCode);
  }

  /**
   * Declares Exception again, like the earlier commands.
   */
  public void GetDepositAmount(int requestCode,String voucherCode) throws Exception {
    mRequest.sendGetDepositAmountCmd(requestCode, voucherCode);
  }

  public void MarkVoucherUsed(int requestCode, String voucherCode) throws JSONException {
    // Forwards to setMarkVoucherUsedCmd, the only target here without the send prefix.
    mRequest.setMarkVoucherUsedCmd(requestCode, voucherCode);
  }
}
