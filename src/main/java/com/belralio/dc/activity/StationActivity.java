/*
 * Shows the rentable locks of one station in a grid and takes the user through picking a station,
 * requesting a rent and confirming it with a code. Requests go out through mEnvData tagged with
 * viewId. Every reply comes back as an Otto event to onHttpResponseListener, which keeps only
 * replies for this viewId and branches on the reply type. Fields set before a request are read
 * when its reply arrives: choseStation becomes currentStation after a station query,
 * requestLockBean and tradeId link the rent request to the code step, and cardNum is stored after
 * a bind. Failed replies turn result codes into string resource names, which are looked up by
 * reflection.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.adapter.LockAdapter;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.beans.ICBean;
import com.belralio.dc.beans.IDBean;
import com.belralio.dc.beans.LockBean;
import com.belralio.dc.beans.StationBean;
import com.belralio.dc.fragment.BindICFragment;
import com.belralio.dc.fragment.LockFragment;
import com.belralio.dc.fragment.StationFragment;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetAroundStationInfo;
import com.belralio.dc.http.rdata.RGetStationInfo;
import com.belralio.dc.http.rdata.RRentCaptcha;
import com.belralio.dc.http.rdata.RRentRequest;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.MultiSwipeRefreshLayout;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StationActivity extends SwipeRefreshBaseActivity {
    private final static String TAG = StationActivity.class.getSimpleName();

    private Toolbar mToolbar;
    private TextView mTvTitle, tvPosition, tvBikeNum;
    private Button btnSelect;
    private GridView mGridView;
    private LockAdapter mAdapter;

    private ArrayList<StationBean> mStationList = new ArrayList<>();
    private StationBean currentStation = null;

    /**
     * Orders locks by the compareTo of their ids; both station-reply branches sort their filtered
     * list with it before handing it to the adapter.
     */
    private Comparator<LockBean> lockComparator = new Comparator<LockBean>() {
        @Override
        public int compare(LockBean lockBean, LockBean t1) {
            return lockBean.getLockId().compareTo(t1.getLockId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_station);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        mTvTitle = findViewById(R.id.toolbar_title);
        tvPosition = findViewById(R.id.tvPosition);
        tvBikeNum = findViewById(R.id.tvBikeNum);
        btnSelect = findViewById(R.id.btnSelect);
        // The refresh layout must be assigned here inside onCreate, because the base class
        // attaches its refresh listener in onPostCreate and skips that step while the field is
        // still null.
        mSwipeRefreshLayout = findViewById(R.id.swipeRefresh);
        mGridView = findViewById(R.id.gridview);
        mSwipeRefreshLayout.setSwipeableChildren(R.id.gridview);

        mTvTitle.setText(R.string.state_title);
        btnSelect.setOnClickListener(onClickListener);
        mAdapter = new LockAdapter(this);
        mGridView.setAdapter(mAdapter);
        // Item clicks start the rent flow for the tapped lock.
        mGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Asks for the stations around the phone's last known position; without one it shows the
     * loc_fail alert. The grid is filled by the station replies handled in onHttpResponseListener.
     */
    @Override
    protected void onInitRequestData() {
        if (Globals.currentLoc == null) {
            UIHelper.showAlertDialog(this, R.string.loc_fail);
            return;
        }
        try {
            mEnvData.GetAroundStationInfo(viewId, "" + Globals.currentLoc.lontitude, "" + Globals.currentLoc.latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a station query for currentStation, and its reply takes the RGetStationInfo branch.
     * When there is no current station, nothing is sent and the spinner stops.
     */
    private void loadData(boolean requestIfNotInCache) {
        try {
            if (currentStation != null) {
                mEnvData.GetStationInfo(viewId, currentStation.getStationCode());
            } else {
                setRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // Runs after the base class has flagged the refresh, so the swipe gesture reloads the
        // station already shown.
        loadData(true);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnSelect) {//点击查询
                // mStationList is filled only by nearby-station replies, so until one arrives the
                // picker can't open and a hint toast is shown instead.
                if (!ObjectUtil.isEmpty(mStationList)) {
                    StationFragment fragment = StationFragment.newInstance(mStationList);
                    fragment.setOnStationSelectListener(onStationSelectListener);
                    fragment.show(getSupportFragmentManager(), "station");
                } else {
                    UIHelper.showToast(StationActivity.this, R.string.state_hint);
                }

            }
        }
    };

    /**
     * The lock the user tapped. It is kept so that the rent reply can open the code dialog for it
     * and the code step can send its id. It is cleared when a reply with request code 405 or 406
     * fails.
     */
    private LockBean requestLockBean = null;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A lock that can be rented starts a rent request for the current station; any other
            // lock shows a message resolved from its numeric lock state.
            requestLockBean = mAdapter.getItem(position);
            if (requestLockBean.getCanRent()) {
                try {
                    UIHelper.showProgress(StationActivity.this, R.string.lock_rent_request);
                    mEnvData.RentRequest(viewId, currentStation.getStationCode(),
                            requestLockBean.getLockId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // getLockState holds a number as text; it is parsed here so codeResolver can map
                // it to a message.
                int state = Integer.valueOf(requestLockBean.getLockState());
                UIHelper.showToast(StationActivity.this, codeResolver.resolveState(state));
            }
        }
    };

    /**
     * Button listener of the alert shown when a rent fails with -15. It closes the alert before
     * UiCommon switches screens, passing type 1 in the extras.
     */
    private View.OnClickListener onCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIHelper.cancelAlertDialog();
            Bundle extras = new Bundle();
            extras.putInt("type", 1);
            UiCommon.INSTANCE.showActivity(15, extras);
        }
    };
    /**
     * Counterpart of onCheckListener for the -8 alert; it opens a different screen through
     * UiCommon with the same extras.
     */
    private View.OnClickListener onForegiftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIHelper.cancelAlertDialog();
            Bundle extras = new Bundle();
            extras.putInt("type", 1);
            UiCommon.INSTANCE.showActivity(17, extras);
        }
    };
    /**
     * Offered as the bind button in both rent-failure alerts. It pre-fills the bind dialog with
     * the real name and id number from the user's IDBean, or with empty strings when the user has
     * none.
     */
    private View.OnClickListener onBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIHelper.cancelAlertDialog();
            IDBean idBean = MyApplication.user.getIdBean();
            String realName = "", icNum = "";
            if (idBean != null) {
                realName = MyApplication.user.getIdBean().getRealname();
                icNum = MyApplication.user.getIdBean().getIdnum();
            }
            BindICFragment fragment = BindICFragment.newInstance(realName, icNum);
            fragment.setOnCodeConfirmListener(onBindConfirmListener);
            fragment.show(getSupportFragmentManager(), "bind");
        }
    };

    /**
     * Card number from the last bind confirmation. A later successful reply with request code 302
     * builds the user's ICBean from this field, not from the reply.
     */
    private String cardNum = "";
    private BindICFragment.OnBindConfirmListener onBindConfirmListener = new BindICFragment.OnBindConfirmListener() {
        @Override
        public void onBindConfirm(String realName, String idNum, String cardNum) {
            try {
                UIHelper.showProgress(StationActivity.this, R.string.state_bind);
                StationActivity.this.cardNum = cardNum;
                // The number is saved before the request goes out, so it is already set when the
                // reply is handled.
                mEnvData.BindIC(viewId, realName, idNum, cardNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Trade id from the rent reply, sent back together with the confirmation code. It is reset to
     * empty when a reply with request code 405 or 406 fails.
     */
    private String tradeId = "";
    private LockFragment.OnCodeConfirmListener onCodeConfirmListener = new LockFragment.OnCodeConfirmListener() {
        @Override
        public void onCodeConfirm(String code) {
            try {
                UIHelper.showProgress(StationActivity.this, R.string.lock_code_request);
                // Reuses the station, lock and trade id from the rent request, so currentStation
                // and requestLockBean must not change between the rent reply and this call.
                mEnvData.RentCaptcha(viewId, currentStation.getStationCode(), requestLockBean.getLockId(),
                        code, tradeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Station picked in StationFragment. It becomes currentStation only when the query reply
     * arrives, and it is cleared when a reply with request code 404 fails.
     */
    private StationBean choseStation = null;
    private StationFragment.OnStationSelectListener onStationSelectListener = new StationFragment.OnStationSelectListener() {
        @Override
        public void onStation(StationBean stationBean) {
            try {
                choseStation = stationBean;
                UIHelper.showProgress(StationActivity.this, R.string.state_query);
                mEnvData.GetStationInfo(viewId, choseStation.getStationCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        // The progress dialog is closed before the viewId check, so any bus event closes it, even
        // one meant for another screen.
        UIHelper.dismiss();
        Object dataEntity = event.item;
        // Only RData items carry a view id; items of other types go on without this filter.
        if (dataEntity instanceof RData) {
            if (((RData) dataEntity).getViewId() != viewId) {
                return;
            }
        }
        if (dataEntity instanceof RetData) {
            RetData retData = (RetData) dataEntity;
            if (retData.getResult() == 0) {
                switch (retData.getReqCode()) {
                    case HttpRequest.req_BindIC:
                        MyApplication.user.setIcBean(new ICBean(cardNum));
                        break;
                }
            } else {
                // codeResolver turns the result code into the name of a string resource, which is
                // then read from R.string by reflection. A name with no such field makes getField
                // throw NoSuchFieldException out of this method.
                String code = codeResolver.resolveCode(retData.getResult());
                Class classType = R.string.class;
                Field field = classType.getField(code);
                int id = field.getInt(null);
                String error = StationActivity.this.getString(id);
                UIHelper.showToast(StationActivity.this, error);

                switch (retData.getReqCode()) {
                    // Request code 404: the pending station choice is dropped, so currentStation
                    // stays as it was. The spinner is stopped and the error is also shown as an
                    // alert.
                    case HttpRequest.req_GetStationInfo:
                        choseStation = null;
                        setRefresh(false);
                        UIHelper.showAlertDialog(StationActivity.this, error);
                        break;
                    // Request code 405: the rent state is reset. For the two result codes below,
                    // an alert offers the bind action plus a second action that matches the cause;
                    // any other result shows only the toast.
                    case HttpRequest.req_RentRequest:
                        tradeId = "";
                        requestLockBean = null;
                        if (retData.getResult() == -15) {//-15:用户没有绑定IC卡
                            String bind = getString(R.string.lock_no_bind);
                            String check = getString(R.string.lock_no_check);
                            UIHelper.showAlertDialog(StationActivity.this,
                                    error + " , " + getString(R.string.lock_rent_hint, bind, check),
                                    bind, check,
                                    onBindListener, onCheckListener);
                        } else if (retData.getResult() == -8) {//-8:用户押金没有交或不足
                            String bind = getString(R.string.lock_no_bind);
                            String foregift = getString(R.string.lock_no_foregift);
                            UIHelper.showAlertDialog(StationActivity.this,
                                    error + " , " + getString(R.string.lock_rent_hint, bind, foregift),
                                    bind, foregift,
                                    onBindListener, onForegiftListener);
                        }
                        break;
                    case HttpRequest.req_RentCaptcha:
                        tradeId = "";
                        requestLockBean = null;
                        break;
                }
            }
        } else if (dataEntity instanceof RGetAroundStationInfo) {//定位
            // Nearby-station reply: fills the grid, the station list and the current station in
            // one pass.
            RGetAroundStationInfo.ResultBean bean = ((RGetAroundStationInfo) dataEntity).getInfo();
            List<LockBean> locksInfo = bean.getLocksInfo();
            List<StationBean> stationsInfo = bean.getStationsInfo();
            //已连接车桩信息
            if (!ObjectUtil.isEmpty(locksInfo)) {
                // This block is skipped when locksInfo is empty, which leaves the grid and the
                // count as they were.
                List<LockBean> list = new ArrayList<>();
                for (LockBean lockBean : locksInfo) {
                    // Only locks that can be rented and whose state is "1" are listed, and the
                    // count shown is taken from this filtered list, not from locksInfo.
                    if (lockBean.getCanRent()) {
                        if ("1".equals(lockBean.getLockState()))
                            list.add(lockBean);
                    }
                }

                Collections.sort(list, lockComparator);
                String bikeNumFormat = getString(R.string.site_hint, list.size());
                tvBikeNum.setText(bikeNumFormat);
                mAdapter.setDatasAndRefresh(list);
            }
            //站点列表
            if (!ObjectUtil.isEmpty(stationsInfo)) {
                // The list is replaced, not appended to; an empty stationsInfo keeps the previous
                // list.
                mStationList.clear();
                for (StationBean station : stationsInfo)
                    mStationList.add(station);
            }
            // The nearest station becomes currentStation whatever the two lists held, so loadData
            // queries it on the next refresh.
            currentStation = new StationBean(bean.getNearestStationCode(), bean.getNearestStationName());
            tvPosition.setText(bean.getNearestStationName());
        } else if (dataEntity instanceof RGetStationInfo) {//查询
            // Station query reply: the spinner is stopped first, so it ends even when info is
            // null.
            setRefresh(false);
            RGetStationInfo.InfoBean info = ((RGetStationInfo) dataEntity).getInfo();
            if (ObjectUtil.isNotNull(info)) {
                List<LockBean> list = info.getLocksList();
                int count = 0;
                // Uses the same filter and sort as the nearby branch. An empty list gives a count
                // of 0 and passes null to the adapter.
                if (!ObjectUtil.isEmpty(list)) {
                    List<LockBean> datas = new ArrayList<>();
                    for (LockBean lockBean : list) {
                        if (lockBean.getCanRent()) {
                            if ("1".equals(lockBean.getLockState()))
                                datas.add(lockBean);
                        }
                    }
                    Collections.sort(datas, lockComparator);
                    list = datas;
                    count = list.size();
                } else {
                    list = null;
                }
                String bikeNumFormat = getString(R.string.site_hint, count);
                tvBikeNum.setText(bikeNumFormat);
                mAdapter.setDatasAndRefresh(list);
                // currentStation is overwritten with choseStation, which holds a station only
                // after a pick in StationFragment. When choseStation is null, as after a refresh,
                // currentStation is kept.
                if (choseStation != null)
                    currentStation = choseStation;
                if (currentStation != null)
                    tvPosition.setText(StringHelper.isNotEmpty(currentStation.getStationName()) ?
                            currentStation.getStationName() : "");
            }
        } else if (dataEntity instanceof RRentRequest) {
            RRentRequest.InfoBean bean = ((RRentRequest) dataEntity).getInfo();
            if (bean != null) {
                // The trade id is kept for the code step; a reply with null info opens no dialog.
                tradeId = bean.getTradeId();
                // requestLockBean still holds the lock tapped in onItemClick, and its id is passed
                // to the dialog.
                LockFragment fragment = LockFragment.newInstance(requestLockBean.getLockId());
                fragment.setOnCodeConfirmListener(onCodeConfirmListener);
                fragment.show(getSupportFragmentManager(), "lock");
            }
        } else if (dataEntity instanceof RRentCaptcha) {
            ((RRentCaptcha) dataEntity).getInfo();
            // Any captcha reply that reaches this branch shows the success alert.
            UIHelper.showAlertDialog(StationActivity.this, R.string.lock_code_success);
        } else if (dataEntity instanceof ErrorData) {
            ErrorData errorData = (ErrorData) dataEntity;
            // ErrorData carries its own message text, which is shown as is. For request code 404
            // the spinner is also stopped.
            UIHelper.showToast(StationActivity.this, errorData.getInfo());
            switch (errorData.getReqCode()) {
                case HttpRequest.req_GetStationInfo:
                    choseStation = null;
                    setRefresh(false);
                    break;
            }
        }
    }


    private void finishAct() {
        // Both the toolbar home button and Back leave through here, so the caller gets RESULT_OK
        // whichever of the two is used.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishAct();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishAct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog the requests above left open once the activity is gone.
        UIHelper.dismiss();
    }
}
