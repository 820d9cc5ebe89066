package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The drawer's Chapters: the alumni chapters from chapters.php; a chapter picked is written to
 * prefs "filterId" and "filterVal", which EventHis reads, and its events' history opens.
 */
public class ChapterActivity extends AppCompatActivity {
	ArrayList<String> ids = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_filter_category);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Chapters");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.chapterList);
		adapter = new ArrayAdapter<String>(this, R.layout.simple_adapter, R.id.text, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences.Editor editor = getSharedPreferences("app", MODE_PRIVATE).edit();
				editor.putString("filterId", ids.get(position));
				editor.putString("filterVal", names.get(position));
				editor.commit();
				Intent k = new Intent(ChapterActivity.this, EventHistory.class);
				k.putExtra("commentnavigation", "1");
				startActivity(k);
			}
		});
		new getChapters().execute();
	}

	class getChapters extends AsyncTask<Void, String, JSONObject> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ChapterActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			return JSONfunctions.getJSONfromURL(Utils.MasterUrl + "chapters.php");
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			pd.dismiss();
			try {
				JSONArray chapters = json.getJSONObject("results").getJSONArray("chapters");
				for (int i = 0; i < chapters.length(); i++) {
					ids.add(chapters.getJSONObject(i).getString("id"));
					names.add(chapters.getJSONObject(i).getString("name"));
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
