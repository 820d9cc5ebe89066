/*
 * Lists the photo albums, fetched once per onCreate. The adapter is built around the albums list
 * itself, so the task fills that list in the background and one notifyDataSetChanged at the end
 * shows the rows.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.GalleryAlbumRecyclerAdapter;
import com.ixreren.helpers.GallerySetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Photo gallery (drawer): the albums from galleryalbums.php; a tapped album opens GalleryActivity.
 */
public class NewsAlbum extends AppCompatActivity {
	RecyclerView recyclerView;
	TextView empText;
	GalleryAlbumRecyclerAdapter adapter;
	/**
	 * Shared with the adapter; this list is only appended to and never replaced.
	 */
	ArrayList<GallerySetters> albums = new ArrayList<GallerySetters>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alum_news);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		empText = (TextView) findViewById(R.id.empText);
		adapter = new GalleryAlbumRecyclerAdapter(this, albums, getResources());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		new LoadAlbums().execute();
	}

	/**
	 * Fills albums from galleryalbums.php; an album without a cover has cover "Empty".
	 */
	class LoadAlbums extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(NewsAlbum.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "galleryalbums.php?user_id="
						+ URLEncoder.encode(getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""), "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						// GallerySetters.from converts each result object. If it throws, the loop
						// stops and the albums added so far are kept.
						albums.add(GallerySetters.from(results.getJSONObject(i)));
					}
					// Reached only when every result converted.
					flag = true;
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
			// The empty text shows only for an OK response with zero albums. After a failure it
			// stays hidden and the list shows whatever was added before the error.
			if (flag && albums.size() == 0) {
				empText.setVisibility(View.VISIBLE);
				empText.setText("No albums to show");
			} else {
				empText.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
