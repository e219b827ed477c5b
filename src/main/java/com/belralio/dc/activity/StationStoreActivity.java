/*
 * Lists the stations saved in the local database and lets the user remove one with a long press.
 * initData reads the list through StationDao and builds the adapter, and initView then attaches
 * that adapter to the ListView. A long press remembers the station and asks for confirmation.
 * Confirming deletes the station from the database by its code and from the in-memory list, then
 * redraws the view. Pulling to refresh only stops the spinner.
 */
package com.belralio.dc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.StationStoreAdapter;
import com.belralio.dc.beans.StationBean;
import com.belralio.dc.db.StationDao;
import com.belralio.dc.db.StationDaoImpl;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.widget.MultiSwipeRefreshLayout;

import java.util.List;

/**
 * 收藏站点
 *
 */

public class StationStoreActivity extends SwipeRefreshBaseActivity {

    private final static String TAG = StationStoreActivity.class.getSimpleName();

    private Toolbar mToolbar;
    private TextView mTvTitle;
    private ListView mListView;
    private StationStoreAdapter mAdapter;
    private List<StationBean> mStationList;
    private StationDao stationDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_station_store);
        initData();//数据库数据
        initView();//布局
    }

    private void initData() {
        // The same DAO instance is used for loading here and for deleting on confirm.
        stationDao = StationDaoImpl.getInstance(this);
        mStationList = stationDao.getStationList();
        mAdapter = new StationStoreAdapter(StationStoreActivity.this, mStationList);
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        mTvTitle = findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.state_store_title);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefresh);
        mListView = findViewById(R.id.listView);
        // The layout must be assigned during onCreate, before the base class wires its refresh
        // listener in onPostCreate.
        mSwipeRefreshLayout.setSwipeableChildren(R.id.listView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // The list is not re-read from the database; the spinner is simply closed after the base
        // class delay.
        setRefresh(false);
    }

    private StationBean currentStation = null;
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Remembered for the confirm listener, which runs later from the dialog.
            currentStation = mStationList.get(position);
            UIHelper.showAlertDialog(StationStoreActivity.this, R.string.state_store_cancel, onConfirmListener);
            // Returning false leaves the long click unconsumed.
            return false;
        }
    };

    private DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (currentStation != null) {
                // Deletes by station code in the database and by object in mStationList.
                // currentStation is the same object taken from that list, so remove finds it.
                stationDao.deleteStation(currentStation.getStationCode());
                mStationList.remove(currentStation);
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
