/*
 * Shows a two-tab events screen: the upcoming tab is a RecyclerView filled by a background load
 * from loadevents.php, and the history tab is an EventHis fragment placed in a container.
 * Switching tabs goes through show(), which records the tab in the "app" preferences, swaps which
 * view is visible, and adds or removes the fragment. A tap on like in a row runs the same task
 * with the event id, which first posts the like and then reloads the list. The search action opens
 * the chapter filter, which stores the chapter in "filterId" and brings this screen back.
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
import com.ixreren.adapter.EventRecyclerCompleted;
import com.ixreren.fragments.EventHis;
import com.ixreren.helpers.EventSetters;
import com.ixreren.helpers.Utils;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Events: tab 0 lists upcoming events, tab 1 hosts EventHis (history). Extra "commentnavigation"
 * "1" opens the history tab. The open tab is kept in pref "eventtypes" for CommentPage.
 */
public class EventHistory extends AppCompatActivity {
	RecyclerView recyclerView;
	View container;
	SharedPreferences sharePref;
	/**
	 * Backing list of the adapter; it is replaced as a whole on the UI thread, never filled from
	 * the background.
	 */
	ArrayList<EventSetters> events = new ArrayList<EventSetters>();
	EventRecyclerCompleted adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_history);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Events");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		recyclerView = (RecyclerView) findViewById(R.id.upcomingList);
		container = findViewById(R.id.container);
		// EvnetItems receives an event id and reruns the load with it, which posts a like first;
		// SearchItems opens the chapter filter.
		adapter = new EventRecyclerCompleted(this, events, getResources(), "events", new EventRecyclerCompleted.EventItems() {
			@Override
			public void EvnetItems(String data, int pos) {
				new getEvents().execute(data);
			}

			@Override
			public void SearchItems(int pos) {
				Intent i_match = new Intent(EventHistory.this, EventsFilterCategory.class);
				// Screen "0" makes the filter screen return to the upcoming tab.
				i_match.putExtra("screen", "0");
				i_match.putExtra("news", "1");
				startActivity(i_match);
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
		tabs.addTab(tabs.newTab().setText("Upcoming"));
		tabs.addTab(tabs.newTab().setText("History"));
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				show(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// The upcoming list loads whichever tab is opened first.
		new getEvents().execute();
		// The first tab added is already selected, so selecting it again would not call
		// onTabSelected; show(0) is therefore called directly. Selecting tab 1 fires the listener,
		// which calls show(1).
		if ("1".equals(getIntent().getStringExtra("commentnavigation")))
			tabs.getTabAt(1).select();
		else
			show(0);
	}

	/**
	 * Tab 0 shows the list and hides the container; tab 1 does the opposite. "types" and
	 * "eventtypes" are stored so another screen knows which list was open.
	 */
	void show(int tab) {
		sharePref.edit().putString("types", "event").putString("eventtypes", tab == 0 ? "events" : "history").commit();
		recyclerView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		container.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
		// The current fragment is looked up first, so reselecting history never adds a second
		// EventHis, and returning to upcoming drops it; the history then starts afresh next time.
		Fragment his = getSupportFragmentManager().findFragmentById(R.id.container);
		if (tab == 1 && his == null)
			getSupportFragmentManager().beginTransaction().add(R.id.container, new EventHis()).commit();
		else if (tab == 0 && his != null)
			getSupportFragmentManager().beginTransaction().remove(his).commit();
	}

	/** Posts a like first when given an event id (args[0]), then loads the upcoming events. */
	class getEvents extends AsyncTask<String, String, String> {
		ProgressDialog pd;
		/**
		 * Rows are collected here off the UI thread and copied into events only in onPostExecute.
		 */
		ArrayList<EventSetters> list = new ArrayList<EventSetters>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(EventHistory.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				String userid = sharePref.getString("userId", "");
				// Without an argument, as from onCreate, no like is posted.
				if (args.length > 0)
					JSONfunctions.postJSON("likeitem.php", new JSONObject().put("item_type", "event").put("item_id", args[0]).put("user_id", userid));
				// Always page 0 of type "events", filtered by the stored chapter; "filterId" is ""
				// when no chapter or "All chapters" was chosen.
				JSONObject jsonResponse = JSONfunctions.postJSON("loadevents.php", new JSONObject().put("user_id", userid).put("page_id", 0)
						.put("type", "events").put("chapter_id", sharePref.getString("filterId", "")));
				if (!jsonResponse.getString("status").equals("OK"))
					return null;
				JSONArray listArray = jsonResponse.getJSONObject("results").getJSONArray("events");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject cur = listArray.getJSONObject(i);
					EventSetters sch = new EventSetters();
					sch.setEvt_addr(cur.getString("address"));
					sch.setEvt_allow_reg(cur.getString("allow_registration"));
					sch.setEvt_chap(cur.getString("chapter"));
					// An empty image name becomes the marker "Empty", otherwise the banner base
					// URL is prefixed.
					sch.setEvt_img(cur.getString("image").length() == 0 ? "Empty" : Utils.bannerUrl + cur.getString("image"));
					sch.setEvt_date(cur.getString("event_start_date"));
					sch.setEvt_tm(cur.getString("event_start_time"));
					sch.setEvt_id(cur.getString("id"));
					sch.setEvt_news_like(cur.getString("like_count"));
					sch.setEvt_cnt(cur.getString("reg_count"));
					sch.setEvt_name(cur.getString("title"));
					sch.setEvt_loc(cur.getString("venue"));
					sch.setEvt_type(cur.getString("type"));
					sch.setEvt_usr_lik(cur.getString("user_like"));
					sch.setEvt_active(cur.getString("user_register"));
					sch.setShare_event(cur.getString("share_content"));
					list.add(sch);
				}
				// "OK" marks success; a non-OK status or any exception returns null and leaves the
				// shown list unchanged.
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
				events.clear();
				events.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
