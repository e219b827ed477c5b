/*
 * Keeps one shared instance that maps the ACTIVITY_IDX_* numbers to activity class names, tracks
 * at most one live instance per screen, and starts or finishes screens from whichever activity was
 * last made current. setCurrActivity registers an activity and makes it current, and
 * doOnActivityDestroy clears its slot; showActivity, the tip dialogs, the version lookups,
 * getResStr and the delayed web jump all act through that current activity. One dialog slot is
 * shared by the tip and Ble dialogs, so opening one dismisses the other. The remaining methods
 * hold no screen state: date and time strings, bitmap sampling and rotation, a single
 * notification, and byte, BCD and hex conversions.
 */
package com.belralio.dc.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.AboutActivity;
import com.belralio.dc.activity.BillActivity;
import com.belralio.dc.activity.CaptureActivity;
import com.belralio.dc.activity.CarRecordActivity;
import com.belralio.dc.activity.CertifyActivity;
import com.belralio.dc.activity.ClauseActiity;
import com.belralio.dc.activity.CompleteActivity;
import com.belralio.dc.activity.DetailInfoActivity;
import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.activity.FeedbackActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.LoginActivity;
import com.belralio.dc.activity.ManagerActivity;
import com.belralio.dc.activity.NaviLocActivity;
import com.belralio.dc.activity.PackageActivity;
import com.belralio.dc.activity.PolylineActivity;
import com.belralio.dc.activity.ProfileActivity;
import com.belralio.dc.activity.ProfileUserInfoActivity;
import com.belralio.dc.activity.RechargeCompleteActivity;
import com.belralio.dc.activity.RecordDetailActivity;
import com.belralio.dc.activity.ReturnWithdrawActivity;
import com.belralio.dc.activity.SplashActivity;
import com.belralio.dc.activity.StationActivity;
import com.belralio.dc.activity.StationStoreActivity;
import com.belralio.dc.activity.UpdateWarsawCardActivity;
import com.belralio.dc.activity.WalletActivity;
import com.belralio.dc.activity.WebActivity;
import com.belralio.dc.activity.WithdrawActivity;
import com.belralio.dc.activity.payment.ForegiftActivity;
import com.belralio.dc.activity.payment.PayUActivity;
import com.belralio.dc.activity.payment.RechargeActivity;
import com.belralio.dc.base.utils.MD5Util;
import com.belralio.dc.beans.User;
import com.belralio.dc.listener.DialogListListener;
import com.belralio.dc.listener.DialogListener;
import com.belralio.dc.service.GotoMsgService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * All user interface common method
 */
public enum UiCommon {
    /**
     * The only instance; its constructor runs once, when the enum class is first used, and fills
     * the screen tables and data paths before any method can be called.
     */
    INSTANCE;
    /**
     * Activity class names stored by position; the constructor adds them in index order, so each
     * ACTIVITY_IDX_* value must equal its position here.
     */
    private List<String> iActiNameList = new ArrayList<String>();
    /**
     * Each index is a position in both iActiNameList and iAllActi, so a new screen needs the next
     * free number and an add at that same position in the constructor.
     */
    public static final int ACTIVITY_IDX_ROOT = 0;
    public static final int ACTIVITY_IDX_HOME = 1;
    public static final int ACTIVITY_IDX_LOGIN = 2;
    public static final int ACTIVITY_IDX_WEB = 3;
    public static final int ACTIVITY_IDX_CAPTURE = 4;
    public static final int ACTIVITY_IDX_CARRECORD = 5;
    public static final int ACTIVITY_IDX_ABOUT = 6;
    public static final int ACTIVITY_IDX_SET_FEEDBACK = 7;
    public static final int ACTIVITY_REGIST_CLAUSE = 8;
    public static final int ACTIVITY_IDX_WITHDRAWAL = 9;
    public static final int ACTIVITY_IDX_RECHARGE = 10;
    public static final int ACTIVITY_IDX_PROFILE = 11;
    public static final int ACTIVITY_IDX_DETAIL = 12;
    public static final int ACTIVITY_IDX_STATION = 13;
    public static final int ACTIVITY_IDX_WALLET = 14;
    public static final int ACTIVITY_IDX_CERTIFY = 15;
    public static final int ACTIVITY_IDX_PACKAGE = 16;
    public static final int ACTIVITY_IDX_FOREGIFT = 17;
    public static final int ACTIVITY_IDX_COMPLETE = 18;
    public static final int ACTIVITY_IDX_NAVI = 19;
    public static final int ACTIVITY_IDX_STORE = 20;
    public static final int ACTIVITY_IDX_BILL = 21;
    public static final int ACTIVITY_IDX_WITHDRAW_RETURN = 22;
    public static final int ACTIVITY_IDX_MANAGER = 23;
    public static final int ACTIVITY_IDX_POLYLINE = 24;
    public static final int ACTIVITY_IDX_PAYU = 25;
    public static final int ACTIVITY_IDX_RECHARGE_COMPLETE = 26;
    public static final int ACTIVITY_IDX_DETAIL_INFO = 27;
    public static final int ACTIVITY_IDX_USERINFO = 28;
    public static final int ACTIVITY_IDX_WARSAARD = 29;
    /**
     * Index of the screen last passed to setCurrActivity; it starts at 0, the root screen, before
     * anything registers.
     */
    private int iCurrActiIdx;
    /**
     * One slot per screen index, holding that screen's live instance or null. The finish methods
     * leave slots as they are; only doOnActivityDestroy sets a slot back to null.
     */
    public List<Activity> iAllActi;
    /**
     * Standard MIME type for Android package archives.
     */
    public static final String APK_CONTENT_TYPE = "application/vnd.android.package-archive";
    /**
     * One id is shared by displayNotifcation and cancelNotifcation, so each new notification
     * replaces the previous one and cancel removes whichever is showing.
     */
    public static final int PLAYING_NOTIFY_ID = 678661;

    public static int MY_PID = 0;
    public static String VERSION_NAME = "1.0.0";
    public static String DUID = "";
    public static User user=null;
    /**
     * The dialog methods treat 321 as not yet measured and replace it with the real screen width
     * on first use; any other value is used as it is.
     */
    public static int widthPixels = 321;

