/*
 * Shows the applied membership card. The name, roll number and graduation year come from the "app"
 * shared preferences, and the card image is loaded with Picasso from a stored URL. Both the
 * toolbar up button and back go to HomeDashboardActivity, and TERMS opens
 * MemberShipTermsConditions.
 */
package com.ixreren.alumni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

public class MemberShipSuccess extends AppCompatActivity {
    Toolbar mToolbar;
    TextView nameText;
    TextView rollNoText;
    TextView graduateYear;
    ImageView imageKct;

    SharedPreferences sharePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.membership_page);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) mToolbar.findViewById(R.id.title);

        titleView.setText("Membership Card Applied");
        TextView termstext = (TextView) mToolbar.findViewById(R.id.shareIcon);
        termstext.setText("TERMS");
        termstext.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        termstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberShipSuccess.this, MemberShipTermsConditions.class);
                startActivity(intent);

            }
        });

        // Unlike the form step, up goes home with no confirmation. CLEAR_TOP drops the activities
        // above an existing dashboard.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberShipSuccess.this, HomeDashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        nameText = (TextView) findViewById(R.id.nameText);
        rollNoText = (TextView) findViewById(R.id.rollNo);
        graduateYear = (TextView) findViewById(R.id.gradYear);
        imageKct = (ImageView) findViewById(R.id.imageKct);

        // Missing keys default to "". In that case the name and roll number show empty, and the
        // year line reads "Graduated Year " with nothing after it.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);

        String name = sharePref.getString("nameM", "");
        String rollNo = sharePref.getString("rollnoM", "");
        String year = sharePref.getString("yearM", "");
        String url = sharePref.getString("cardImageuser", "");

        nameText.setText(name);
        rollNoText.setText(rollNo);
        graduateYear.setText("Graduated Year " + year);

        // An empty URL skips Picasso, so imageKct keeps whatever the layout gives it.
        if (!url.equals("")) {

            Picasso.with(getApplicationContext())
                    .load(url)
                    .into(imageKct);
        }

    }

    /**
     * Goes to the dashboard as the up button does, and only then runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MemberShipSuccess.this, HomeDashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }
}
