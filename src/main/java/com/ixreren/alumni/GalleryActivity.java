/*
 * Shows one album's images in a swipeable pager. The image URLs come from a background GET and are
 * appended to the list the ImageAdapter already holds, and then the adapter is told to refresh.
 * The title joins the name and total passed in the intent, not the number of images actually
 * loaded.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixreren.adapter.ImageAdapter;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The photos of one album (extras "id", "name", "tot"), from albumimages.php, one a page.
 */
public class GalleryActivity extends AppCompatActivity {
	ViewPager pager;
	ImageAdapter adapter;
	/**
	 * Passed by reference to ImageAdapter; onPostExecute appends to it, so the pager picks up the
	 * images without needing a new adapter.
	 */
	ArrayList<String> images = new ArrayList<String>();
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		id = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name") + " (" + getIntent().getStringExtra("tot") + ")");
		findViewById(R.id.navigateview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_close).setVisibility(View.GONE);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new ImageAdapter(this, images);
		pager.setAdapter(adapter);
		new LoadImages().execute();
	}

	class LoadImages extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		ArrayList<String> list = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(GalleryActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The album id is URL-encoded; a null id extra makes encode throw, and the catch
				// below then leaves the gallery empty.
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "albumimages.php?album_id=" + URLEncoder.encode(id, "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++)
						list.add(results.getJSONObject(i).getString("image"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always null. onPostExecute appends whatever was collected, so a failed or non-OK
			// response simply adds nothing.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			images.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
}
