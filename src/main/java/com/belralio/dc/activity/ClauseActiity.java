/*
 * Shows the clause screen: onCreate loads the layout, and setupView sets the title and makes the
 * left button close the activity.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.R;

public class ClauseActiity extends ExActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clause);
        setupView();
    }

    private void setupView(){
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.clause_title);

        ((ImageView)findViewById(R.id.btnLeft)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
