/*
 * Fetches the user's feed from feeds.php once per view creation and shows each post as one text
 * line. getFeeds fills two parallel lists, line text and post id, which the item click uses to
 * open the post. The adapter is set only when the whole response parsed; otherwise a toast reports
 * the error.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixreren.alumni.FeedsDetailsPage;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard's Feeds tab: the members' posts. A post opens FeedsDetailsPage with its id.
 */
public class Feeds extends Fragment {
	ListView feedList;
	/**
	 * feeds and feedIds are filled together, so index i of each refers to the same post.
	 */
	ArrayList<String> feeds = new ArrayList<String>(), feedIds = new ArrayList<String>();
	SharedPreferences sharePref;
	boolean flag = false;

	public Feeds() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feeds, container, false);
		sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		feedList = (ListView) view.findViewById(R.id.feedList);
		feedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), FeedsDetailsPage.class);
				// The tapped position indexes feedIds, which stays aligned with the displayed
				// lines.
				intent.putExtra("id", feedIds.get(position));
				startActivity(intent);
			}
		});
		new getFeeds().execute();
		return view;
	}

	class getFeeds extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Clearing flag at the start means a failed refresh shows the error toast even
				// after an earlier success.
				flag = false;
				String url = Utils.MasterUrl + "feeds.php?user_id="
						+ URLEncoder.encode(sharePref.getString("userId", ""), "utf8");
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if (json.getString("status").equals("OK")) {
					JSONArray Jarray = json.getJSONObject("results").getJSONArray("feeds");
					// Both lists are cleared together before the refill so they stay parallel.
					feeds.clear();
					feedIds.clear();
					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject post = Jarray.getJSONObject(i);
						// Each line is name, post and comment count; for example a post "hi" by
						// "A" with 2 comments reads "A: hi (2 Comments)".
						feeds.add(post.getString("user_name") + ": " + post.getString("post") + " ("
								+ post.getString("comment_count") + " Comments)");
						feedIds.add(post.getString("post_id"));
					}
					// flag is set only after every post parsed; any missing key throws first and
					// leaves it false.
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
				// A new ArrayAdapter is built over feeds on each success.
				feedList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, feeds));
			} else {
				Toast.makeText(getActivity(), "Error while getting feeds", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
