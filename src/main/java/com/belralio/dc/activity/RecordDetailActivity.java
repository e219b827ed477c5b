/*
 * Shows one finished ride record, passed in the launching intent as the serializable "carRecord"
 * extra: its duration, amount, vehicle number, start and end times, and start and end places. A
 * record with no stored place name gets it looked up from its coordinates on a background thread.
 * That thread reports back through a handler, which fills in the place text. The handler must
 * exist before initView starts those lookups, so initData runs first.
 */
package com.belralio.dc.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.beans.RecordBean;
import com.belralio.dc.utils.StatusBarUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.AutoScaleTextView;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.List;

public class RecordDetailActivity extends ExActivity {
	private Toolbar mToolbar;
	private TextView mTvTitle;

	private TextView tvBikeNo;
	private TextView tvMoney;
	private AutoScaleTextView tvStartLoc;
	private AutoScaleTextView tvEndLoc;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private TextView tvTime;

	/**
	 * Null when the extra is missing; the activity then finishes without building its views.
	 */
	private RecordBean carRecord;

	/**
	 * Message codes for the handler; in both, arg1 picks the field, 0 for the start place and any
	 * other value for the end place.
	 */
	private static final int Cmd_Err = 100;
	private static final int Cmd_Addr = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarDarkMode(this, systemType);
		setContentView(R.layout.ac_ui_record_detail);
		initData();
		// finish() only schedules closing, so returning here keeps initView from reading a null
		// record.
		if (carRecord == null) {
			return;
		}
		initView();
	}

	private void initData() {
		if (getIntent() != null) {
			carRecord = (RecordBean) getIntent().getSerializableExtra("carRecord");
		}
		if (carRecord == null) {
			finish();
		}
		// Created here, on the thread running onCreate, so lookup results are delivered on the
		// thread that may touch the views.
		addMessageHandler();
	}

	private void initView() {
		mToolbar = findViewById(R.id.toolbar);
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
		setDisplayBack();
		mTvTitle = findViewById(R.id.toolbar_title);
		mTvTitle.setText(getString(R.string.detail_title));
		tvTime = findViewById(R.id.tvTime);
		tvMoney = findViewById(R.id.tvMoney);
		tvBikeNo = findViewById(R.id.tvBikeNo);
		tvStartLoc = findViewById(R.id.tvStartLoc);
		tvStartTime = findViewById(R.id.tvStartTime);
		tvEndLoc = findViewById(R.id.tvEndLoc);
		tvEndTime = findViewById(R.id.tvEndTime);
		String rentTime = carRecord.getRentTime();
		String returnTime = carRecord.getReturnTime();
		// The gap between rent and return time as computed by the shared helper, shown as a bare
		// number.
		long tm = UiCommon.INSTANCE.getBetweenDate(rentTime, returnTime);
		tvTime.setText(String.valueOf(tm));
		tvMoney.setText(StringHelper.formatAmount(carRecord.getTradeSum()) + getApplicationContext().getString(R.string.yuan));
		tvBikeNo.setText(carRecord.getBikeNo());
		tvStartTime.setText(StringHelper.formatDisplayTime(carRecord.getRentTime()));
		tvEndTime.setText(StringHelper.formatDisplayTime(carRecord.getReturnTime()));
		// A stored place name is HTML-unescaped before display; only when it is empty is the
		// geocoder queried, with index 0 for the start and 1 for the end.
		if (StringHelper.isNotEmpty(carRecord.getStartPoint())) {
			tvStartLoc.setText(StringEscapeUtils.unescapeHtml4(carRecord.getStartPoint()));
		} else {
			getAddresses(0, carRecord.getRentLatitude(), carRecord.getRentLongitude());
		}
		if (StringHelper.isNotEmpty(carRecord.getEndPoint())) {
			tvEndLoc.setText(StringEscapeUtils.unescapeHtml4(carRecord.getEndPoint()));
		} else {
			getAddresses(1, carRecord.getReturnLatitude(), carRecord.getReturnLongitude());
		}
	}

	private void addMessageHandler() {
		iHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case Cmd_Err:
						// Any arg1 other than 0 is treated as the end point.
						if (msg.arg1 == 0) {
							tvStartLoc.setText(R.string.unkonwn);
						} else {
							tvEndLoc.setText(R.string.unkonwn);
						}
						break;

					case Cmd_Addr:
						int type = msg.arg1;
						String addr = (String) msg.obj;
						if (type == 0) {
							tvStartLoc.setText(addr);
						} else {
							tvEndLoc.setText(addr);
						}
						break;
				}
			}
		};
	}

	/**
	 * Runs the lookup off the calling thread because the geocoder call blocks; lat and lng are
	 * parsed inside, so a null or non-numeric coordinate throws, is caught, and ends in the
	 * Cmd_Err path.
	 */
	private void getAddresses(final int index, String lat, String lng) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The first address the platform's geocoder finds is shown; none, or a failed
				// lookup, shows "unknown".
				try {
					// Asks for at most one result, and only its first address line is sent on.
					List<Address> found = new Geocoder(RecordDetailActivity.this)
							.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lng), 1);
					if (found != null && !found.isEmpty()) {
						iHandler.obtainMessage(Cmd_Addr, index, 0, found.get(0).getAddressLine(0)).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached both on an empty result and after an exception, since success returns
				// early.
				iHandler.obtainMessage(Cmd_Err, index, 0).sendToTarget();
			}
		};
		thread.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The toolbar up button closes the screen; the event is still passed to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
