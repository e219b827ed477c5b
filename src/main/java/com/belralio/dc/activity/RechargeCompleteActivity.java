/*
 * The completion screen after a top-up: the same screen as CompleteActivity under its own title.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belralio.dc.R;

public class RechargeCompleteActivity extends CompleteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.recharge_complete_title);
    }
}
