/*
 * Lists the user's account records, filtered to trade types 0, 1 and 6, in pages of ten, with
 * pull-to-refresh and load-more. Requests go out through mEnvData tagged with this screen's
 * viewId. Answers come back as bus events to onHttpResponseListener, which drops events meant for
 * other views. The operation field records whether the last request was a refresh (1) or a
 * load-more (2). This tells the handler which spinner to stop and whether to replace or extend the
 * list.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.BillAdapter;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.beans.BillBean;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.BillBeanList;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.widget.MultiSwipeRefreshLayout;
import com.belralio.dc.widget.StickyHeaderListView;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillActivity extends SwipeRefreshBaseActivity implements StickyHeaderListView.IListViewListener {

    private static final String TAG = BillActivity.class.getSimpleName();
    private static final int PAGE_SIZE = 10;

    /**
     * Shared by all instances; filled once in the static block and sent as a JSON string with
     * every request.
     */
    private static JSONObject filters = new JSONObject();

    private StickyHeaderListView mStickyListView;
    private TextView mTvTitle;
    private BillAdapter mAdapter;
    private List<BillBean> list;

    /**
     * 1 means refresh and 2 means load-more; it is set just before a request and read when the
     * answer arrives.
     */
    private int operation = 1;

    /**
     * Index of the last page merged into list; reset to 0 on refresh and raised by one after each
     * successful load-more.
     */
    private int PAGE_INDEX = 0;
    private int Totle = 0;

    static {
        try {
            filters.put("trade_type", "0,1,6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_bill);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.bill_title);

        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mStickyListView = (StickyHeaderListView) findViewById(R.id.stickyListView);
        mSwipeRefreshLayout.setSwipeableChildren(R.id.stickyListView);
        list = new ArrayList<BillBean>();
        mAdapter = new BillAdapter(this);
        mStickyListView.setAdapter(mAdapter);
        // Load-more starts disabled and is enabled only after a full page arrives.
        mStickyListView.setPullLoadEnable(false);
        mStickyListView.setListViewListener(this);
    }

    @Override
    protected void onInitRequestData() {
        try {
            UIHelper.showProgress(this, R.string.bill_query);
            // The first load asks for page 0 with record id 0; operation still holds its initial
            // 1, so the answer is treated as a refresh.
            mEnvData.GetUserAccountRecords(viewId, PAGE_SIZE, 0, 0, filters.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(boolean isRefresh) {
        try {
            int record_id = 0;
            mEnvData.GetUserAccountRecords(viewId, PAGE_SIZE, 0, record_id, filters.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        operation = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        operation = 2;
        try {
            int record_id = 0;
            if (!ObjectUtil.isEmpty(list)) {
                // The id of the last shown record goes with the next page index. For example,
                // after one page of ten, page 1 is requested with the tenth record's id.
                record_id = list.get(list.size() - 1).getAccountRecordId();
            }
            mEnvData.GetUserAccountRecords(viewId, PAGE_SIZE, PAGE_INDEX + 1, record_id, filters.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        UIHelper.dismiss();
        Object obj = event.item;
        if (obj instanceof RData && ((RData) obj).getViewId() != viewId)
            return;
        if (obj instanceof RetData) {
            RetData rData = (RetData) obj;
            if (rData.getResult() != 0) {
                // A non-zero result is mapped to a string resource name and looked up by
                // reflection on R.string; a name with no matching field throws
                // NoSuchFieldException out of this handler.
                Field field = R.string.class.getField(codeResolver.resolveCode(((RetData) obj).getResult()));
                String t = getString(field.getInt(null));
                UIHelper.showToast(this, t);
                // Only a failed account-records request stops the refresh or load-more spinner;
                // other failures just show the toast.
                if (rData.getReqCode() == HttpRequest.req_GetUserAccountRecords) {
                    if (operation == 1) {
                        setRefresh(false);
                    } else if (operation == 2) {
                        mStickyListView.stopLoadMore();
                    }
                }
            }
        } else if (obj instanceof BillBeanList) {
            BillBeanList data = (BillBeanList) obj;
            if (!ObjectUtil.isEmpty(data.getBillList())) {
                if (operation == 1) {
                    setRefresh(false);
                    PAGE_INDEX = 0;
                    list.clear();
                } else if (operation == 2) {
                    mStickyListView.stopLoadMore();
                    PAGE_INDEX++;
                }
                // Totle is the size of this page alone, not a server total. A full page of 10
                // enables load-more, while a page of 7 disables it.
                Totle = data.getBillList().size();

                list.addAll(data.getBillList());
                if (Totle >= PAGE_SIZE) {
                    mStickyListView.setPullLoadEnable(true);
                } else {
                    mStickyListView.setPullLoadEnable(false);
                }
                mAdapter.setDatasAndRefresh(list);
            } else {
                if (operation == 1) {
                    setRefresh(false);
                } else if (operation == 2) {
                    mStickyListView.stopLoadMore();
                }
            }
        } else if (obj instanceof ErrorData) {
            ErrorData data = (ErrorData) obj;
            UIHelper.showToast(this, data.getInfo());
            if (data.getReqCode() == HttpRequest.req_GetUserAccountRecords) {
                if (operation == 1) {
                    setRefresh(false);
                } else if (operation == 2) {
                    mStickyListView.stopLoadMore();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.dismiss();
    }
}
