/*
 * Shows the roll-number search results that FindRollNumber keeps in two static lists, through
 * FindRollAdapter. When the first list is empty it shows an alert and a link that opens
 * ActivateAccount and closes this screen. The toolbar's up arrow just finishes the activity. Back
 * reopens FindRollNumber with any activities above it cleared.
 */
package com.ixreren.alumni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.adapter.FindRollAdapter;

public class FindRollNoList extends AppCompatActivity {
    Toolbar mToolbar;
    ListView list;
    TextView alertTextl;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_roll_no_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) mToolbar.findViewById(R.id.title);
        title.setText("Find RollNumber");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list=(ListView)findViewById(R.id.listView1);
        TextView alertText = (TextView) findViewById(R.id.alertText);
        TextView sgoTo = (TextView) findViewById(R.id.sgoTO);

        MyApplication.getInstance().trackScreenView("Find RollNumber List");

        // Only the size of arrayList is checked; arrayList1 is passed to the adapter alongside it.
        if (FindRollNumber.arrayList.size()==0){
            alertText.setVisibility(View.VISIBLE);
            sgoTo.setVisibility(View.VISIBLE);

            sgoTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FindRollNoList.this, com.ixreren.alumni.ActivateAccount.class);
                    // CLEAR_TOP removes activities above an existing ActivateAccount in the task
                    // so that it is not stacked twice.
                    intent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }

        // The adapter is set even when the result list is empty, and it is given the application
        // context, not this activity.
        FindRollAdapter serach_adapteer=new FindRollAdapter(getApplicationContext(),R.layout.findroll_adapter,FindRollNumber.arrayList,FindRollNumber.arrayList1);
        list.setAdapter(serach_adapteer);
    }
    @Override
    public void onBackPressed() {
        // Back leads explicitly to the search screen; the activity is already finishing when the
        // default handler below runs.
        Intent intent = new Intent(this, FindRollNumber.class);
        intent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
