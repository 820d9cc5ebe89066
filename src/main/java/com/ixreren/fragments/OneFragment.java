/*
 * Loads the help-board needs for the current category filter and shows them in a list.
 * onCreateView binds one AlumniActiveNeedsAdapter to the needs list for the fragment's lifetime.
 * getList refills that same list in the background, and onPostExecute only notifies the adapter,
 * so the list object must never be replaced. flag carries the outcome from the worker thread to
 * onPostExecute: it is true only when the reply was OK and every need parsed.
 */
package com.ixreren.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AlumniActiveNeedsAdapter;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.AlumniNeedSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard's Help Board tab: the board's needs of category catString ("" = all).
 */
public class OneFragment extends Fragment {
	/**
	 * The help board category filter. The dashboard drawer clears it before opening a screen.
	 */
	public static String catString = "";
	/**
	 * Shared with the adapter by reference; getList refills it in place.
	 */
	ArrayList<AlumniNeedSetters> needs = new ArrayList<AlumniNeedSetters>();
	AlumniActiveNeedsAdapter adapter;
	TextView empty;
	SharedPreferences sharePref;
	boolean flag = false;

	public OneFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help_board_tab, container, false);
		sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		empty = (TextView) view.findViewById(R.id.list_empty);
		RecyclerView needList = (RecyclerView) view.findViewById(R.id.act_need_list);
		needList.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new AlumniActiveNeedsAdapter(getActivity(), needs, null, "cat");
		needList.setAdapter(adapter);
		new getList().execute();
		return view;
	}

	class getList extends AsyncTask<Void, String, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Reset first so that a task run after an earlier success still reports failure if
			// this request fails.
			flag = false;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("user_id", sharePref.getString("userId", ""));
				// catString is read when the task runs, not when the fragment was created.
				jsonObj.put("category_name", catString);
				JSONObject jsonObject = JSONfunctions.postJSON("activeneeds.php", jsonObj);
				if (jsonObject.getString("status").equals("OK")) {
					JSONArray resArray = jsonObject.getJSONObject("results").getJSONArray("needs");
					// Cleared only after an OK status, so a failed request leaves the previous
					// needs in place; an exception partway through the loop leaves a partial list
					// that is not shown until the next notify.
					needs.clear();
					for (int i = 0; i < resArray.length(); i++) {
						JSONObject jsObj = resArray.getJSONObject(i);
						AlumniNeedSetters selSpin = new AlumniNeedSetters();
						selSpin.setNeed_id(jsObj.getString("need_id"));
						selSpin.setNeed_token(jsObj.getString("need_token"));
						selSpin.setNeed_cat(jsObj.getString("category"));
						// A blank pic becomes the marker "Empty" instead of a URL; otherwise the
						// file name is appended to Utils.profileUrl.
						if (jsObj.getString("pic").length() == 0) {
							selSpin.setNeed_pic("Empty");
						} else {
							selSpin.setNeed_pic(Utils.profileUrl + jsObj.getString("pic"));
						}
						selSpin.setNeed_cont(jsObj.getString("content"));
						selSpin.setNeed_view(jsObj.getString("views"));
						selSpin.setNeed_rep(jsObj.getString("replies"));
						selSpin.setNeed_follow(jsObj.getString("follows"));
						selSpin.setNeed_uname(jsObj.getString("username"));
						selSpin.setNeed_cour(jsObj.getString("education"));
						selSpin.setN_user_id(jsObj.getString("user_id"));
						selSpin.setNeed_com(jsObj.getString("completed"));
						selSpin.setNeed_dat("Posted On: " + jsObj.getString("date"));
						selSpin.setNeed_share(jsObj.getString("share_content"));
						selSpin.setCollegeName(jsObj.getString("college"));
						needs.add(selSpin);
					}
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
			// Returns when the fragment is no longer attached, because the toast and views below
			// need its activity.
			if (getActivity() == null)
				return;
			if (flag) {
				// The empty-state text shows only when the reply was OK and held zero needs.
				empty.setVisibility(needs.size() == 0 ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			} else {
				// Shown for any failure: a non-OK status, a network or parse exception, or a need
				// missing one of the keys.
				Toast.makeText(getActivity(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
