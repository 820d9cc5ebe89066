/*
 * Loads the active fundraising projects once, in a background task, into a list that the
 * RecyclerView adapter holds, and uses the tabs to switch between that list and a fragment
 * container. Both the tab listener and the task decide whether the empty text shows, so whichever
 * runs last sets it from the current list size and visibility. Tapping a project stores its id in
 * the "app" preferences, not in the intent, before FundraisingDetails starts.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.ActiveFundAdapter;
import com.ixreren.fragments.ExpiredFund;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fundraising: tab 0 lists the active projects (activeprojects.php), tab 1 hosts ExpiredFund; the
 * toolbar's "My Donations" opens MyDonations. A project's card or Donate opens FundraisingDetails.
 */
public class FundraisingActivity extends AppCompatActivity {
	SharedPreferences sharePref;
	/**
	 * Shared by reference with the adapter and never reassigned; it is only cleared and refilled
	 * in onPostExecute, so the adapter keeps seeing the same list.
	 */
	ArrayList<HashMap<String, String>> projects = new ArrayList<HashMap<String, String>>();
	ActiveFundAdapter adapter;
	RecyclerView projectList;
	View container;
	TextView empText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fundraising_main);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Fundraising");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mToolbar.findViewById(R.id.bell).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FundraisingActivity.this, MyDonations.class));
			}
		});
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		projectList = (RecyclerView) findViewById(R.id.projectList);
		container = findViewById(R.id.container);
		empText = (TextView) findViewById(R.id.empText);
		adapter = new ActiveFundAdapter(this, projects, new ActiveFundAdapter.ClickForums() {
			@Override
			public void clickforums(int from, String to) {
				// commit() writes synchronously, so the id is stored before the next activity
				// starts; the int argument is not used here.
				sharePref.edit().putString("project_id", to).commit();
				startActivity(new Intent(FundraisingActivity.this, FundraisingDetails.class));
			}
		});
		projectList.setLayoutManager(new LinearLayoutManager(this));
		projectList.setAdapter(adapter);
		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
		tabs.addTab(tabs.newTab().setText("Active"));
		tabs.addTab(tabs.newTab().setText("Completed"));
		// The listener is added after both tabs exist, so adding them does not fire it; the first
		// visibility state comes from the layout until the user switches tabs.
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int pos = tab.getPosition();
				projectList.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
				container.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
				// The empty text shows only on the Active tab with no projects; switching back to
				// tab 0 before the task returns shows it while loading is still under way.
				empText.setVisibility(pos == 0 && projects.size() == 0 ? View.VISIBLE : View.GONE);
				// The fragment is looked up instead of kept in a field: it is added on the switch
				// to Completed and removed on the way back, so each later switch creates a fresh
				// ExpiredFund.
				Fragment expired = getSupportFragmentManager().findFragmentById(R.id.container);
				if (pos == 1 && expired == null)
					getSupportFragmentManager().beginTransaction().add(R.id.container, new ExpiredFund()).commit();
				else if (pos == 0 && expired != null)
					getSupportFragmentManager().beginTransaction().remove(expired).commit();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// Runs once per onCreate; returning from another screen does not reload the list.
		new getProjects().execute();
	}

	class getProjects extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * Rows are built here on the worker thread and copied into projects only on the UI thread,
		 * so the adapter never sees a half-filled list.
		 */
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(FundraisingActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("user_id", sharePref.getString("userId", ""));
				JSONObject jsonResponse = JSONfunctions.postJSON("activeprojects.php", postDataParams);
				// A non-OK status returns null, which leaves projects untouched; any exception has
				// the same effect.
				if (!jsonResponse.getString("status").equals("OK"))
					return null;
				JSONArray listArray = jsonResponse.getJSONObject("results").getJSONArray("projects");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject cur = listArray.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					// Every key must be present; getString throws on a missing one, which drops
					// the whole load, not just that row.
					for (String k : new String[] { "id", "project_name", "description", "project_image", "targeted_amount",
							"amount_collected", "minimum_amount", "donor_count", "remaining_days", "percentage" })
						map.put(k, cur.getString(k));
					list.add(map);
				}
				return "OK";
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
			if (result != null) {
				projects.clear();
				projects.addAll(list);
				adapter.notifyDataSetChanged();
				// Also checks projectList visibility, so the empty text does not appear over the
				// Completed tab if the user switched tabs during the load.
				empText.setVisibility(projects.size() == 0 && projectList.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
			}
		}
	}
}
