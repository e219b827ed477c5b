/*
 * Shows the app version and a progress button that reflects the state of an update download.
 * Callers report progress through newestApk, updateInfo, updateComplete and updateFailed. Each
 * posts a command code to a static handler, which redraws the button on the handler's thread. The
 * static MyApplication.updating flag tells a tap whether a download is already running. The last
 * downloaded package path is saved through PreferenceUtil on completion and on stop, and reloaded
 * on resume.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.utils.IntentUtil;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.ProgressButton;

public class AboutActivity extends ExActivity implements ProgressButton.OnProgressButtonClickListener {

    /**
     * Command codes carried in Message.what that tell the handler which button state to draw.
     */
    public static final int CMD_NEWEST = 0;
    public static final int CMD_PROGRESS = 1;
    public static final int CMD_PAUSE = 2;
    public static final int CMD_SUCCESS = 3;
    public static final int CMD_FAILED = 4;

    /**
     * Static, so the static handler and later instances of this screen share the same path,
     * context and button.
     */
    private static String mApkPath = "";
    private static MyApplication appContext;
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that first
     * initialises this class; messages are dropped while no button is attached.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (progressButton == null) {
                return;
            }

            switch (msg.what) {
                case CMD_NEWEST:

                    progressButton.setProgress(0);
                    progressButton.setText(getResString(R.string.update_newest));
                    progressButton.refresh();

                    break;

                case CMD_PROGRESS:
                    // msg.obj is expected to be the Integer passed through updateInfo.
                    Integer i = (Integer) msg.obj;
                    progressButton.setText(getResString(R.string.update_progress));
                    progressButton.setProgress(i);
                    progressButton.refresh();
                    break;

                case CMD_PAUSE:

                    progressButton.setProgress(0);
                    progressButton.setText(getResString(R.string.update_stop));
                    progressButton.refresh();

                    break;

                case CMD_SUCCESS:

                    String exitstr = (String) msg.obj;
                    progressButton.setProgress(0);
                    progressButton.setText(getResString(R.string.update_success));
                    progressButton.refresh();

                    break;
                case CMD_FAILED:
                    progressButton.setProgress(0);
                    progressButton.setText(getResString(R.string.update_failc));
                    progressButton.refresh();
                    break;
            }

        }

    };
    private static ProgressButton progressButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_about);
        appContext = MyApplication.getInstance();
        setupView();
    }

    private void setupView() {
        ((ImageView) findViewById(R.id.btnLeft)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.about_title));
        ((TextView) findViewById(R.id.tv_about_versioncode)).setText(UiCommon.INSTANCE.getCurr_VersionName());
        progressButton = (ProgressButton) findViewById(R.id.progressButton);
        progressButton.setOnProgressButtonClickListener(this);
    }

    @Override
    public void onClickListener() {

        // With no download running: if no package is saved, the flag is set. If a package is
        // saved, the flag is set only when its version code is not newer than the installed one.
        // For example, saved 12 against installed 12 sets it, while saved 13 against installed 12
        // leaves it clear. While a download is running, a toast is shown instead.
        if (!MyApplication.updating) {

            if (!StringHelper.isEmpty(mApkPath)) {
                int apkLocCode = IntentUtil.getApkVersion(appContext, mApkPath);
                int apkCode = UiCommon.INSTANCE.getCurrVersionCode();
                Log.e("DownloadCallback", "apkLocCode:" + apkLocCode + "|apkCode:" + apkCode);
                if (apkLocCode <= apkCode) {
                    MyApplication.updating = true;
                }
            } else
                MyApplication.updating = true;
        } else {
            UIHelper.showToast(this, R.string.about_fetch_hint);
        }

    }

    /**
     * These callbacks only change shared state and post to the handler, so the button itself is
     * touched only on the handler's thread.
     */
    public void newestApk() {
        MyApplication.updating = false;
        this.sendMsg(CMD_NEWEST, null);
    }

    public void updateInfo(Object obj) {
        Log.e("AbountActivity", "updateInfo : " + obj);
        this.sendMsg(CMD_PROGRESS, obj);
    }

    /**
     * The finished path is kept in memory and saved at once, so the next visit can reuse
     * the package.
     */
    public void updateComplete(String path) {
        MyApplication.updating = false;
        mApkPath = path;
        if (!StringHelper.isEmpty(path)) {
            PreferenceUtil.setApkPath(path);
        }
        this.sendMsg(CMD_SUCCESS, path);
    }

    public void updateFailed() {
        MyApplication.updating = false;
        this.sendMsg(CMD_FAILED, null);
    }

    /**
     * Reads through the application context because the static handler holds no activity.
     */
    private static String getResString(int resId) {
        return appContext.getResources().getString(resId);
    }

    private void sendMsg(int mark, Object obj) {
        android.os.Message m = mHandler.obtainMessage(); // 会用消息池，减少新建
        m.what = mark;
        m.obj = obj;
        mHandler.sendMessage(m);// 更新消息
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved path each time the screen returns, so a path stored while away is
        // picked up.
        mApkPath = PreferenceUtil.getApkpath();
        Log.e("AbountActivity", "onResume : " + mApkPath);
    }

    @Override
    protected void onStop() {
        Log.e("AbountActivity", "onStop : " + mApkPath);
        if (!StringHelper.isEmpty(mApkPath)) {
            PreferenceUtil.setApkPath(mApkPath);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static button only if it is this instance's view, so the button of a newer
        // instance stays attached.
        if (progressButton == findViewById(R.id.progressButton)) {
            progressButton = null;
        }
        super.onDestroy();
    }
}
