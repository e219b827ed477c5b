/*
 * Shows a return-success screen with a title and an amount, and closes when the left image is
 * tapped.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.utils.UiCommon;

public class ReturnCarActivity extends ExActivity implements View.OnClickListener {
	private TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ui_return_success);
		setupView();
	}

	private void setupView() {
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.returncarsuccess));
		ImageView leftView = findViewById(R.id.btnLeft);
		// The activity itself handles this tap, and onClick finishes on btnLeft.
		leftView.setOnClickListener(this);
		tv_money = findViewById(R.id.tv_money);

		tv_money.setText("15.00");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLeft:
				finish();
				break;

			case R.id.tv_return_car_success:
				UiCommon.INSTANCE.showTip("还车成功");
				break;
		}
	}

}
