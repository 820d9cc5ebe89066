/*
 * Builds the search request from saved filter prefs, posts it in the background and lists the
 * matches. The chip text MultipleFilterActivity keeps statically is shown as the query summary.
 * The result list is kept in a static field so its adapter can show or hide it.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AlumsearchRecyclerViewAdapter;
import com.ixreren.helpers.DirectoryCatSetters;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The alumni matching the saved search: the filter strings MultipleFilterActivity's Submit saves
 * and "nameE" (AlumMapDir's name search, "filter1" "5", also keeps to that map place).
 */
public class AlumCatSearchRes extends AppCompatActivity {
	/**
	 * The search result list. Its adapter's filter shows it while any name matches and hides it
	 * while none does.
	 */
	public static View alumSechRes;
	SharedPreferences sharePref;
	TextView foundStr, resultStr;
	ArrayList<DirectoryCatSetters> list = new ArrayList<DirectoryCatSetters>();
	/**
	 * Count from the server; shown only after a successful load.
	 */
	String total = "0";
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alum_cat_search_res);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Search Results");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		foundStr = (TextView) findViewById(R.id.found_str);
		resultStr = (TextView) findViewById(R.id.result_str);
		// The chips come from MultipleFilterActivity's static list, so that screen must have
		// filled it first.
		resultStr.setText(TextUtils.join(", ", MultipleFilterActivity.chipsArrayNext));
		// Stored statically before the load so the adapter can reach it.
		alumSechRes = findViewById(R.id.alumSechRes);
		((RecyclerView) alumSechRes).setLayoutManager(new LinearLayoutManager(this));
		MyApplication.getInstance().trackScreenView("Alumni Search Results Screen - Android");
		new getList().execute();
	}

	class getList extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(AlumCatSearchRes.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The pref names are MultipleFilterActivity's: listString holds the years, and so on.
				String[][] keys = { { "college", "collegeString" }, { "grad_year", "listString" }, { "degree", "postionString" },
						{ "course", "domainString" }, { "company", "yearString" }, { "position", "degreeString" },
						{ "domain", "courseString" }, { "city", "cityString" }, { "state", "stateString" },
						{ "country", "countryString" }, { "profession", "professionString" }, { "k", "nameE" } };
				JSONObject param = new JSONObject();
				param.put("user_id", sharePref.getString("userId", ""));
				// Only prefs with a non-empty value become parameters, so unset filters are left
				// out; for example a stored "collegeString" of "X" sends "college":"X", and an
				// unset "cityString" sends no "city" key.
				for (String[] key : keys) {
					if (!sharePref.getString(key[1], "").equals(""))
						param.put(key[0], sharePref.getString(key[1], ""));
				}
				// A "filter1" of "5" adds the stored type and token as "type" and "item".
				if (sharePref.getString("filter1", "").equals("5")) {
					param.put("type", sharePref.getString("type", ""));
					param.put("item", sharePref.getString("token", ""));
				}
				// On success list holds the matches and cnt their count; null means no count came
				// back.
				String cnt = DirectoryCatSetters.load("searchdirectory.php", param, "count", "alumni_list", list);
				if (cnt != null) {
					total = cnt;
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
			// flag stays false on any exception or failed load, which leads to the toast.
			if (flag) {
				foundStr.setText("Total Profiles : " + total);
				((RecyclerView) alumSechRes).setAdapter(new AlumsearchRecyclerViewAdapter(AlumCatSearchRes.this, list, getResources(), "search"));
			} else {
				Toast.makeText(AlumCatSearchRes.this, "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
