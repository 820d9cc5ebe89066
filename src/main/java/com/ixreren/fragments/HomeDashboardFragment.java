/*
 * Builds the dashboard's home tab, with a horizontal album strip and a vertical awards list whose
 * adapters read two field lists. LoadHome fetches albums and then awards on one background thread,
 * appending to those lists, and notifies both adapters when it ends. Tapping an award starts
 * LoadRecipients with that award's id, and its result is always shown in a new dialog.
 */
package com.ixreren.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AlumniAwardRecyclerItems;
import com.ixreren.adapter.AwardRecAdapter;
import com.ixreren.adapter.GalleryHomeSectionAdapter;
import com.ixreren.alumni.MemberShipActivity;
import com.ixreren.alumni.R;
import com.ixreren.helpers.AwardRecSetters;
import com.ixreren.helpers.GallerySetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard's Home tab: the entry to the membership card flow, the album strip (galleryalbums.php) and the awards (awards.php); an
 * award's recipients (awardrecipients.php) are listed in a dialog.
 */
public class HomeDashboardFragment extends Fragment {
	RecyclerView galleryStrip, awardList;
	/**
	 * Both adapters read these lists directly, so loaded rows must be added to them rather than to
	 * new lists.
	 */
	ArrayList<GallerySetters> albums = new ArrayList<GallerySetters>();
	ArrayList<HashMap<String, String>> awards = new ArrayList<HashMap<String, String>>();
	String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_dashboard_fragment, container, false);
		// The membership card flow starts here (MemberShipActivity).
		view.findViewById(R.id.membershipCard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MemberShipActivity.class));
			}
		});
		// The user id is read once here and used for the album request.
		userId = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE).getString("userId", "");
		galleryStrip = (RecyclerView) view.findViewById(R.id.galleryStrip);
		galleryStrip.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		galleryStrip.setAdapter(new GalleryHomeSectionAdapter(getActivity(), albums));
		awardList = (RecyclerView) view.findViewById(R.id.awardList);
		awardList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The awards adapter is written inline; each row is one map from awards.
		awardList.setAdapter(new RecyclerView.Adapter<AlumniAwardRecyclerItems>() {
			@Override
			public AlumniAwardRecyclerItems onCreateViewHolder(ViewGroup parent, int viewType) {
				return AlumniAwardRecyclerItems.newInstance(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.list_awards, parent, false));
			}

			@Override
			public void onBindViewHolder(AlumniAwardRecyclerItems holder, int position) {
				// The row's map is captured as final so the click listener opens the award that
				// was bound to this row.
				final HashMap<String, String> award = awards.get(position);
				holder.awrd_yr.setText(award.get("year"));
				holder.awrd_name.setText(award.get("award_name"));
				holder.awrd_rec.setText(award.get("recipient"));
				holder.awrd_chap.setText(award.get("chapter"));
				// One listener serves both the arrow and the whole row, so either tap loads the
				// same recipients.
				View.OnClickListener open = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new LoadRecipients().execute(award.get("award_id"));
					}
				};
				holder.go.setOnClickListener(open);
				holder.itemView.setOnClickListener(open);
			}

			@Override
			public int getItemCount() {
				return awards.size();
			}
		});
		new LoadHome().execute();
		return view;
	}

	class LoadHome extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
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
				// Albums are appended without clearing the list first.
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "galleryalbums.php?user_id=" + URLEncoder.encode(userId, "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						albums.add(GallerySetters.from(results.getJSONObject(i)));
					}
				}
				// Awards are requested even when the album status is not "OK". An exception in the
				// album step, though, skips the awards too, since both share one try.
				json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "awards.php");
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						JSONObject o = results.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// All five keys are required. If one is missing, getString throws, and the
						// awards after that point are not added.
						for (String key : new String[] { "award_id", "year", "award_name", "recipient", "chapter" })
							map.put(key, o.getString(key));
						awards.add(map);
					}
				}
			} catch (Exception e) {
				// Failures are only printed; no toast is shown, and the lists keep whatever was
				// added before the error.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Both adapters are notified whether or not the loads succeeded, so a partial load
			// still shows its rows.
			galleryStrip.getAdapter().notifyDataSetChanged();
			awardList.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Lists the recipients of the award whose id is passed.
	 */
	class LoadRecipients extends AsyncTask<String, String, String> {
		ProgressDialog pd;
		/**
		 * A per-task list, so each tap starts with no recipients.
		 */
		ArrayList<AwardRecSetters> list = new ArrayList<AwardRecSetters>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The award id is URL-encoded into the query string.
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "awardrecipients.php?award_id=" + URLEncoder.encode(params[0], "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						JSONObject o = results.getJSONObject(i);
						AwardRecSetters rec = new AwardRecSetters();
						rec.setAwrd_rec_id(o.getString("user_id"));
						rec.setAwrd_rec_name(o.getString("name"));
						rec.setAwrd_rec_cou(o.getString("course"));
						rec.setAwrd_rec_wrk(o.getString("work"));
						rec.setAwrd_rec_pic(o.getString("profile_pic"));
						// This is the recipient's own "status" field, not the response status
						// checked above.
						rec.setAwrd_u_stat(o.getString("status"));
						list.add(rec);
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
			// The dialog is shown even after a failure, in which case its list is empty.
			pd.dismiss();
			Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.dialog_award_recipients);
			((ListView) dialog.findViewById(R.id.recList)).setAdapter(new AwardRecAdapter(getActivity(), list, getResources()));
			dialog.show();
		}
	}
}
