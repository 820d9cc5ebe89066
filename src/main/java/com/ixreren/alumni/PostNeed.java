/*
 * Lets the user pick a need category and write a description, checks both, and posts them as JSON.
 * The category index chosen in the dialog is kept in category, and it picks both the name and the
 * slug sent from SelectNeedCategory's arrays. An OK status returns to the dashboard with
 * navigation code "3". Any other result is shown as a toast and the form stays open.
 */
package com.ixreren.alumni;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.JSONfunctions;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * The help board's pencil: posts a need (description and one of SelectNeedCategory's categories)
 * to postneed.php, then opens the dashboard's Help Board tab, which lists it.
 */
public class PostNeed extends AppCompatActivity {
	TextView catText;
	EditText description;
	SharedPreferences sharePref;
	/**
	 * Index into SelectNeedCategory's arrays. 0 means nothing is chosen yet, because index 0 is
	 * the entry left out of the dialog.
	 */
	int category = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_need);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) toolbar.findViewById(R.id.title)).setText("Post a Need");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		catText = (TextView) findViewById(R.id.catText);
		description = (EditText) findViewById(R.id.description);
		catText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SelectNeedCategory's categories, without its "All categories".
				final String[] names = Arrays.copyOfRange(SelectNeedCategory.names, 1, SelectNeedCategory.names.length);
				new AlertDialog.Builder(PostNeed.this).setTitle("Select category")
						.setItems(names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Adds one to undo the entry the copy skipped. Picking the first
								// shown item (which 0) stores 1, so names[1] and slugs[1] are
								// sent.
								category = which + 1;
								catText.setText(names[which]);
							}
						}).show();
			}
		});
		findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category is checked before the description, so only the first missing item
				// is reported.
				if (category == 0) {
					Toast.makeText(PostNeed.this, "Please select a category", Toast.LENGTH_SHORT).show();
				} else if (description.getText().toString().trim().length() == 0) {
					Toast.makeText(PostNeed.this, "Please enter the description", Toast.LENGTH_SHORT).show();
				} else {
					new postNeed().execute();
				}
			}
		});
	}

	class postNeed extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(PostNeed.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("user_id", sharePref.getString("userId", ""));
				// The same index picks both the slug and the display name, so the two arrays must
				// line up.
				jo.put("category_name", SelectNeedCategory.slugs[category]);
				jo.put("category", SelectNeedCategory.names[category]);
				jo.put("content", description.getText().toString().trim());
				// Returns the server status as it is. Any exception, including a response without
				// a status, returns the empty string instead.
				return JSONfunctions.postJSON("postneed.php", jo).getString("status");
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (result.equals("OK")) {
				Toast.makeText(PostNeed.this, "Your need is posted", Toast.LENGTH_SHORT).show();
				Intent board = new Intent(PostNeed.this, HomeDashboardActivity.class);
				// setFlags replaces any other flags. With CLEAR_TOP, if a dashboard is already
				// below, the screens above it are removed.
				board.putExtra("commentnavigation", "3");
				board.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(board);
				finish();
			} else {
				// A non-OK status, or the empty string after a failure, becomes the toast text.
				Toast.makeText(PostNeed.this, result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
