/*
 * Shows one large picture above a sectioned list of the pictures in a conversation, grouped by
 * message date. A background task reads the conversation's messages and keeps those with a
 * non-empty image. It builds one section per distinct date, in order of first appearance, then
 * appends the dates and sections to the lists CountSectionAdapter already holds. Tapping a picture
 * calls clickpos, which shows it above; the intent's url is shown at start only when viewmedia is
 * "1".
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Message;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A chat picture (extras "url", "viewmedia" "1") above the pictures of its conversation
 * ("uniqueId", readmessages.php) grouped by date; a tapped one is shown above.
 */
public class MediaActivity extends AppCompatActivity implements CountSectionAdapter.HideGallery {
	ImageView mediaImage;
	TextView mediaPath;
	RecyclerView mediaGrid;
	/**
	 * sectionDates and hashMaps are parallel lists: entry i of hashMaps holds the images for date
	 * i.
	 */
	ArrayList<String> sectionDates = new ArrayList<String>();
	ArrayList<ArrayList<HashMap<String, String>>> hashMaps = new ArrayList<ArrayList<HashMap<String, String>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_activity);
		mediaImage = (ImageView) findViewById(R.id.mediaImage);
		mediaPath = (TextView) findViewById(R.id.mediaPath);
		mediaGrid = (RecyclerView) findViewById(R.id.mediaGrid);
		mediaGrid.setLayoutManager(new LinearLayoutManager(this));
		// Both lists go to the adapter by reference and are filled later, in onPostExecute.
		mediaGrid.setAdapter(new CountSectionAdapter(this, sectionDates, hashMaps, this));
		if ("1".equals(getIntent().getStringExtra("viewmedia"))) {
			mediaPath.setText(getIntent().getStringExtra("url"));
			Picasso.with(this).load(getIntent().getStringExtra("url")).into(mediaImage);
		}
		// uniqueId identifies the conversation and is passed as the task's single parameter, used
		// as key_id in the request.
		new LoadMedia().execute(getIntent().getStringExtra("uniqueId"));
	}

	@Override
	public void clickpos(int section, int position) {
		// The stored image value is decoded as a local file path; decodeFile returns null for a
		// path it cannot read, which leaves the view blank.
		String path = hashMaps.get(section).get(position).get("image");
		mediaPath.setText(path);
		mediaImage.setImageBitmap(BitmapFactory.decodeFile(path));
	}

	class LoadMedia extends AsyncTask<String, String, String> {
		ProgressDialog pd;
		ArrayList<String> dates = new ArrayList<String>();
		ArrayList<ArrayList<HashMap<String, String>>> sections = new ArrayList<ArrayList<HashMap<String, String>>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MediaActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "readmessages.php?user_id="
						+ URLEncoder.encode(getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""), "utf8")
						+ "&key_id=" + URLEncoder.encode(params[0], "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						// Each row is turned into a Message for this conversation id; rows whose
						// user image is empty are skipped.
						Message message = SampleMessageInnerList.message(MediaActivity.this, results.getJSONObject(i), params[0]);
						if (message.getUserimage().equals(""))
							continue;
						// For messages dated A, B, A this gives dates [A, B] and sections [[first,
						// third], [second]]; indexOf finds the existing section, so order follows
						// first appearance, not sorting.
						if (!dates.contains(message.getDate())) {
							dates.add(message.getDate());
							sections.add(new ArrayList<HashMap<String, String>>());
						}
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("image", message.getUserimage());
						sections.get(dates.indexOf(message.getDate())).add(map);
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
			// Appended, not replaced; the task runs once per onCreate.
			sectionDates.addAll(dates);
			hashMaps.addAll(sections);
			mediaGrid.getAdapter().notifyDataSetChanged();
		}
	}
}
