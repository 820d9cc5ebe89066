/*
 * Lists the alumni of one city and lets the user narrow the list by name. The city token comes
 * from the starting Intent, or failing that from prefs. A background task posts it, fills the list
 * and builds the adapter, and the text field then filters that adapter as the user types. Refine
 * hands over to MultipleFilterActivity and closes this screen.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.helpers.DirectoryCatSetters;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The alumni of one city: the city the BackService notice names (extra "token", also saved as
 * pref "token"), listed through AlumniHomeMapAdapter. Refine opens MultipleFilterActivity with
 * filter1 "6", whose back comes here again.
 */
public class AlumniHomeMapDirectory extends AppCompatActivity {
    /**
     * The search result list. Its adapter's filter shows it while any name matches and hides it
     * while none does.
     */
    public static RecyclerView alumSechRes;

    SharedPreferences sharePref;
    ArrayList<DirectoryCatSetters> list = new ArrayList<DirectoryCatSetters>();
    /**
     * Null until the load succeeds; the text watcher checks it before filtering.
     */
    AlumniHomeMapAdapter adapter1;
    TextView foundStr, resultStr, noActiveProfile;
    EditText filterText;
    /**
     * wrd is the city token shown in the header; total is the server's count.
     */
    String wrd, total = "0";
    boolean flag = false;
    Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alumni_home_map_directory);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) mToolbar.findViewById(R.id.title)).setText("Directory");
        TextView textView = (TextView) mToolbar.findViewById(R.id.bell);
        textView.setVisibility(View.VISIBLE);
        textView.setBackgroundResource(R.mipmap.close);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(mToolbar);
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        res = getResources();
        // The extra wins; the pref is the fallback when the screen starts without it.
        wrd = getIntent().getStringExtra("token");
        if (wrd == null) {
            wrd = sharePref.getString("token", "");
        }

        findViewById(R.id.refine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor e1 = sharePref.edit();
                // Committed before the filter screen starts, so it reads "6" as this screen's
                // mode.
                e1.putString("filter1", "6");
                e1.commit();
                Intent i = new Intent(AlumniHomeMapDirectory.this, MultipleFilterActivity.class);
                // Tab "2" is the tab the filter screen is asked to open on.
                i.putExtra("tab", "2");
                startActivity(i);
                // Closed here because the filter screen comes back to this screen itself.
                finish();
            }
        });

        foundStr = (TextView) findViewById(R.id.found_str);
        resultStr = (TextView) findViewById(R.id.result_str);
        noActiveProfile = (TextView) findViewById(R.id.noActiveProfile);
        filterText = (EditText) findViewById(R.id.filterText);
        alumSechRes = (RecyclerView) findViewById(R.id.alumSechRes);
        alumSechRes.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.filterImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the field, and clearing its text fires the watcher, which filters with
                // "" once the adapter exists.
                filterText.setVisibility(filterText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                filterText.setText("");
            }
        });
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the load ends would find no adapter, so it is skipped.
                if (adapter1 != null)
                    adapter1.filter(filterText.getText().toString().toLowerCase(Locale.getDefault()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        new getList().execute();
        MyApplication.getInstance().trackScreenView("Alumni Home Map Directory Screen - Android");
    }

    /**
     * Posts the city token to alumnihomemapdirectory.php and lists its alumni.
     */
    class getList extends AsyncTask<Void, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AlumniHomeMapDirectory.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject param = new JSONObject();
                // The only parameter is the city token; no user id is sent.
                param.put("token", wrd);
                String cnt = DirectoryCatSetters.load("alumnihomemapdirectory.php", param, "count", "alumni_list", list);
                if (cnt != null) {
                    total = cnt;
                    // flag set here is read by onPostExecute on the UI thread.
                    flag = true;
                }
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            if (flag) {
                // An empty but successful result shows the no-profiles text over an empty list.
                noActiveProfile.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                adapter1 = new AlumniHomeMapAdapter(AlumniHomeMapDirectory.this, list, res, "cat");
                alumSechRes.setAdapter(adapter1);
                // With wrd "Chennai" and total "12" this reads "Alumni Located in Chennai (12)",
                // with the city part in red.
                resultStr.setText(Html.fromHtml("<font color=#000>Alumni Located in </font> <font color=#e25c5a>" + wrd + " (" + total + ")</font>"));
                foundStr.setText(Html.fromHtml("<font color=#000>Total Profiles : </font> <font color=#3aafda>" + total + "</font>"));
            } else {
                // Exceptions and failed loads both end here, and no adapter is set.
                Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
