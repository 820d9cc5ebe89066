/*
 * Lists Bazaar items in two tabs by posting to bazaar.php, and sends delete or mark-sold requests
 * for single items. The tab listener stores the selected position in tab. getItems reads that
 * field to pick the filter label extra and to set the request's type and category_id, so tab has
 * to be set before each fetch starts. itemAction posts to the endpoint given as its first argument
 * and, when it finishes, runs getItems again so the list is fetched anew. MyBazaarAdapterNew calls
 * delete and changeStaus through the Deleteimage interface, with this activity passed in as the
 * listener.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.MyBazaarAdapterNew;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The drawer's Bazaar: tab 0 all members' items, tab 1 one's own, from bazaar.php. Each tab shows
 * its filter label (extras "title" / "title1") and lists the items of its category id (extras "id" /
 * "id1", "" every category). Own items are deleted or marked sold through MyBazaarAdapterNew.
 */
public class BazzarListTabs extends AppCompatActivity implements MyBazaarAdapterNew.Deleteimage {
	TextView filterText, noData;
	RecyclerView bazaarList;
	SharedPreferences sharePref;
	/**
	 * Selected tab position, 0 for all items and 1 for own items; getItems reads it on both the UI
	 * thread and the background thread.
	 */
	int tab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bazaar_list_tabs);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) toolbar.findViewById(R.id.title)).setText("Bazaar");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		filterText = (TextView) findViewById(R.id.filterText);
		noData = (TextView) findViewById(R.id.noData);
		bazaarList = (RecyclerView) findViewById(R.id.bazaarList);
		bazaarList.setLayoutManager(new LinearLayoutManager(this));
		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
		tabs.addTab(tabs.newTab().setText("All Items"));
		tabs.addTab(tabs.newTab().setText("My Items"));
		// Only a real change of selection starts a fetch, and reselecting the current tab does
		// nothing. Adding the first tab to an empty TabLayout selects it before this listener is
		// attached, so the first list comes from the execute call below.
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab t) {
				tab = t.getPosition();
				new getItems().execute();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab t) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab t) {
			}
		});
		new getItems().execute();
	}

	@Override
	public void delete(String pid, int position) {
		// Only user_id and pid reach the server; position plays no part, because the whole list is
		// fetched again afterwards.
		new itemAction().execute("deletebazaar.php", pid);
	}

	@Override
	public void changeStaus(String pid, int position) {
		new itemAction().execute("bazaarstatus.php", pid);
	}

	/** Lists the items of the selected tab. */
	class getItems extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * Filled in the background and handed to a new adapter in onPostExecute; each task
		 * instance starts with an empty list.
		 */
		ArrayList<HashMap<String, Object>> arrayHashMap = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read here, before the request is built, so the label belongs to the same tab the
			// request is sent for.
			filterText.setText(getIntent().getStringExtra(tab == 0 ? "title" : "title1"));
			pd = new ProgressDialog(BazzarListTabs.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("user_id", sharePref.getString("userId", ""));
				jo.put("type", tab == 0 ? "all" : "my");
				// A missing extra puts null, which JSONObject.put treats as removing the key, so
				// category_id is then left out of the request.
				jo.put("category_id", getIntent().getStringExtra(tab == 0 ? "id" : "id1"));
				JSONObject json1 = JSONfunctions.postJSON("bazaar.php", jo);
				// Any status other than OK leaves the list empty, which makes noData visible.
				if (json1.getString("status").equals("OK")) {
					JSONArray items = json1.getJSONObject("results").getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<>();
						// Every field is read as a string; a missing key throws, ends the loop and
						// keeps only the items added before it.
						for (String key : new String[] { "pid", "user_id", "title", "price", "name", "status" })
							map.put(key, item.getString(key));
						ArrayList<String> images = new ArrayList<String>();
						for (int j = 0; j < item.getJSONArray("images").length(); j++)
							images.add(item.getJSONArray("images").getString(j));
						map.put("images", images);
						arrayHashMap.add(map);
					}
				}
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// A new adapter replaces the old one on every fetch instead of updating it.
			noData.setVisibility(arrayHashMap.size() == 0 ? View.VISIBLE : View.GONE);
			bazaarList.setAdapter(new MyBazaarAdapterNew(BazzarListTabs.this, arrayHashMap, BazzarListTabs.this));
		}
	}

	/** Deletes (deletebazaar.php) or marks sold (bazaarstatus.php) item args[1], then lists the tab again. */
	class itemAction extends AsyncTask<String, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(BazzarListTabs.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// args[0] is the endpoint and args[1] the item's pid; the reply is not checked, so
				// the list is fetched again either way.
				JSONfunctions.postJSON(args[0], new JSONObject().put("user_id", sharePref.getString("userId", "")).put("pid", args[1]));
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			new getItems().execute();
		}
	}
}
