package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.alumni.JobFunctionalArea;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SelectYearWorkInfo;
import com.ixreren.alumni.UserProfile;
import com.ixreren.helpers.Utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a work entry to the own profile (UserProfile's w_Edit): the domain from JobFunctionalArea,
 * the years from SelectYearWorkInfo; saved, the profile is shown again. EditListWrk edits one.
 */
public class Workinfo extends AppCompatActivity {

	// job domain, set by JobFunctionalArea
	public static EditText prfDom;
	public static String tokenDomain = "";
	// the year field SelectYearWorkInfo writes into
	public static EditText year;
	protected EditText company, position, location, from, to;
	protected String domainsedit = "0", save = "addworkinfo.php";
	String msg = "";
	boolean upflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_info);
		((TextView) findViewById(R.id.title)).setText("Work");
		((TextView) findViewById(R.id.post)).setText("Save");
		company = (EditText) findViewById(R.id.company);
		position = (EditText) findViewById(R.id.designation);
		prfDom = (EditText) findViewById(R.id.prf_dom);
		location = (EditText) findViewById(R.id.location);
		from = (EditText) findViewById(R.id.input_from);
		to = (EditText) findViewById(R.id.input_to);
		tokenDomain = "";
		prfDom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Workinfo.this, JobFunctionalArea.class);
				i.putExtra("domainsedit", domainsedit);
				startActivity(i);
			}
		});
		View.OnClickListener pickYear = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				year = (EditText) v;
				Intent i = new Intent(Workinfo.this, SelectYearWorkInfo.class);
				i.putExtra("checkProfession", "0w");
				startActivity(i);
			}
		};
		from.setOnClickListener(pickYear);
		to.setOnClickListener(pickYear);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean reg = true;
				for (EditText s : new EditText[] { company, position, from }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					new saveWork().execute();
				}
			}
		});
	}

	protected JSONObject request() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("user_id", getSharedPreferences("app", 0).getString("userId", ""));
		json.put("company", company.getText().toString().trim());
		json.put("position", position.getText().toString().trim());
		json.put("domain", tokenDomain);
		json.put("location", location.getText().toString().trim());
		json.put("from_year", from.getText().toString());
		json.put("to_year", to.getText().toString());
		return json;
	}

	/** JSON POST of json to Utils.MasterUrl1 + name: the reply, or null when it failed (for the profile's edit screens). */
	public static JSONObject post(String name, JSONObject json) {
		try {
			HttpClient client = new DefaultHttpClient(new BasicHttpParams());
			HttpPost request = new HttpPost(Utils.MasterUrl1 + name);
			request.setHeader("Content-type", "application/json");
			StringEntity entity = new StringEntity(json.toString());
			entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			request.setEntity(entity);
			HttpResponse response = client.execute(request);
			return new JSONObject(EntityUtils.toString(response.getEntity()));
		} catch (IOException e) {
			e.printStackTrace();
			MyApplication.getInstance().trackException(e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	class saveWork extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			upflag = false;
			msg = "Error while saving";
			pd = new ProgressDialog(Workinfo.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = post(save, request());
				if (json != null) {
					upflag = json.getString("status").equals("OK");
					msg = json.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			if (upflag) {
				startActivity(new Intent(Workinfo.this, UserProfile.class));
				finish();
			}
		}
	}
}
