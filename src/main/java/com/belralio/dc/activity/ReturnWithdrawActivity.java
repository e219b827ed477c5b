/*
 * Confirms a withdrawal by showing the amount passed in the intent's "money" extra. It returns
 * RESULT_OK to the caller whether the user taps OK or the toolbar up button.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.utils.StringHelper;

public class ReturnWithdrawActivity extends ExActivity {
	private static final String TAG = ReturnWithdrawActivity.class.getSimpleName();
	private Toolbar mToolbar;
	private TextView mTvTitle;
	/**
	 * Stays empty when the extra is absent; tvMoney then keeps whatever text the layout gives it.
	 */
	private String money = "";
	private TextView tvMoney;
	private TextView btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ui_withdraw_return);
		initData();
		initView();
	}

	private void initData() {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("money")) {
				money = bundle.getString("money");
			}
		}
	}

	private void initView() {
		mToolbar = findViewById(R.id.toolbar);
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
		setDisplayBack();
		mTvTitle = findViewById(R.id.toolbar_title);
		mTvTitle.setText(R.string.withdraw_title);
		tvMoney = findViewById(R.id.tvMoney);
		btnOk = findViewById(R.id.btnOk);
		if (StringHelper.isNotEmpty(money)) {
			tvMoney.setText(money);
		}
		btnOk.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnOk:
					finishAct();
					break;
			}
		}
	};

	/**
	 * Sets the result before finishing, so the caller receives RESULT_OK as its activity result.
	 */
	private void finishAct() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// Up navigation also reports RESULT_OK, the same as the OK button.
			case android.R.id.home:
				finishAct();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
