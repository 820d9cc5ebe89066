package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.fragments.Workinfo;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * The own profile picture, whose path UserProfile stores under "imagePath"; removing it calls
 * deleteprofilepic.php as UserProfile's deleteProfile does, then shows UserProfile again.
 */
public class CaptureProcessActivity extends AppCompatActivity {
	SharedPreferences sharePref;
	String imgPath, msg = "Please check internet connection";
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_process);
		sharePref = getSharedPreferences("app", 0);
		imgPath = sharePref.getString("imagePath", "");
		try {
			Picasso.with(this).load(imgPath).into((ImageView) findViewById(R.id.image));
		} catch (Exception ex) {

		}
		findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new deleteProfile().execute();
			}
		});
	}

	class deleteProfile extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(CaptureProcessActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject reply = Workinfo.post("deleteprofilepic.php", new JSONObject().put("user_id", sharePref.getString("userId", "")));
				msg = reply.getString("message");
				if (reply.getString("status").equals("OK")) {
					reply.getJSONObject("results");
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
			Toast.makeText(CaptureProcessActivity.this, msg, Toast.LENGTH_SHORT).show();
			if (flag) {
				startActivity(new Intent(CaptureProcessActivity.this, UserProfile.class));
				finish();
			}
		}
	}
}
