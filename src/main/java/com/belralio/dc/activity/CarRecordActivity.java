/*
 * Lists trade records in pages of ten in an XListView with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped record. Requests go through mEnvData tagged with this
 * screen's viewId. Answers arrive as bus events in onHttpResponseListener, which ignores events
 * for other views. The operation field (1 refresh, 2 load-more) tells the handler which spinner to
 * stop and whether to replace or append. Paging here depends on the server's total count compared
 * with the records already shown.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.CarRecordAdapter;
import com.belralio.dc.beans.RecordBean;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RecordBeanList;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.XListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CarRecordActivity extends ExActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private CarRecordAdapter adapter;
    private List<RecordBean> list;
    private XListView xlCarRecord;

    /**
     * Index of the last page merged into list; reset on refresh and raised by one after each
     * successful load-more.
     */
    private int PAGE_INDEX = 0;
    private static final int PAGE_SIZE = 10;
    private int Totle = 0;
    private int operation = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_record);
        setupView();
        try {
            UIHelper.showProgress(this, R.string.loading);
            // The initial request asks for page 0; operation is still 1, so the answer replaces
            // the list.
            mEnvData.GetTradeRecord(viewId, 10, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupView() {
        ((ImageView) findViewById(R.id.btnLeft)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.record_title));
        list = new ArrayList<RecordBean>();
        xlCarRecord = (XListView) findViewById(R.id.xlCarRecord);
        xlCarRecord.setPullLoadEnable(false);
        xlCarRecord.setPullRefreshEnable(true);
        xlCarRecord.setXListViewListener(this);
        xlCarRecord.setVerticalScrollBarEnabled(false);
        adapter = new CarRecordAdapter(this);
        xlCarRecord.setAdapter(adapter);
        adapter.setList(list);
        xlCarRecord.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A clicked row maps to list index position - 1, so the record at index 0 sits at position
        // 1. That record is passed to screen 12 in a Bundle under the key "carRecord".
        RecordBean recordBean = list.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carRecord", recordBean);
        UiCommon.INSTANCE.showActivity(12, bundle);
    }

    @Override
    public void onRefresh() {
        operation = 1;
        try {
            mEnvData.GetTradeRecord(viewId, PAGE_SIZE, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        operation = 2;
        try {
            int accountRecordId = 0;
            if (list.size() != 0) {
                // The last shown record's ID goes with the next page index, or 0 when the list is
                // empty.
                accountRecordId = list.get(list.size() - 1).getID();
            }
            mEnvData.GetTradeRecord(viewId, PAGE_SIZE, PAGE_INDEX + 1, accountRecordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        Object obj = event.item;
        UIHelper.dismiss();
        if (obj instanceof RData && ((RData) obj).getViewId() != viewId)
            return;
        if (obj instanceof RetData) {
            RetData rData = (RetData) obj;
            if (rData.getResult() != 0) {
                // A non-zero result is turned into a string resource name and read from R.string
                // by reflection; a missing name throws out of this handler.
                UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(((RetData) obj).getResult())).getInt(null)));
                if (rData.getReqCode() == HttpRequest.req_GetTradeRecord) {
                    if (operation == 1) {
                        xlCarRecord.stopRefresh();
                    } else if (operation == 2) {
                        xlCarRecord.stopLoadMore();
                    }
                }
            }
        } else if (obj instanceof RecordBeanList) {
            RecordBeanList data = (RecordBeanList) obj;
            // A response with no info or no record list only stops the spinner and keeps the
            // current records.
            if (data.getInfo() != null && data.getInfo().getRecordList() != null) {
                RecordBeanList.ResultBean result = data.getInfo();
                if (operation == 1) {
                    xlCarRecord.stopRefresh();
                    PAGE_INDEX = 0;
                    list.clear();
                } else if (operation == 2) {
                    xlCarRecord.stopLoadMore();
                    PAGE_INDEX++;
                }
                // Totle holds the server's total, unlike the bill screen, where it holds the page
                // size.
                Totle = result.getTotal();

                list.addAll(result.getRecordList());
                // Total is compared with the number of records shown, so paging stays on only
                // while more records remain to be loaded.
                if (Totle > list.size()) {
                    // For example, a total of 25 with 20 shown keeps paging on; once the last 5
                    // arrive, 25 is not greater than 25 and the footer is hidden.
                    xlCarRecord.showFooterView();
                    xlCarRecord.setPullLoadEnable(true);
                } else {
                    xlCarRecord.hideFooterView();
                    xlCarRecord.setPullLoadEnable(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (operation == 1) {
                    xlCarRecord.stopRefresh();
                } else if (operation == 2) {
                    xlCarRecord.stopLoadMore();
                }
            }
        } else if (obj instanceof ErrorData) {
            UIHelper.dismiss();
            ErrorData data = (ErrorData) obj;
            UIHelper.showToast(this, data.getInfo());
            // Only a failed trade-record request stops a spinner; other errors just show their
            // text.
            if (data.getReqCode() == HttpRequest.req_GetTradeRecord) {
                if (operation == 1) {
                    xlCarRecord.stopRefresh();
                } else if (operation == 2) {
                    xlCarRecord.stopLoadMore();
                }
            }
        }
    }
}