    /**
     * Filled in by the constructor as folders under external storage plus DEFAULT_DATA_BASEPATH;
     * nothing here creates the folders.
     */
    public String DEFAULT_DATA_IMAGEPATH  = "";
    public String DEFAULT_DATA_FILE  = "";
    public String DEFAULT_DATA_TEMP  = "";
    public String DEFAULT_DATA_BIG_IMAGEPATH  = "";
    private final static String DEFAULT_DATA_BASEPATH = "/dc_gdf_d";
    /**
     * The shared slot for the tip and Ble dialogs. It still holds a dialog after dismissal, so
     * isBleDialogShow checks isShowing and not just null.
     */
    private Dialog dialog1;
    /**
     * The last toast from showTip, kept so the next call can cancel it before showing its own.
     */
    private Toast mToast;
    /**
     * timer and timeBigen belong to timeOut: the running poll and the millisecond time it started.
     */
    private Timer timer;
    private long timeBigen;
    /**
     * Points at the text view of the Ble dialog that is currently open, or is null; the
     * updateBleDialog methods write to it only when it is set.
     */
    private TextView tvBleSize = null;

    /**
     * Each add passes its constant as the position, which works only because the constants run
     * from 0 to 29 in the same order as these calls; adding at a position past the list end would
     * throw.
     */
    UiCommon() {
        iActiNameList.add(ACTIVITY_IDX_ROOT, SplashActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_HOME, HomeActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_LOGIN, LoginActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_WEB, WebActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_CAPTURE, CaptureActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_CARRECORD, CarRecordActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_ABOUT, AboutActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_SET_FEEDBACK, FeedbackActivity.class.getName());
        iActiNameList.add(ACTIVITY_REGIST_CLAUSE, ClauseActiity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_WITHDRAWAL, WithdrawActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_RECHARGE, RechargeActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_PROFILE, ProfileActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_DETAIL, RecordDetailActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_STATION, StationActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_WALLET, WalletActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_CERTIFY, CertifyActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_PACKAGE, PackageActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_FOREGIFT, ForegiftActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_COMPLETE, CompleteActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_NAVI, NaviLocActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_STORE, StationStoreActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_BILL, BillActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_WITHDRAW_RETURN, ReturnWithdrawActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_MANAGER, ManagerActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_POLYLINE, PolylineActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_PAYU, PayUActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_RECHARGE_COMPLETE, RechargeCompleteActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_DETAIL_INFO, DetailInfoActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_USERINFO, ProfileUserInfoActivity.class.getName());
        iActiNameList.add(ACTIVITY_IDX_WARSAARD, UpdateWarsawCardActivity.class.getName());
        // Filling every slot with null lets set() and get() use any valid index before that screen
        // has ever registered.
        iAllActi = new ArrayList<Activity>(iActiNameList.size());
        int iSize = iActiNameList.size();
        for (int i = 0; i < iSize; i++) {
            iAllActi.add(i, null);
        }
        // Example: with storage at /sdcard, the image folder becomes /sdcard/dc_gdf_d/IMAGE; the
        // other three differ only in the last part.
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        DEFAULT_DATA_IMAGEPATH = basePath + DEFAULT_DATA_BASEPATH+"/IMAGE";
        DEFAULT_DATA_TEMP = basePath + DEFAULT_DATA_BASEPATH+"/TEMP";
        DEFAULT_DATA_BIG_IMAGEPATH = basePath + DEFAULT_DATA_BASEPATH+"/BIGIMAGE";
        DEFAULT_DATA_FILE = basePath + DEFAULT_DATA_BASEPATH+"/FILE";
    }

    /**
     * Looks up the slot by the activity's class name, stores this instance there if another was
     * held, and makes it current. The index is returned so the caller can tell which screen it is.
     */
    public int setCurrActivity(Activity aCurrAct) {
        iCurrActiIdx = getActiIdxFromClsName(aCurrAct.getClass().getName());
        if (iAllActi.get(iCurrActiIdx) != aCurrAct) {
            iAllActi.set(iCurrActiIdx, aCurrAct);
        }
        return iCurrActiIdx;
    }

    public int getCurrActiIdx() { return iCurrActiIdx; }

    /**
     * Clears the slot only if it still holds this exact instance, so destroying an older instance
     * does not wipe a newer one of the same class that has already registered.
     */
    public void doOnActivityDestroy(Activity aActi) {
        int iIdx = getActiIdxFromClsName(aActi.getClass().getName());
        if (iAllActi.get(iIdx) == aActi) {
            iAllActi.set(iIdx, null);
        }
    }

    /**
     * Linear search by exact class name. When no name matches, the loop runs to the end and the
     * list size (30) is returned, which is not a valid slot.
     */
    public int getActiIdxFromClsName(String aClsName) {
        int i, iSize = iActiNameList.size();
        for (i = 0; i < iSize; i++) {
            if (iActiNameList.get(i).equals(aClsName)) {
                break;
            }
        }
        return i;
    }

    /**
     * Finishes every tracked activity except the one in slot 1, the home screen.
     */
    public void finishAct1() {
        for (Activity tmpActi : iAllActi) {
            if (tmpActi != null && iAllActi.get(1) != tmpActi) {
                tmpActi.finish();
            }
        }
    }

    /**
     * Returns null when the current screen's slot has been cleared by doOnActivityDestroy.
     */
    public Activity getCurrActivity() {
        return iAllActi.get(iCurrActiIdx);
    }

    // close this app when the root activity is current
    public boolean processBackKey() {
        boolean isRet = false;
        // True means the key was handled by closing every screen; on any other screen it returns
        // false and the caller keeps its usual back behaviour.
        if (iCurrActiIdx == ACTIVITY_IDX_ROOT) {
            finishApp();
            isRet = true;
        }
        return isRet;
    }

    /**
     * Delegates to finishAppNow, which finishes every tracked activity.
     */
    public void finishApp() {
        finishAppNow();
    }

