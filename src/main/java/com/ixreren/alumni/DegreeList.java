/*
 * Lets the user pick a degree offered by a college and passes both the degree name and its token
 * back to the screen that opened it. onCreate wires the views and starts Domains, which posts the
 * college taken from the caller, chosen by the checkHouse extra, as JSON to degreelist.php and
 * turns each returned degree into a map in hashMaps. onPostExecute binds hashMaps to a
 * SimpleAdapter, and from then on typing filters the list. Tapping a row writes the name and token
 * into static fields of RegisterActivitySci, Academic, EducationinfoCollege or FindRollNumber,
 * then closes the screen.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.Academic;
import com.ixreren.fragments.EducationinfoCollege;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user search and pick a degree offered by the selected college,
 * loaded from the server.
 */
public class DegreeList extends AppCompatActivity {

	ListView listSearch;
	SimpleAdapter adapt;
	AutoCompleteTextView editText;
	Toolbar mToolbar;
	SimpleAdapter cty_adapter;
	ArrayList<String> city = new ArrayList<String>();
	boolean upflag = false;
	ArrayList<String> ctry = new ArrayList<String>();
	ArrayList<String> phoneCode = new ArrayList<String>();
	String phonecode = "";
	/**
	 * Rows for the list, each a map with keys valueC (degree name) and tokenP (its token); entries
	 * are only appended here and never cleared.
	 */
	List<HashMap<String,Object>> hashMaps = new ArrayList<>();
	/**
	 * Assigned only in Domains.onPostExecute, so it is null until the request has finished.
	 */
	SimpleAdapter adapter;
	String domainsedit = "";
	SharedPreferences sharePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_places);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title = (TextView) mToolbar
				.findViewById(R.id.title);
		title.setText("Select Degree");

		editText = (AutoCompleteTextView) findViewById(R.id.editText);
		listSearch = (ListView) findViewById(R.id.listSearch);
		// Set the search hint
		editText.setHint("Search Degree");

		((LinearLayout) mToolbar.findViewById(R.id.navigateview))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		sharePref = getSharedPreferences("app",
				Context.MODE_PRIVATE);



		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Each row is one of the maps built in Domains, so the cast holds. Example: a row
				// {valueC=B.Tech, tokenP=12} sets the caller's text view to B.Tech and its degree
				// field to 12.
				HashMap<String, Object> hashMap=(HashMap<String, Object>)parent.getItemAtPosition(position);
				String namecoun = (String) hashMap.get("valueC");
				String token = (String) hashMap.get("tokenP");

				// set the selected degree in the calling screen:

				if (getIntent().getStringExtra("checkHouse").equals("1")) {
					// checkHouse is matched as a plain string, so "2c" is a mode of its own for
					// EducationinfoCollege; an unmatched code writes nothing and leaves this
					// screen open.
					RegisterActivitySci.house_senior_school.setText(namecoun);
					RegisterActivitySci.degreeStr = token;
					finish();
				} else if (getIntent().getStringExtra("checkHouse").equals("2")) {
					Academic.editDeg.setText(namecoun);
					Academic.degreestr = token;
					finish();
				} else if (getIntent().getStringExtra("checkHouse").equals("2c")) {
					EducationinfoCollege.editDeg.setText(namecoun);
					EducationinfoCollege.degreestr = token;
					finish();
				}  else if (getIntent().getStringExtra("checkHouse").equals("3")) {
					FindRollNumber.Degree.setText(namecoun);
					FindRollNumber.degreeStr = token;
					finish();
				}
			}
		});

		// search in the listview
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The user's updated input
				String text = editText.getText().toString()
						.toLowerCase(Locale.getDefault());
				// Pass it to the adapter for filtering
				adapter.getFilter().filter(text);

			}
		});

		// Started last in onCreate, after both listeners are attached.
		new Domains().execute();
	}

	/**** Background Functions to get the degree list ****/
	public class Domains extends AsyncTask<Void, String, String> {
		private String url, userid = "";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(DegreeList.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... params) {

			JSONObject json=null;
			String response = "";
			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}


				JSONObject request = new JSONObject();

				// The college sent follows the same mode codes used at click time; mode 3 sends
				// FindRollNumber.degreeStr instead of a text field, and an unknown mode sends an
				// empty object.
				if (getIntent().getStringExtra("checkHouse").equals("1")) {
					request.put("college",
								RegisterActivitySci.college.getText().toString().trim());
				} else if (getIntent().getStringExtra("checkHouse").equals("2")) {
					request.put("college",
								Academic.college.getText().toString());
				} else if (getIntent().getStringExtra("checkHouse").equals("2c")) {
					request.put("college",
								EducationinfoCollege.college.getText().toString());
				}	else if (getIntent().getStringExtra("checkHouse").equals("3")) {
					request.put("college",
							FindRollNumber.degreeStr);
				}

				// Uses the Apache HttpClient with default parameters and posts the JSON body with
				// an application/json content type.
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpClient client = new DefaultHttpClient(httpParameters);

				String logV = request.toString();
				System.out.println("loginValid1234566:" + logV);

				System.out.println("loginValid12:logV");


				HttpPost post = new HttpPost(Utils.MasterUrl1 + "degreelist.php");

				post.setHeader("Content-type", "application/json");


				StringEntity se = new StringEntity(request.toString());

				se.setContentEncoding(new BasicHeader("Content-Type",
						"application/json"));
				post.setEntity(se);

				// Reads the whole response body as a string and parses it; a reply that is not
				// JSON throws JSONException and skips the parsing below.
				response = EntityUtils.toString(client.execute(post).getEntity());
				json = new JSONObject(response);
				System.out.println("messageRegister123:"+json.toString());

				// Response Validation Starts Here

				String Response_status = json.getString("status");
				if (Response_status.equals("OK")) {

					JSONObject resultObject=json.getJSONObject("results");
					JSONArray course=resultObject.getJSONArray("degree");
					// Each element must carry degree and token strings; a missing key throws and
					// ends the loop, but rows already added stay in hashMaps.
					for(int i=0;i<course.length();i++){
						JSONObject jsonObject = course.getJSONObject(i);

						HashMap<String,Object> hashMap=new HashMap<>();
						hashMap.put("valueC",jsonObject.getString("degree"));
						hashMap.put("tokenP",jsonObject.getString("token"));

						hashMaps.add(hashMap);
					}
					// Marks an OK reply, but onPostExecute does not check it.
					upflag = true;
				}

				// Response Validation Ends Here

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

				// Built whether or not the request succeeded, so a failure shows an empty list;
				// only valueC is displayed, because a single view id is given for the two keys.
				adapter = new SimpleAdapter(DegreeList.this, hashMaps,
						R.layout.simple_adapter, new String[] {
						"valueC", "tokenP"
				}, new int[] { R.id.text});

				listSearch.setAdapter(adapter);
				// The dialog is dismissed only after the adapter is bound.
				pd.dismiss();

		}
	}// END : Degree Listing async task

}
