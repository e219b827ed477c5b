/*
 * Shows a fixed layout titled with the carrecordfail string, and the left button closes the
 * screen.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.R;

public class CarRecordFailActivity extends ExActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carrecordfail);
		setupView();
	}

	private void setupView() {
		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.carrecordfail));
		((ImageView) findViewById(R.id.btnLeft)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the back button is wired to this listener, so the switch needs one case.
		switch (view.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}
}
