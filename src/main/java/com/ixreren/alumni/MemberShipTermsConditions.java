/*
 * Shows the static terms layout under a titled toolbar. Its up button finishes the activity,
 * returning to whichever screen opened it, either the membership form step or the success card.
 */
package com.ixreren.alumni;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class MemberShipTermsConditions extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_membership);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) mToolbar.findViewById(R.id.title);
        titleView.setText("Terms And Conditions");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }


}
