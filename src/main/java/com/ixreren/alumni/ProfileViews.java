/*
 * Lists alumni profiles in a RecyclerView, choosing the list from the "aClassmate" preference: "1"
 * for active classmates, "0" for inactive ones, and any other value for the user's profile
 * viewers. The preference sets both the title and the endpoint. onCreate starts getList1, which
 * posts the stored user id, refills the shared static list and attaches a new adapter on success.
 * A scroll listener arms paging only when the reported count exceeds eight and differs from the
 * list size, then starts Loadmore once the last row is visible. Loadmore posts the page counter
 * and, on success, appends its rows, advances the counter and refreshes the adapter.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AClassRecyclerAdapter;
import com.ixreren.helpers.DirectoryCatSetters;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileViews extends AppCompatActivity {
	
	RecyclerView recyclerView;
	/**
	 * The list is static, so its rows outlive this activity and are shared by every instance;
	 * getList1 clears it on a successful load and Loadmore appends to it.
	 */
	public static ArrayList<DirectoryCatSetters> CustomListViewValuesArr1 = new ArrayList<>();
	AClassRecyclerAdapter adapter1;
	Resources res;
    SharedPreferences sharePref;
    Toolbar toolbar;
	LinearLayoutManager lLayout;
	/**
	 * flag starts false and is set true only when a response has status OK; Loadmore resets it
	 * first, but getList1 does not. userScrolled arms at most one page load per drag.
	 */
	boolean flag = false, userScrolled = false;
    TextView emptyText;
	/**
	 * Holds the total row count as text and is set only in the active and inactive modes; in the
	 * viewers mode it stays "0", which is at most eight, so paging never arms there.
	 */
	String count = "0";
	/**
	 * inc is the next page_id for Loadmore, starting at 1 and advanced after each merged page; the
	 * other three hold positions read in onScrolled.
	 */
	int inc = 1, visibleItemCount, totalItemCount, pastVisiblesItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liked_users);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title =(TextView) toolbar.findViewById(R.id.title) ;
		title.setText("Who your viewers are");

		TextView bells =(TextView) toolbar.findViewById(R.id.bell) ;

		setSupportActionBar(toolbar);
		bells.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		sharePref = getSharedPreferences("app",MODE_PRIVATE);
		// A value of "1" or "0" picks the active or inactive title; any other value, including a
		// missing key read as "", keeps the viewers title.
		if (sharePref.getString("aClassmate","").equals("1"))
		{
			title.setText("Active Classmates");
		}else if (sharePref.getString("aClassmate","").equals("0"))
		{
			title.setText("Inactive Classmates");
		}else {
			title.setText("Who your viewers are");
		}
		emptyText=(TextView)findViewById(R.id.emptyText);
   	 recyclerView=(RecyclerView)findViewById(R.id.alumCat);
		LinearLayoutManager layoutManager = new LinearLayoutManager(ProfileViews.this);
		 // the scroll listener reads positions from lLayout, so it must be the attached manager
		 lLayout = layoutManager;
		 recyclerView.setLayoutManager(layoutManager);
		 res =getResources();

		if (sharePref.getString("aClassmate","").equals("1"))
		{
			MyApplication.getInstance().trackScreenView("Active Classmates Screen - Android");
		}else if (sharePref.getString("aClassmate","").equals("0"))
		{
			MyApplication.getInstance().trackScreenView("Inactive Classmates Screen - Android");
		}else{
			MyApplication.getInstance().trackScreenView("Profile Viewers Screen - Android");
		}

	   	 // Runs the first load asynchronously; paging stays disarmed until it sets count, because
	   	 // count starts at "0".
	   	 new getList1().execute();

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Paging is decided at the start of each drag: with count "20" and 10 rows loaded,
				// 20 > 8 and 20 != 10, so paging is armed; once all 20 rows are loaded it stays
				// off.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					if(Integer.parseInt(count) <= 8)
					{
						userScrolled = false;
					}
					else
					{
						if(Integer.parseInt(count) == CustomListViewValuesArr1.size())
						{
							userScrolled = false;
						}
						else
						{
							userScrolled = true;
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				visibleItemCount = lLayout.getChildCount();
				totalItemCount = lLayout.getItemCount();
				pastVisiblesItems = lLayout.findFirstVisibleItemPosition();

				// The last row is in view when the visible child count plus the first visible
				// position equals the item count, for example 5 + 5 == 10. Clearing userScrolled
				// first stops repeated loads until the next drag.
				if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
					userScrolled = false;
					// Only the active and inactive modes page; in the viewers mode nothing is
					// loaded here.
					if (sharePref.getString("aClassmate","").equals("1"))
					{
						new Loadmore().execute();
					}else if (sharePref.getString("aClassmate","").equals("0"))
					{
						new Loadmore().execute();
					}
				}
			}
		});
	}

	/**
	 * Fetches the next page of the active or inactive list and appends it; the rows stay private
	 * to the task until onPostExecute runs on the UI thread.
	 */
	class Loadmore extends AsyncTask<Void, String, String>
	{
		ProgressDialog pd;
	    private String url,userid = "";
		/** The page's rows, put into the shared list on the UI thread. */
		ArrayList<DirectoryCatSetters> rows = new ArrayList<>();

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// A dialog that cannot be cancelled blocks the screen until onPostExecute dismisses
			// it, whatever the outcome.
			pd=new ProgressDialog(ProfileViews.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@SuppressLint("NewApi")
		protected String doInBackground(Void... params)
		{
		 // Resetting flag here stops an earlier success from making a failed page look successful.
		 flag = false;
		 try 
			{
				// Relaxes the thread policy to permit all operations on this worker thread.
				if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				}
				String uId = sharePref.getString("userId", "");
				JSONObject json = new JSONObject();
				json.put("user_id", uId);
				// The counter is sent as a string, so the first Loadmore asks for page_id "1".
				json.put("page_id", String.valueOf(inc));
				HttpParams htp=new BasicHttpParams();
				HttpClient httpclient;
				HttpPost httppost;
			    httpclient = new DefaultHttpClient(htp);
				String URL="";
				// Only modes "1" and "0" set a URL, and Loadmore is never started from any other
				// mode.
				if (sharePref.getString("aClassmate","").equals("1"))
				{
					URL=Utils.MasterUrl1+"loadactiveprofiles.php";
				}else if (sharePref.getString("aClassmate","").equals("0"))
				{
					URL=Utils.MasterUrl1+"inactiveprofiles.php";
				}

			    String json1= json.toString();
			    System.out.println("loginValid1234566:" + json1);
				System.out.println("loginValid12:"+ "logV");
			    httppost = new HttpPost(URL);
	            httppost.setHeader("Content-type", "application/json");
	            StringEntity se = new StringEntity(json.toString());
	            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));            
	            httppost.setEntity(se);	
				// This call blocks the worker thread; any network or parse exception is caught
				// below and leaves flag false.
				HttpResponse response = httpclient.execute(httppost);
				String jsonResult = EntityUtils.toString(response.getEntity());
			    JSONObject jObj = new JSONObject(jsonResult);
				System.out.println("jsonValuesss:"+ jObj);
				String sSuccess = jObj.getString("status");
				// Any other status leaves the list unchanged and flag false, so the page counter
				// does not advance.
				if(sSuccess.equals("OK"))
				{
					JSONObject json1s = jObj.getJSONObject("results");

					JSONArray jsonary = json1s.getJSONArray("users");
					int chartLen = jsonary.length();
					for(int k=0; k < chartLen; k++)
					{
						JSONObject emp = jsonary.getJSONObject(k);
						DirectoryCatSetters al=new DirectoryCatSetters();
						al.setAl_name(emp.getString("name"));
						al.setAl_deg(emp.getString("education"));
						al.setAl_loc(emp.getString("location"));
						// An empty pic becomes the literal "Empty"; otherwise the file name is
						// appended to profileUrl.
						if(emp.getString("pic").length() == 0)
						{
							al.setAl_img("Empty");
						}
						else
						{
							al.setAl_img(Utils.profileUrl+emp.getString("pic"));
						}
						al.setAl_app(emp.getString("app_status"));
						al.setAl_cat_id(emp.getString("p_id"));
						al.setAl_pos(emp.getString("work"));
						al.setAl_ver(emp.getString("u_status"));
						al.setMobNo(emp.getString("mobile"));
						al.setCountry_code(emp.getString("country_code"));
						al.setCall_option(emp.getString("call_option"));
						al.setCollegeName(emp.getString("college"));
						// A JSONException on any field drops the whole page, because rows is
						// merged only when flag is true.
						rows.add(al);
					}
					flag = true;
				}
				
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String res)
		{
			super.onPostExecute(res);
			pd.dismiss();
			if(flag)
			{
				// Appending and advancing inc together keeps the counter in step with the pages
				// actually merged.
				CustomListViewValuesArr1.addAll(rows);
				inc++;
				if(CustomListViewValuesArr1.size() == 0)
				{
					emptyText.setVisibility(View.VISIBLE);
				}
				else
				{
					emptyText.setVisibility(View.GONE);
					// Notifies the adapter that getList1 created from this list, so the new rows
					// show without replacing it.
					adapter1.notifyDataSetChanged();
				}
			}

		}
	}


	/**
	 * Loads the first screen of rows for the current mode, replaces whatever the shared list holds
	 * and creates the adapter.
	 */
	class getList1 extends AsyncTask<Void, String, String>
	{
		ProgressDialog pd;
	    private String url,userid = "";

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd=new ProgressDialog(ProfileViews.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@SuppressLint("NewApi")
		protected String doInBackground(Void... params)
		{
		 try 
			{
				if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				}
				String uId = sharePref.getString("userId", "");
				JSONObject json = new JSONObject();
				// Unlike Loadmore, this request sends no page_id.
				json.put("user_id", uId);
				HttpParams htp=new BasicHttpParams();
				HttpClient httpclient;
				HttpPost httppost;
			    httpclient = new DefaultHttpClient(htp);
				String URL="";
				// The active mode uses a different endpoint here than in Loadmore; the viewers
				// mode has its own endpoint and no paging.
				if (sharePref.getString("aClassmate","").equals("1"))
				{
					URL=Utils.MasterUrl1+"activeprofiles.php";
				}else if (sharePref.getString("aClassmate","").equals("0"))
				{
					URL=Utils.MasterUrl1+"inactiveprofiles.php";
				}else{
					URL=Utils.MasterUrl1+"profileviews.php";
				}
			    String json1= json.toString();
			    System.out.println("loginValid1234566:" + json1);
				System.out.println("loginValid12:"+ "logV");
			    httppost = new HttpPost(URL);
	            httppost.setHeader("Content-type", "application/json");
	            StringEntity se = new StringEntity(json.toString());
	            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));            
	            httppost.setEntity(se);	
				HttpResponse response = httpclient.execute(httppost);
				String jsonResult = EntityUtils.toString(response.getEntity());
			    JSONObject jObj = new JSONObject(jsonResult);
				System.out.println("jsonValuesss:"+ jObj);
				String sSuccess = jObj.getString("status");

				if(sSuccess.equals("OK"))
				{
					JSONObject json1s = jObj.getJSONObject("results");
					// The list is cleared only after status OK, so a failed reload keeps the
					// previous rows; an exception later in the loop leaves the list partly
					// refilled and flag unchanged.
					CustomListViewValuesArr1.clear();
					if (sharePref.getString("aClassmate","").equals("1"))
					{
						// count feeds the paging check in the scroll listener and is not read in
						// the viewers mode.
						count = json1s.getString("count");
					}else if (sharePref.getString("aClassmate","").equals("0"))
					{
						count = json1s.getString("count");
					}
					JSONArray jsonary = json1s.getJSONArray("users");
					int chartLen = jsonary.length();
					for(int k=0; k < chartLen; k++)
					{
						JSONObject emp = jsonary.getJSONObject(k);
						DirectoryCatSetters al=new DirectoryCatSetters();
						al.setAl_name(emp.getString("name"));
						al.setAl_deg(emp.getString("education"));
						al.setAl_loc(emp.getString("location"));
						if(emp.getString("pic").length() == 0)
						{
							al.setAl_img("Empty");
						}
						else
						{
							al.setAl_img(Utils.profileUrl+emp.getString("pic"));
						}
						al.setAl_app(emp.getString("app_status"));
						al.setAl_cat_id(emp.getString("p_id"));
						al.setAl_pos(emp.getString("work"));
						al.setAl_ver(emp.getString("u_status"));
						al.setMobNo(emp.getString("mobile"));
						al.setCountry_code(emp.getString("country_code"));
						al.setCall_option(emp.getString("call_option"));
						al.setCollegeName(emp.getString("college"));
						CustomListViewValuesArr1.add(al);
					}
					flag = true;
				}
				
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String res)
		{
			super.onPostExecute(res);
			pd.dismiss();
			if(flag)
			{
				// An empty result shows emptyText and sets no adapter; otherwise a new adapter is
				// built over the shared list with the "cat" argument.
				if(CustomListViewValuesArr1.size() == 0)
				{
					emptyText.setVisibility(View.VISIBLE);
				}
				else
				{
					emptyText.setVisibility(View.GONE);
					adapter1=new AClassRecyclerAdapter( ProfileViews.this, CustomListViewValuesArr1,ProfileViews.this.res,"cat");
					recyclerView.setAdapter(adapter1);
				}
			}

		}
	}
}
