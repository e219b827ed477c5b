/*
 * Shows the completion screen with a toolbar title and a single button. Tapping the button opens
 * screen 1 through UiCommon and finishes this activity, while the toolbar's home arrow only
 * finishes.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.utils.StatusBarUtil;
import com.belralio.dc.utils.UiCommon;

public class CompleteActivity extends ExActivity {
    private Toolbar mToolbar;
    private TextView mTvTitle;

    private Button btnCompelte;


    /**
     * super.onCreate must run first because it sets the systemType value that StatusBarDarkMode
     * receives here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarDarkMode(this, systemType);
        setContentView(R.layout.ac_ui_complete);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        // setDisplayBack does nothing unless setSupportActionBar has run, since it checks for an
        // action bar first.
        setDisplayBack();
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.complete_title);
        btnCompelte = (Button) findViewById(R.id.btnComplete);
        btnCompelte.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Screen 1 is requested before finish, so this activity is removed once the next
                // screen has been started.
                case R.id.btnComplete:
                    UiCommon.INSTANCE.showActivity(1, null);
                    finish();
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
