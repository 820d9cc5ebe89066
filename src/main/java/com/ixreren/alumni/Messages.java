/*
 * Shows one of three lists on a single screen, chosen by tab: conversations in a ListView, friends
 * and friend requests in a RecyclerView. Each tab change starts a LoadList task that fetches that
 * tab's JSON and turns every result into a string map. When the task finishes it replaces rows and
 * sets the matching view and adapter. rows is shared: the conversation click handler and
 * FriendAdapter both index into whatever list the last finished task stored, and both the
 * conversation tap and the friend's message button go through openChat.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.FriendListRecyclerNew;
import com.ixreren.adapter.FriendRequestRecyclerAdapter;
import com.ixreren.helpers.FriendSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Messages: tab 0 the conversations, tab 1 the friends, tab 2 the friend requests. The extra
 * "check" (int or String) 3 opens the requests and 2 the friends, as does the pref "friendCircle"
 * 1, which the dashboard commits before opening the requests and is cleared here.
 */
public class Messages extends AppCompatActivity {
	TabLayout tabs;
	ListView chatList;
	RecyclerView friendList;
	TextView empText;
	SharedPreferences sharePref;
	/**
	 * Each finished load replaces this list rather than filling it. Positions in the shown list
	 * map straight to indexes here.
	 */
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages);
		sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
		tabs = (TabLayout) findViewById(R.id.messagesTabs);
		chatList = (ListView) findViewById(R.id.chatList);
		friendList = (RecyclerView) findViewById(R.id.friendList);
		friendList.setLayoutManager(new LinearLayoutManager(this));
		empText = (TextView) findViewById(R.id.empText);
		tabs.addTab(tabs.newTab().setText("Messages"));
		tabs.addTab(tabs.newTab().setText("Friends"));
		tabs.addTab(tabs.newTab().setText("Requests"));
		// getExtras().get returns an Object, so an int or a String extra reads the same. With no
		// extras the value becomes the text "null", which matches neither code.
		String check = String.valueOf(getIntent().getExtras() != null ? getIntent().getExtras().get("check") : null);
		// Extra "3" picks the requests tab (2). Extra "2", or the pref friendCircle set to 1,
		// picks friends (1). Anything else picks messages (0). For example, no extra and
		// friendCircle 1 gives tab 1.
		int tab = check.equals("3") ? 2 : check.equals("2") || sharePref.getInt("friendCircle", 0) == 1 ? 1 : 0;
		// Cleared on every opening, so the pref affects only the next one.
		sharePref.edit().putInt("friendCircle", 0).commit();
		// The tab is selected before the listener is attached, so this selection doesn't start a
		// load; the explicit execute below does.
		tabs.getTabAt(tab).select();
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab t) {
				// Reselecting the current tab does nothing, so a list reloads only when the user
				// switches tabs.
				new LoadList().execute(t.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab t) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab t) {
			}
		});
		chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openChat(rows.get(position));
			}
		});
		new LoadList().execute(tab);
	}

	/** Opens the conversation with that member, as the other screens do: prefs and extras. */
	void openChat(HashMap<String, String> member) {
		// Uses commit, which writes the id, name and picture synchronously, so the prefs are
		// stored before SampleMessageInnerList starts.
		SharedPreferences.Editor editor = sharePref.edit();
		editor.putString("Msgalumid", member.get("user_id"));
		editor.putString("profName", member.get("name"));
		editor.putString("url", member.get("profile_pic"));
		editor.commit();
		Intent intent = new Intent(this, SampleMessageInnerList.class);
		intent.putExtra("id", member.get("user_id"));
		intent.putExtra("name", member.get("name"));
		intent.putExtra("url", member.get("profile_pic"));
		startActivity(intent);
	}

	/** The friends, with their message, call and more (profile) actions. */
	class FriendAdapter extends RecyclerView.Adapter<FriendListRecyclerNew> {
		@Override
		public FriendListRecyclerNew onCreateViewHolder(ViewGroup parent, int viewType) {
			return FriendListRecyclerNew.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_friend, parent, false));
		}

		@Override
		public void onBindViewHolder(FriendListRecyclerNew holder, int position) {
			// Declared final so the click listeners keep this row's map even after rows is
			// replaced.
			final HashMap<String, String> friend = rows.get(position);
			holder.fri_name.setText(friend.get("name"));
			holder.fri_year.setText(friend.get("degree"));
			holder.collegeName.setText(friend.get("college"));
			holder.message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openChat(friend);
				}
			});
			holder.call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the dialer with the number filled in; ACTION_DIAL does not place the
					// call by itself.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + friend.get("mobile"))));
				}
			});
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ProfilePage reads alumid, so the id is committed before that screen starts.
					sharePref.edit().putString("alumid", friend.get("user_id")).commit();
					Intent intent = new Intent(Messages.this, ProfilePage.class);
					intent.putExtra("id", friend.get("user_id"));
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return rows.size();
		}
	}

	/** Loads the list of the tab passed: conversations.php, friends.php or friendrequests.php. */
	class LoadList extends AsyncTask<Integer, String, String> {
		ProgressDialog pd;
		int tab;
		/**
		 * Each task fills its own list and swaps it in only at the end, so the shown rows never
		 * change partway through a load.
		 */
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Messages.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			tab = params[0];
			try {
				// Any tab index other than 0 or 1 loads the requests.
				String name = tab == 0 ? "conversations.php" : tab == 1 ? "friends.php" : "friendrequests.php";
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + name + "?user_id="
						+ URLEncoder.encode(sharePref.getString("userId", ""), "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						JSONObject o = results.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// Copies every key of each result as a string, so the adapters below can
						// pick the fields they need by name.
						for (java.util.Iterator<String> it = o.keys(); it.hasNext();) {
							String key = it.next();
							map.put(key, o.getString(key));
						}
						list.add(map);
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
			rows = list;
			// An empty list shows the tab's empty text, whether it came from no results, a non-OK
			// status or a failure.
			empText.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
			empText.setText(tab == 0 ? "No messages" : tab == 1 ? "No friends yet" : "No friend requests");
			// Only one of the two lists is visible at a time: the ListView for tab 0, the
			// RecyclerView otherwise.
			chatList.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
			friendList.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
			if (tab == 0) {
				chatList.setAdapter(new SimpleAdapter(Messages.this, rows, R.layout.list_conversation,
						new String[] { "name", "last_message", "date" }, new int[] { R.id.convName, R.id.convMsg, R.id.convDate }));
			} else if (tab == 1) {
				friendList.setAdapter(new FriendAdapter());
			} else {
				// Requests are copied into FriendSetters objects for FriendRequestRecyclerAdapter.
				// A missing key gives null for that field.
				ArrayList<FriendSetters> requests = new ArrayList<FriendSetters>();
				for (HashMap<String, String> map : rows) {
					FriendSetters req = new FriendSetters();
					req.setF_id(map.get("user_id"));
					req.setF_reqId(map.get("request_id"));
					req.setF_name(map.get("name"));
					req.setF_deg(map.get("degree"));
					req.setCollege_name(map.get("college"));
					req.setF_prf(map.get("profile_pic"));
					requests.add(req);
				}
				friendList.setAdapter(new FriendRequestRecyclerAdapter(Messages.this, requests, getResources()));
			}
		}
	}
}