    /**
     * Finishes each non-null slot; slots are emptied later, as each activity reports its
     * destruction through doOnActivityDestroy.
     */
    public void finishAppNow() {
        for (Activity tmpAct : iAllActi) {
            if (tmpAct != null) {
                tmpAct.finish();
            }
        }
    }

    /**
     * Same loop as finishAppNow; logout and the login branch of showActivity call this one.
     */
    public void finishALL() {
        for (Activity tmpAct : iAllActi) {
            if (tmpAct != null) {
                tmpAct.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity except the instances in the root and home slots.
     */
    public void finishAct() {
        for (Activity tmpAct : iAllActi) {
            if (tmpAct != null && iAllActi.get(ACTIVITY_IDX_ROOT) != tmpAct && iAllActi.get(ACTIVITY_IDX_HOME) != tmpAct) {
                tmpAct.finish();
            }
        }
    }

    /**
     * Builds an explicit intent from the stored class name and starts it from the current
     * activity, so some activity must already be registered. Root and home first close everything
     * but root and home, and login closes everything. Any other index starts on top of the stack
     * with no flags.
     */
    public void showActivity(int aActiIdx, Bundle aOptions) {
        Activity currActi = getCurrActivity();
        Intent iIntent = new Intent();
        iIntent.setClassName(currActi.getPackageName(), iActiNameList.get(aActiIdx));
        if (aOptions != null) {
            iIntent.putExtras(aOptions);
        }
        // Root is brought forward with REORDER_TO_FRONT, while home and login use CLEAR_TOP so the
        // activities above an existing instance are removed.
        if (aActiIdx == ACTIVITY_IDX_ROOT) {
            finishAct();
            iIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (aActiIdx == ACTIVITY_IDX_HOME) {
            finishAct();
            iIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (aActiIdx == ACTIVITY_IDX_LOGIN) {
            finishALL();
            iIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        currActi.startActivity(iIntent);
    }

    /**
     * Like showActivity but with no finishing and no flags; the result comes back to the current
     * activity under requestCode.
     */
    public void showActivityForResult(int aActiIdx, Bundle aOptions, int requestCode) {
        Activity currActi = getCurrActivity();
        Intent iIntent = new Intent();
        iIntent.setClassName(currActi.getPackageName(), iActiNameList.get(aActiIdx));
        if (aOptions != null) {
            iIntent.putExtras(aOptions);
        }
        currActi.startActivityForResult(iIntent, requestCode);
    }
    /**
     * Clearing tvBleSize first makes later updateBleDialog calls do nothing; dialog1 keeps the
     * dismissed dialog.
     */
    public void closeDialog(){
        if(dialog1!=null){
            tvBleSize=null;
            dialog1.dismiss();
        }
    }
    /**
     * Shows a centred tip in the shared slot after dismissing what it held. tipStr2 null hides the
     * second line. lixStr is a string resource id for the button, or -1 for the default text. The
     * dialog cannot be cancelled with back, so it closes only through the confirm area.
     */
    public void showDialog(Activity activity, String tipStr, String tipStr2, final DialogListener confirmListener,int lixStr){
        if(dialog1!=null){
            dialog1.dismiss();
        }
        dialog1 = new Dialog(activity, R.style.myDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_tip1, null);

        TextView tView = (TextView) view.findViewById(R.id.tvTip);
        // A null tip shows empty text instead of passing null to setText.
        if (tipStr == null) {
            tView.setText("");
        } else {
            tView.setText(tipStr);
        }
        TextView tView2=(TextView)view.findViewById(R.id.tvTip2);
        if(tipStr2==null){
            tView2.setVisibility(View.GONE);
        }else{
            tView2.setText(tipStr2);
        }
        TextView img=(TextView)view.findViewById(R.id.tvConfirm);
        // -1 is the marker for the default label; any other value is passed to setText as a
        // resource id, so it must be a valid string resource.
        if(lixStr==-1){
            img.setText(R.string.i_konwn);
        }else{
            img.setText(lixStr);
        }
        View imgCancin=view.findViewById(R.id.llConfirm);
        imgCancin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap just dismisses; with a listener the dialog is passed to
                // onConfirm, which then has to dismiss it itself.
                if(confirmListener==null){
                    dialog1.dismiss();
                }else{
                    confirmListener.onConfirm(dialog1);
                }
            }
        });
        dialog1.setContentView(view);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Measures the screen once and caches the width in the static field, so later dialogs
        // reuse it without measuring again.
        if(widthPixels == 321){
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            widthPixels = metrics.widthPixels;
        }
        // Example: a width of 1080 px gives a dialog 864 px wide, since the cast drops the
        // fraction.
        lp.width = (int) (widthPixels*0.8); //宽高可设置具体大小
        dialogWindow.setAttributes(lp);
        dialog1.setCancelable(false);
        dialog1.show();
    }
    /**
     * True only while the shared dialog is on screen, whichever of the tip or Ble dialogs it is.
     */
    public boolean isBleDialogShow(){
        if(dialog1!=null&&dialog1.isShowing()){
            return true;
        }
        return false;
    }
    /**
     * Closes the shared dialog, then shows the Ble layout and keeps its size text view in
     * tvBleSize so updateBleDialog can change it. Back or an outside tap cancels it and calls
     * cancelListener.
     */
    public void showBleDialog(Activity activity, DialogInterface.OnCancelListener cancelListener){
        closeDialog();
        dialog1 = new Dialog(activity, R.style.myDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_ble_tip, null);
        ImageView imgNaviBle=(ImageView)view.findViewById(R.id.ivBleBike);
        tvBleSize=(TextView)view.findViewById(R.id.tvSize);
        dialog1.setContentView(view);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The fixed size is given in dp and turned into pixels: on a density of 2.0 this is 700 by
        // 400 px.
        lp.height =convertDip2Pixel(350);//宽高可设置具体大小
        lp.width=convertDip2Pixel(200);//宽高可设置具体大小
        dialogWindow.setAttributes(lp);
        dialog1.setCancelable(true);
        dialog1.setOnCancelListener(cancelListener);
        dialog1.show();
    }

    /**
     * Shows the text as it is; does nothing once closeDialog has cleared tvBleSize.
     */
    public void updateBleDialog(Activity activity,String deviceIdStr){
        if(tvBleSize!=null){
            tvBleSize.setText(deviceIdStr);
        }
    }
    /**
     * Fills the ble_scan_size resource with the count and renders the result as HTML, so markup in
     * that resource is shown as styling.
     */
    public void updateBleDialog(Activity activity,int size){
        if(tvBleSize!=null){
            String str =activity.getString(R.string.ble_scan_size,size);
            tvBleSize.setText(Html.fromHtml(str));
        }
    }
    /**
     * Same flow as showBleDialog with another layout, 240 by 240 dp; here tvBleSize points at the
     * title, so the update methods replace the title text.
     */
    public void showBleDialog2(Activity activity, DialogInterface.OnCancelListener cancelListener){
        closeDialog();
        dialog1 = new Dialog(activity, R.style.myDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_ble_tip2, null);
        tvBleSize=(TextView)view.findViewById(R.id.tvTitle);
        dialog1.setContentView(view);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height =convertDip2Pixel(240);//宽高可设置具体大小
        lp.width=convertDip2Pixel(240);//宽高可设置具体大小
        dialogWindow.setAttributes(lp);
        dialog1.setCancelable(true);
        dialog1.setOnCancelListener(cancelListener);
        dialog1.show();
    }
    /**
     * Returns at once while webTimer is pending, so only one delayed web-page jump is scheduled at
     * a time. A null activity falls back to the current one.
     */
    public void showDialog(Activity activity,String tipStr,String url){
        if(webTimer!=null){
            return ;
        }
        if (activity == null) {
            activity = getCurrActivity();
        }
        // Uses its own local dialog instead of dialog1, so the shared slot is not touched; only
        // the scheduled task in openWebAfterTip closes it.
        Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_tip, null);
        TextView tView = (TextView) view.findViewById(R.id.tvTip);
        if (tipStr == null) {
            tView.setText("");
        } else {
            tView.setText(tipStr);
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if(widthPixels == 321){
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            widthPixels = metrics.widthPixels;
        }
        lp.width = (int) (widthPixels*0.8); //宽高可设置具体大小
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
        // The dialog is shown first, then the web screen is scheduled to open 600 ms later.
        openWebAfterTip(dialog,url);
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; read-only mounts count
     * as absent.
     */
    public boolean isExternalStorageExist(){
        boolean flag = false;
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            flag = true;
        }
        return flag;
    }

    public boolean isFileExists(String filePath){
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Joins path and name with "/"; any exception during the check counts as not existing.
     */
    public boolean isImageFileExists(String fileName,String path){
        boolean flag = false;
        try{
            File file = new File(path+"/"+fileName);
            flag = file.exists();
        }catch (Exception e){
        }
        return flag;
    }

    /**
     * Creates the folder if needed, then copies the stream in 1 KB chunks into the file. Errors
     * are printed, not thrown, so a failed copy can leave a partial file. The caller's input
     * stream is always closed here.
     */
    public void writeFileToSDFromInput(String path, String fileName, InputStream input){
        File file = null;
        OutputStream output = null;
        try{
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // createNewFile does nothing if the file exists; opening FileOutputStream then
            // overwrites the old content.
            file = new File(path+File.separator+fileName);
            file.createNewFile();
            output = new FileOutputStream(file);
            byte buffer [] = new byte[1024];
            int temp = 0;
            while(-1 != (temp = input.read(buffer)))
            {
                output.write(buffer,0,temp);
            }
            output.flush();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // The input is closed before the output; if closing input throws, the output close is
            // skipped.
            try{
                input.close();
                if(output != null){
                    output.close();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, and
     * 22.5 + 0.5 = 23 px.
     */
    public int convertDip2Pixel(int dipVal) {
        MyApplication appRoot = MyApplication.getInstance();
        float scale = appRoot.getResources().getDisplayMetrics().density;
        return (int) ((dipVal * scale) + 0.5f);
    }

    /**
     * Inverse of convertDip2Pixel with the same rounding: 45 px at density 2.0 is 22.5, which
     * becomes 23 dp.
     */
    public int convertPixel2Dip(int pxVal) {
        MyApplication appRoot = MyApplication.getInstance();
        float scale = appRoot.getResources().getDisplayMetrics().density;
        return (int) ((pxVal / scale) + 0.5f);
    }

    /**
     * Reads versionCode through the current activity, which must be an ExActivity; returns -1 when
     * there is no current activity or the package is not found.
     */
    public int getCurrVersionCode() {
        ExActivity aExAct = (ExActivity) getCurrActivity();
        if (aExAct != null) {
            try {
                PackageManager pm = aExAct.getPackageManager();
                PackageInfo pkgInfo = pm.getPackageInfo(aExAct.getPackageName(), 0);
                return pkgInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("sean", "getCurrVersionCode() NameNotFoundException");
            }
        }
        return -1;
    }

    /**
     * Reads the version code as decimal digits, main.release.fix, using the last two digits for
     * release and fix: 123 gives "1.2.3" and 1205 gives "12.0.5". Any code of 0 or below,
     * including the -1 failure value, returns "" and leaves VERSION_NAME as it was.
     */
    public String getCurrVersionName() {
        int iVer = getCurrVersionCode();
        String sVer = "";
        if (iVer > 0) {
            int iFixVer = iVer % 10;
            int iReleaseVer = (iVer / 10) % 10;
            int iMainVer = iVer / 100;
            sVer = String.format("%1$d.%2$d.%3$d", iMainVer, iReleaseVer, iFixVer);
            VERSION_NAME=sVer;
        }
        return sVer;
    }
    /**
     * Unlike getCurrVersionName, this returns the package's own versionName string, falling back
     * to "1.0.0" when the package is not found.
     */
    public String getCurr_VersionName(){
        ExActivity aExAct = (ExActivity) getCurrActivity();
        PackageManager pm = aExAct.getPackageManager();
        PackageInfo pkgInfo;
        String versionName="1.0.0";
        try {
            pkgInfo = pm.getPackageInfo(aExAct.getPackageName(), 0);
            versionName=pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Loads the string resource through the current activity and fills its placeholders with rest;
     * returns null when no activity is current.
     */
    public String getResStr(int resId, Object... rest){
        Context current = null;
        if (getCurrActivity() == null) {
            return null;
        }else{
            current = getCurrActivity().getBaseContext();
        }
        String str = current.getString(resId);
        return String.format(str, rest);
    }
    /**
     * When the month and day of month match the current date, returns the today resource plus the
     * time; otherwise it formats with the month-day pattern.
     */
    public String getDateStr(Calendar calendar) {
        Calendar todayCal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日 HH:mm");
        if (calendar.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH)) {
            return getCurrActivity().getString(R.string.today)+" "+format.format(calendar.getTime());
        }
        return format1.format(calendar.getTime());
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss". If parsing fails, calendar1 keeps the current time, so the
     * result is today's label with the present time. Otherwise the output is "MM-dd HH:mm", or the
     * today label plus "HH:mm".
     */
    public String getDateStr(String calendar) {
        Calendar todayCal = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(calendar);
            calendar1.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format1 = new SimpleDateFormat("MM-dd HH:mm");
        if (calendar1.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH)) {
            return getCurrActivity().getString(R.string.today)+" "+format.format(calendar1.getTime());
        }
        return format1.format(calendar1.getTime());
    }
    /**
     * Rounds to two decimals by formatting and parsing back, using DecimalFormat's default
     * half-even rounding: 3.14159 becomes 3.14.
     */
    public float floatFormat(float f){
        DecimalFormat format = new DecimalFormat("0.00");
        String formatted= format.format(f);
        return Float.parseFloat(formatted);
    }
    /**
     * Cancelling the previous toast keeps only the latest message on screen. The application
     * context is used, so it works with no activity current.
     */
    public void showTip(String formatStr, Object... rest) {
        if (mToast != null) {
            mToast.cancel();
        }
        String str = String.format(formatStr, rest);
        // Texts longer than 10 characters stay on screen for the long duration, and shorter ones
        // for the short duration.
        int duration = str.length()>10? Toast.LENGTH_LONG: Toast.LENGTH_SHORT;
        mToast = Toast.makeText(MyApplication.getInstance(),str,duration);
        mToast.show();
    }
    /**
     * Shows error in the custom tip layout, centred, for the short duration. Unlike showTip, an
     * earlier toast is not cancelled.
     */
    public void showTip2(String error,int num){
        LayoutInflater aExAct = LayoutInflater.from(MyApplication.getInstance());
        View view = aExAct.inflate(R.layout.tip, null);
        TextView tvTip=(TextView)view.findViewById(R.id.tvTip);
        tvTip.setText(error);
        Toast toast = new Toast(MyApplication.getInstance());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
    /**
     * Deletes the file if it exists; when it is missing and otherShow is true, shows a tip
     * instead.
     */
    public void delHeadFile(String temp,boolean otherShow){
        File file=new File(temp);
        if(file.exists()){
            file.delete();
        }else{
            if(otherShow){
                showTip("请选择图片文件！");
            }
        }
    }
    /**
     * Clears the app's base data folder: for each entry it deletes the files directly inside it,
     * then the entry itself. The base folder stays. Any exception ends the clearing silently.
     */
    public void deletAllImgFiles(){
        try {
            String path=Environment.getExternalStorageDirectory().getAbsolutePath()+DEFAULT_DATA_BASEPATH;
            File file=new File(path);
            if(file.exists()&&file.isDirectory()){
                File[] fles=file.listFiles();
                for(File ff:fles){
                    File[] gg=ff.listFiles();
                    for(File mm:gg){
                        mm.delete();
                    }
                    ff.delete();
                }
            }
        }catch (Exception e){
        }
    }
    /**
     * Returns cmonth minus the seconds passed since lastTime, so cmonth is a limit in seconds: a
     * limit of 900 with lastTime ten minutes ago gives 900 - 600 = 300, and past the limit the
     * result is negative.
     */
    public long TimeOfTwoDate(String lastTime, int cmonth) {
        long l = Time2Long(getNowTime());
        long l2 = Time2Long(lastTime);
        return cmonth - (l - l2)/1000;
    }
    /**
     * Whole minutes from lastTime to carTime, rounded down, with 0 for a non-positive gap:
     * 10:00:00 to 10:05:30 gives 330000 ms, which becomes 5.
     */
    public int getBetweenDate(String lastTime,String carTime){
        long l1 = Time2Long(lastTime);
        long l2 = Time2Long(carTime);
        int time=(int)((l2-l1)/1000/60);
        if(time>0){
            return time;
        }
        return 0;
    }
    /**
     * The current moment as "yyyy-MM-dd HH:mm:ss", the same pattern Time2Long parses.
     */
    public String getNowTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the device time zone.
     */
    public String getCarTime(long curDate){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(new Date(curDate));
    }
    /**
     * Takes the short weekday name for the device locale and returns only its last character, for
     * example "n" from "Mon" in English.
     */
    public String getWeekday(){
        String futureDate = new SimpleDateFormat("E").format(new Date(System.currentTimeMillis()));
        return futureDate.substring(futureDate.length()-1,futureDate.length());
    }
    /**
     * Normalises a date by parsing and formatting it again, so "8:5" style short fields become
     * zero-padded. Text after the date is ignored, and an unparseable input is returned unchanged.
     */
    public String getYearMonthDay(String time){
        String resultStr="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            resultStr=format.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            resultStr=time;
        }
        return resultStr;
    }
    /**
     * Same round trip as getYearMonthDay with minutes kept; unparseable input is returned
     * unchanged.
     */
    public String getYearMonthDay2(String time){
        String resultStr="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            resultStr=format.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            resultStr=time;
        }
        return resultStr;
    }
    /**
     * Round trip through "HH:mm": "8:5" becomes "08:05"; unparseable input is returned unchanged.
     */
    public String getTime(String time){
        String resultStr="";
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            resultStr=format.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            resultStr=time;
        }
        return resultStr;
    }
    /**
     * Starts with the current milliseconds as text and appends random digits until the length
     * reaches 20. The check runs after each append, so at least one digit is always added: a
     * 13-digit time gets 7 more.
     */
    public String getSuijiStr(){
        String curDate =null;
        Random mrandom=new Random();
        curDate = String.valueOf(System.currentTimeMillis());
        for(int i=0;i<20;i++){
            curDate +=""+mrandom.nextInt(10);
            if(curDate.length()>=20){
                break;
            }
        }
        return curDate;
    }
    //日期转时间戳
    public long Time2Long(String date){
        // Returns 0 when the text does not match "yyyy-MM-dd HH:mm:ss", so callers doing
        // arithmetic on it get the distance from the epoch.
        long times=0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            times=format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
    /**
     * Normalises a full timestamp by parsing and formatting it again; unparseable input is
     * returned unchanged.
     */
    public String formatGet(String date){
        String resultStr="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            resultStr=format.format(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            resultStr=date;
        }
        return resultStr;
    }

    /**
     * Both times are moved to the midnight that starts their day. They count as adjacent when
     * at most 24 h + 1 s apart, so the same day also returns true.
     */
    public boolean isYesterday(Calendar calendar){
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY,0);
        today.set(Calendar.MINUTE,0);
        today.set(Calendar.SECOND,0);
        Calendar sendCal=Calendar.getInstance();
        sendCal.setTimeInMillis(calendar.getTimeInMillis());
        sendCal.set(Calendar.HOUR_OF_DAY,0);
        sendCal.set(Calendar.MINUTE,0);
        sendCal.set(Calendar.SECOND,0);
        if(Math.abs(today.getTimeInMillis()-sendCal.getTimeInMillis())<=3600*24*1000+1000){
            return true;
        }
        return false;
    }
    /**
     * Same normalising round trip, cut to minutes; unparseable input is returned unchanged.
     */
    public String formatGet2(String date){
        String resultStr="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            resultStr=format.format(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            resultStr=date;
        }
        return resultStr;
    }
    /**
     * Compares two "yyyy-MM-dd" days. It returns 1 when month or year differ, 2 when both are in
     * the same month and time2 is earlier, and 0 when time2 is the same day or later, or when
     * either input fails to parse.
     */
    public int Time2Beyang(String time1,String time2){
        try {
            int iRet=0;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = format.parse(time1);
            Date date2 = format.parse(time2);
            if(date1.getMonth()!=date2.getMonth()||date1.getYear()!=date2.getYear()){
                iRet=1;
            }else{
                if(date2.getTime()<date1.getTime()){
                    iRet=2;
                }
            }
            return iRet;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * 计算合适的bitmap.
     * <p/>
     * 如果maxNumOfPixels不为"UNCONSTRAINED"，则根据maxNumOfPixels计算，可能会比maxNumOfPixels稍大（不会太大）.
     * <p/>
     * 如果minSideLength不为"UNCONSTRAINED"，则根据minSideLength计算，可能会比minSideLength稍小（不会太小）.
     *
     * @param minSideLength   图片要求的最小边长，如果不需要这个参数，赋值为UNCONSTRAINED
     * @param maxNumOfPixels 图片要求的最大象素数, 如果不需要这个参数，赋值为"UNCONSTRAINED".
     * @return 适当的bitmap sample.
     */
    public int computeSampleSize(BitmapFactory.Options options,
                                 int minSideLength, int maxNumOfPixels) {
        // Rounds the raw sample size up to a power of two while it is at most 8, and up to a
        // multiple of 8 above that: 3 becomes 4, 5 becomes 8, 10 becomes 16 and 17 becomes 24.
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * -1 stands for "unconstrained" in both limits. The pixel limit gives the smallest size that
     * fits the image under maxNumOfPixels, and the side limit gives the largest size that keeps
     * both sides at least minSideLength.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // Example: a 4000x3000 image with a 1,000,000 pixel limit gives sqrt(12) = 3.46, so
        // lowerBound is 4. With no side limit, upperBound is 128 and 4 is returned.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel limit wins because the larger sample is
        // returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    /**
     * Rounds both coordinates to six decimals, changing and returning the same Location. Null
     * input, or a latitude or longitude of exactly 0, returns null.
     */
    public Location locationFormat(Location location){
        if(location!=null&&location.getLatitude()!=0&&location.getLongitude()!=0){
            DecimalFormat df=new DecimalFormat("0.000000");
            location.setLatitude(Double.parseDouble(df.format(location.getLatitude())));
            location.setLongitude(Double.parseDouble(df.format(location.getLongitude())));
        }else{
            location=null;
        }
        return location;
    }
    /**
     * Looks for an exact class name match among at most 30 running services reported by
     * ActivityManager; an empty list gives false.
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    /*
     * Loads the stored signature image named by the MD5 of the text, then deletes the file.
     */
    public Bitmap GetSignPic(String mSignText){
        // Texts shorter than 8 characters return null without touching storage or showing a tip.
        if(mSignText==null||mSignText.length()<8){
            return null;
        }
        Bitmap bitmap = null;
        FileInputStream fileInputStream=null;
        String filename = MD5Util.MD5(mSignText);
        try {
            if(UiCommon.INSTANCE.isExternalStorageExist() &&UiCommon.INSTANCE.isFileExists(DEFAULT_DATA_IMAGEPATH+ File.separator+filename)) {
                File outFile = new File(DEFAULT_DATA_IMAGEPATH+File.separator+filename);
                fileInputStream = new FileInputStream(outFile);
                bitmap=  BitmapFactory.decodeStream(fileInputStream);
                // The file is deleted right after decoding, so a later call for the same text
                // finds nothing, shows the storage tip and returns null.
                UiCommon.INSTANCE.delHeadFile(DEFAULT_DATA_IMAGEPATH+ File.separator+filename,true);
            }else {
                UiCommon.INSTANCE.showTip("检查SD卡是否安装");
            }
        }catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fileInputStream != null){
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * Masks a name: null, empty or one character becomes "*"; two characters become "*" plus the
     * second; longer names have only the second character replaced, so "ABCD" becomes "A*CD".
     */
    public String doAnonymous(String studName){
        if(studName==null||studName.length()==0||studName.length()==1){
            studName="*";
        }else if(studName.length()==2){
            studName="*"+studName.substring(1,studName.length());
        }else{
            studName=studName.substring(0,1)+"*"+studName.substring(2,studName.length());
        }
        return studName;
    }
    /**
     * Builds m, then the first six characters of MD5Util.MD5 of the stored phone with "/" after
     * each pair, then a random UUID and the current milliseconds. Example: characters "abcdef"
     * give "ab/cd/ef/".
     */
    public String getOKey(Context context,String m){
        String suijiStr = UUID.randomUUID().toString() + System.currentTimeMillis();
        String phoneStr = MD5Util.MD5(PreferenceUtil.getPhone());
        phoneStr = phoneStr.substring(0, 6);
        String afterPhone = "";
        for (int i = 0; i < 6; i++) {
            afterPhone += phoneStr.substring(i, i + 1);
            if (i == 1 || i == 3 || i == 5) {
                afterPhone += "/";
            }
        }
        return m + afterPhone + suijiStr;
    }
    /**
     * Clears the cached user, finishes every tracked screen and opens login; the login branch of
     * showActivity finishes all again and starts it with CLEAR_TOP, still from the activity that
     * was current.
     */
    public void logout(Context context){
        user=null;
        finishALL();
        showActivity(ACTIVITY_IDX_LOGIN,null);
    }
    /**
     * Always two decimals, with the integer part dropped when it is zero: 3.14159 gives "3.14" and
     * 0.5 gives ".50".
     */
    public String dFormat(double d){
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        return decimalFormat.format(d);
    }
    /**
     * Maps the EXIF orientation of the file to 90, 180 or 270 degrees. Any other value, and any
     * read error, gives 0.
     */
    public int readPictureDegree(String path){
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /**
     * Returns a new filtered bitmap rotated by angle; the input bitmap is left as it is, and for
     * 90 or 270 the width and height of the result are swapped.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
    /**
     * Created on the first displayNotifcation call; until then cancelNotifcation has nothing to
     * cancel.
     */
    private NotificationManager mNotificationManager = null;
    public void displayNotifcation(Context context, String title, String content,String webUrl) {
        try {
            if (mNotificationManager == null) {
                mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Tapping the notification starts GotoMsgService with title, content and url in its
            // extras.
            Intent notificationIntent = new Intent(context, GotoMsgService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("objID", 1234);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("url",webUrl);
            notificationIntent.putExtras(bundle);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // extras, so the service sees the data of the most recent notification.
            PendingIntent contentIntent = PendingIntent.getService(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder mNoBuilder = new Notification.Builder(context);
            mNoBuilder.setSmallIcon(R.drawable.logo);
            mNoBuilder.setTicker(content);
            mNoBuilder.setContentTitle(title);
            mNoBuilder.setContentText(content);
            mNoBuilder.setContentIntent(contentIntent);
            Notification myNotify = mNoBuilder.build();
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            myNotify.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(PLAYING_NOTIFY_ID, myNotify);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void cancelNotifcation() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(PLAYING_NOTIFY_ID);
        }
    }
    //合并两个数组
    public byte[] byteMerger(byte[] data1,byte[] data2){
        // Result is data1 followed by data2: {1, 2} and {3} give {1, 2, 3}.
        byte[] byte3 = new byte[data1.length+data2.length];
        try {
            System.arraycopy(data1, 0, byte3, 0, data1.length);
            System.arraycopy(data2, 0, byte3, data1.length, data2.length);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sean","^^^^^:"+e.toString());
        }
        return byte3;
    }
    //异或解析
    public byte checkCode(byte[] data){
        // XOR of every byte, 0 for an empty array: {0x01, 0x03} gives 0x02.
        byte result=0;
        try {
            //解析校验和位
            for (byte b:data){
                result^=b;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sean","^^^^^:"+e.toString());
            return result;
        }
        return result;
    }
    /**
     * Keeps the low 8 bits: 0x1234 gives 0x34 and 300 gives 44.
     */
    public byte intToByte(int iB){
        return (byte)(iB>>0);
    }
    /**
     * Always yields 6 BCD bytes from exactly 12 digits: "12345" is padded to "000000012345", which
     * gives 00 00 00 01 23 45.
     */
    public byte[] int2BCD2( String numStr ) {
        // 左边补 '0' 补足12位，超过12位则截断
        if (numStr.length() < 12) {
            int dis=12-numStr.length();
            for (int i=0;i<dis;i++){
                numStr="0"+numStr;
            }
        }else if (numStr.length() > 12){
            numStr= numStr.substring(0,12);
        }
        return str2Bcd(numStr);
    }
    /**
     * Packs two characters per byte, the first in the high nibble. Digits map to 0-9, lower-case
     * letters to 10 upward from 'a', and anything else is counted from 'A'. On an exception it
     * returns six zero bytes.
     */
    public byte[] str2Bcd(String asc) {
        try {
            int len = asc.length();
            int mod = len % 2;
            // An odd length gets a leading '0', so "123" becomes "0123" and then {0x01, 0x23}; "7"
            // becomes {0x07}.
            if (mod != 0) {
                asc = "0" + asc;
                len = asc.length();
            }

            byte abt[] = new byte[len];
            if (len >= 2) {
                len = len / 2;
            }
            byte bbt[] = new byte[len];
            abt = asc.getBytes();
            int j, k;
            for (int p = 0; p < asc.length() / 2; p++) {
                if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
                    j = abt[2 * p] - '0';
                } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                    j = abt[2 * p] - 'a' + 0x0a;
                } else {
                    j = abt[2 * p] - 'A' + 0x0a;
                }

                if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {
                    k = abt[2 * p + 1] - '0';
                } else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
                    k = abt[2 * p + 1] - 'a' + 0x0a;
                } else {
                    k = abt[2 * p + 1] - 'A' + 0x0a;
                }

                // Example: "1a" gives j = 1 and k = 10, so value is 0x1A.
                int value = (j << 4) + k;
                byte b = (byte) value;
                bbt[p] = b;
            }
            return bbt;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sean","^^^^^:"+e.toString());
            return new byte[6];
        }

    }
    /**
     * Takes the big-endian bytes of value and keeps the last byteSize of them, so byteSize must be
     * between 0 and 4: 0x01020304 with byteSize 2 gives {0x03, 0x04}.
     */
    public byte[] intToBytes(int value, int byteSize) {
        byte target[]=new byte[byteSize];
        byte bt[] = new byte[4];
        for (int i = 0; i < 4; i++) {
            bt[i] = (byte) (value >> (3 * 8 - i * 8));
        }
        for(int i=0;i<byteSize;i++) {
            target[i]=bt[4-byteSize+i];
        }
        return target;
    }

    /**
     * Uses the decimal text of value, padded on the left with '0' or cut to byteSize characters,
     * and returns its character bytes: 3.5 with 5 gives "003.5", and 123.456 with 4 gives "123.".
     */
    public byte[] double2Byte(double value, int byteSize) {
        String d1String=value+"";
        if(d1String.length()<byteSize){
            int dis=byteSize-d1String.length();
            for(int i=0;i<dis;i++){
                d1String="0"+d1String;
            }
        }else if(d1String.length()>byteSize){
            d1String=d1String.substring(0,byteSize);
        }
        return d1String.getBytes();
    }
    /**
     * Splits the IEEE 754 bit pattern of the double into 8 bytes in the order used by
     * getBytes(long).
     */
    public static byte[] getBytes(double data) {
        long intBits =  Double.doubleToLongBits(data);
        return getBytes(intBits);
    }
    /**
     * Little-endian: index 0 holds the lowest byte, so 0x0102 gives {0x02, 0x01, 0, 0, 0, 0, 0,
     * 0}.
     */
    public static byte[] getBytes(long data) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        bytes[2] = (byte) ((data >> 16) & 0xff);
        bytes[3] = (byte) ((data >> 24) & 0xff);
        bytes[4] = (byte) ((data >> 32) & 0xff);
        bytes[5] = (byte) ((data >> 40) & 0xff);
        bytes[6] = (byte) ((data >> 48) & 0xff);
        bytes[7] = (byte) ((data >> 56) & 0xff);
        return bytes;
    }
    /**
     * Writes each byte of the string in the default charset as two upper-case hex digits,
     * separated by spaces, and trims the trailing space: "AB" gives "41 42". On an exception it
     * returns "00".
     */
    public String str2HexStr(String str) {
        try {
            char[] chars = "0123456789ABCDEF".toCharArray();
            StringBuilder sb = new StringBuilder("");
            byte[] bs = str.getBytes();
            int bit;
            for (int i = 0; i < bs.length; i++) {
                // The mask keeps the byte's high nibble and drops the sign bits, so negative bytes
                // still index 0 to 15.
                bit = (bs[i] & 0x0f0) >> 4;
                sb.append(chars[bit]);
                bit = bs[i] & 0x0f;
                sb.append(chars[bit]);
                sb.append(' ');
            }
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sean", "^^^^^:" + e.toString());
            return "00";
        }
    }
    /**
     * Removes "0x" markers and spaces, then parses each pair of hex digits: "0x41 0x42" becomes
     * "4142" and then {0x41, 0x42}. A bad digit returns a single zero byte.
     */
    public byte[] hexStr2Bytes(String src){
        try {
            int m=0,n=0;
            src = src.replaceAll("0x", "");
            src = src.replaceAll(" ", "");
            // With an odd length the last character is dropped, so "414" gives {0x41}.
            int l = src.length()/2;
            byte[] ret = new byte[l];
            for (int i = 0; i < l; i++) {
                m=i*2+1;
                n=m+1;
                ret[i] = (byte) Integer.parseInt(src.substring(i*2, m) + src.substring(m, n), 16);
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sean","^^^^^:"+e.toString());
            return new byte[1];
        }

    }

    /**
     * 获取系统SDK版本号
     */
    public int getSDKVersion() {
        int version=0;
        try{
            // Parses the SDK level from its string form; 0 if that fails.
            version= Integer.valueOf(android.os.Build.VERSION.SDK);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return version;
    }
    /**
     * 判断网络是否可用
     */
    public boolean isInternetConnected(Context mContext) {
        // True only when there is an active network and it reports itself connected; any exception
        // counts as offline.
        boolean iNetConnected = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
            NetworkInfo aN = connMgr.getActiveNetworkInfo();
            if ((aN != null) && (aN.isConnected())) {
                iNetConnected = true;
            }
        }catch (Exception ex){
        }
        return iNetConnected;
    }
    /**
     * Polls every 500 ms on a Timer thread, starting at once. When the dialog is null or hidden,
     * or 4500 ms have passed since the start, it calls onCancl once and stops the timer. timer and
     * timeBigen are shared fields, so a second call replaces both.
     */
    private void timeOut(final Dialog dia,final DialogListListener confirmListener){
        timeBigen=System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i("sean3","------timeOut");
                if(dia==null||!dia.isShowing()||(System.currentTimeMillis()-timeBigen)>4500){
                    Log.i("sean3","------timeOut 2");
                    if(confirmListener!=null){
                        confirmListener.onCancl(dia);
                    }
                    if(timer!=null){
                        timer.cancel();
                    }
                    timer=null;
                }
            }
        },0,500);
    }
    /**
     * Non-null from scheduling until the task's first run; both showDialog with a URL and
     * openWebAfterTip return early while it is set.
     */
    private Timer webTimer;
    /**
     * Runs once after 600 ms. It cancels the timer, clears webTimer and opens the web screen with
     * outUrl. That runs on the timer thread, and a current activity is needed for the title.
     * Clearing webTimer lets the next showDialog schedule again.
     */
    private void openWebAfterTip(final Dialog dia,final String outUrl){
        if(webTimer!=null){
            return;
        }
        webTimer = new Timer();
        // The first run cancels the Timer, which stops any further runs, so the 100 ms period
        // never causes a repeat.
        webTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i("sean3","------openWebAfterTip 2");
                if(dia!=null){
                    dia.cancel();
                }
                if(webTimer!=null){
                    webTimer.cancel();
                }
                webTimer=null;
                Bundle bundle = new Bundle();
                bundle.putString("web_url",outUrl);
                // The title comes from the current activity when the task runs, not when it was
                // scheduled.
                bundle.putString("title",getCurrActivity().getString(R.string.carevaluation));
                showActivity(ACTIVITY_IDX_WEB,bundle);
            }
        },600,100);
    }
}
