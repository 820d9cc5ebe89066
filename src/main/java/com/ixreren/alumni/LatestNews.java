/*
 * Lists news for one of two tabs. Each tab change calls load, which swaps in a new list and
 * adapter and starts a background request. The task captures that list when it is constructed but
 * reads the type field only when the request is built.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.AlumniNewsAdapter;
import com.ixreren.helpers.AlumniNewSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News (drawer): tab 0 the news ("news"), tab 1 the chapter news ("cnews"), from loadnews.php; the
 * extra "commentnavigation" ("0"/"1") picks the tab, as CommentPage sends it back here.
 */
public class LatestNews extends AppCompatActivity {
	ListView newsList;
	TabLayout tabs;
	ArrayList<AlumniNewSetters> news = new ArrayList<AlumniNewSetters>();
	String type = "news";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest_news);
		newsList = (ListView) findViewById(R.id.newsList);
		tabs = (TabLayout) findViewById(R.id.newsTabs);
		tabs.addTab(tabs.newTab().setText("News"));
		tabs.addTab(tabs.newTab().setText("Chapter News"));
		// Selecting tab 1 before the listener is attached fires nothing, so the initial load below
		// reads the selected position instead.
		if ("1".equals(getIntent().getStringExtra("commentnavigation")))
			tabs.getTabAt(1).select();
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				load(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// Loads whichever tab is selected now: tab 0 unless the extra was "1".
		load(tabs.getSelectedTabPosition());
	}

	void load(int tab) {
		// Any position other than 1 maps to "news".
		type = tab == 1 ? "cnews" : "news";
		// A new list and adapter per load, so rows from the previous tab are dropped instead of
		// being cleared in place.
		news = new ArrayList<AlumniNewSetters>();
		newsList.setAdapter(new AlumniNewsAdapter(this, news, getResources(), type));
		new LoadNews().execute();
	}

	class LoadNews extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * Bound to news at construction, which load performs just after replacing news.
		 */
		ArrayList<AlumniNewSetters> list = news;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(LatestNews.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "loadnews.php?user_id="
						+ URLEncoder.encode(getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""), "utf8")
						+ "&type=" + URLEncoder.encode(type, "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						JSONObject o = results.getJSONObject(i);
						AlumniNewSetters item = new AlumniNewSetters();
						item.setAl_id(o.getString("news_id"));
						item.setAl_title(o.getString("title"));
						item.setAl_date(o.getString("date"));
						item.setAl_time(o.getString("time"));
						item.setAl_det(o.getString("description"));
						// chapter is optional and may be null. Every other key is required, and a
						// missing one throws and ends the loop, keeping the rows already added.
						item.setAl_chap(o.optString("chapter", null));
						item.setAl_views(o.getString("views"));
						item.setAl_likes(o.getString("likes"));
						item.setAl_cmts(o.getString("comments"));
						item.setAl_postby(o.getString("posted_by"));
						item.setAl_image(o.getString("image"));
						item.setAl_likePr(o.getString("liked"));
						list.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			((AlumniNewsAdapter) newsList.getAdapter()).notifyDataSetChanged();
		}
	}
}
