/*
 * Runs a profile edit screen where the user sets gender, location, company, role and work year,
 * then sends them to the server as one JSON post. The location comes either from text typed into
 * the location field or from a Places autocomplete pick; a pick also stores the formatted address,
 * place id and coordinates, and starts getPlaceUrl to fetch the place's page URL into cityUrl. The
 * post action checks that the location is not empty and that a network is connected, then runs
 * updateProfile. updateProfile splits the address into city, state and country and reads the
 * activity's fields from its worker thread. On success it moves on to VerifyEmailAll or
 * InviteBeginApp, depending on the emailVal extra. Typing four or more characters into the city
 * field runs MyAsyncTask, which turns search results into that field's suggestions.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo extends SampleActivityBase
{


	String user_id,gender,country,state,citystr;
	/**
	 * Sent as "domain" in the update request; this class only reads it, so the value is whatever
	 * was last stored in it from outside, starting empty.
	 */
	public static String tokenDoamin="";
	EditText countryEd,cmpy,des;
	/**
	 * Static, so these hold the views from the most recently created instance of this screen.
	 */
	public static EditText yr,dom;
	String cm,design,domain,yer;
	AutoCompleteTextView states,cty;
	Button update;
	RadioButton male,female;
	ImageView back;

	Bundle b;
	private static final int REQUEST_CODE_AUTOCOMPLETE =1;
	
	/**
	 * Static list that the domains task replaces with a new list on each run.
	 */
	public static ArrayList<String> doms=new ArrayList<String>();
	ConnectionDetector cd;
	/**
	 * upflag is set true by update and domains on success and never reset here; up carries
	 * updateProfile's outcome to its onPostExecute; reg holds the result of the latest post
	 * validation.
	 */
	boolean upflag = false,up = false,reg=true;
	ArrayList<String> ctry = new ArrayList<String>();
	ArrayAdapter<String> cty_adapter;
	ArrayList<String> year = new ArrayList<String>();
	/**
	 * Holds the deduplicated city suggestions and backs the adapter built in
	 * MyAsyncTask.onPostExecute.
	 */
	ArrayList<String> city = new ArrayList<String>();
	/**
	 * email_str picks the screen after a successful update ("OK" goes to InviteBeginApp, anything
	 * else to VerifyEmailAll); email is forwarded to VerifyEmailAll.
	 */
	String email_str = "", email = "";
	String msg = "";
	/**
	 * fullAddress, placeId, latitude and longitude are set by a Places pick; cityUrl is filled
	 * later by getPlaceUrl; they stay null until then.
	 */
	String fullAddress;
	String latitude;
	String longitude;
	String placeId;
	String cityUrl;
	public static final String TAG = "SampleActivityBase";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_info);
        
        // Without extras, user_id stays null and email_str stays "", which later leads to
        // VerifyEmailAll.
        b=getIntent().getExtras();
      	if (b != null)
      	{

      		user_id=b.getString("user_id");
      		email_str = b.getString("emailVal");
      		email = b.getString("email");

      	}

		MyApplication.getInstance().trackScreenView("Update Profile Info Screen - Android");

		TextView head = (TextView) findViewById(R.id.title);
		TextView can1 = (TextView) findViewById(R.id.cancel);
		TextView post = (TextView) findViewById(R.id.post);
		head.setText("Update Info");

		can1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Startup check: with no connected Wi-Fi, mobile or VPN network it opens
		// NoInternetConnection, but this screen keeps building either way.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo vpn= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);

		// Only Wi-Fi, mobile and VPN are checked; getNetworkInfo returns null on devices without
		// one of these types.
		if ((activeNetInfo == null || !activeNetInfo.isConnected()) && (mobNetInfo == null || !mobNetInfo.isConnected())
				&& (vpn == null || !vpn.isConnected())) {
			Intent i = new Intent(UpdateInfo.this, NoInternetConnection.class);
			i.putExtra("findActvity", "6");
			startActivity(i);

		}
      	

        countryEd=(EditText)findViewById(R.id.upd_ctry);
        states = (AutoCompleteTextView)findViewById(R.id.upd_state);
        cty = (AutoCompleteTextView)findViewById(R.id.upd_cty);
        update=(Button)findViewById(R.id.upd_prf);
        male=(RadioButton)findViewById(R.id.upd_gn_mal);
        female=(RadioButton)findViewById(R.id.upd_gn_fe);
        back = (ImageView)findViewById(R.id.back);
        cmpy = (EditText)findViewById(R.id.curr_cmpy);
    	des = (EditText)findViewById(R.id.curr_role);
    	dom = (EditText)findViewById(R.id.curr_dom);
    	yr = (EditText)findViewById(R.id.sel_yr);

		// Tapping the location field opens the Places picker; its result arrives in
		// onActivityResult.
		countryEd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAutocompleteActivity();
			}
		});
		
		
		TextView tv = (TextView)findViewById(R.id.TextView01);
		
    	tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				finish();
			}
		});
    	
    	cd = new ConnectionDetector(getApplicationContext());
    	// Clearing first keeps the list at exactly 121 entries, 1897 through 2017 inclusive, even
    	// if onCreate runs again on the same instance.
    	year.clear();
    	for (int i = 1897; i<=2017; i++)
    	{
    		year.add(""+i);
		}
    	
    	// Started with startActivity, so no result returns through onActivityResult; nothing in
    	// this class sets the yr text itself.
    	yr.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				Intent js = new Intent(UpdateInfo.this,
						SelectYearWorkInfo.class);
				js.putExtra("checkProfession", "00");
				startActivity(js);
			}
		});
    	
    	dom.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				Intent js = new Intent(UpdateInfo.this,
						JobFunctionalArea.class);
				js.putExtra("domainsedit", "00");
				startActivity(js);
			}
		});
    	
    	back.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	// Each tap resets reg and re-validates; the list holds only the location field, so that is
    	// the one required input.
    	post.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				reg = true;
				
				ArrayList<EditText> data = new ArrayList<EditText>();
				data.add(countryEd);
				for (EditText s: data) 
				{
					if (TextUtils.isEmpty(s.getText().toString().trim())) 
					{
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				
				cm = cmpy.getText().toString();
		        design = des.getText().toString();
		        // For example "Human Resources" becomes "human-resources"; this value is computed
		        // but the request sends tokenDoamin as the domain.
		        domain = dom.getText().toString().toLowerCase().replace(" ", "-");
		        yer = yr.getText().toString();
		        // A typed location (not picked from Places) is sent as it is.
		        if (placeId == null)
		        	fullAddress = countryEd.getText().toString().trim();
				
				// Once a place has been picked, placeId stays set for the life of the activity, so
				// later typing in the field does not change fullAddress and the Places address is
				// what gets sent.
				if (reg) 
				{
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetInfo = connectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					NetworkInfo mobNetInfo = connectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo vpn= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);

					// Wi-Fi, mobile and VPN are tried in that order; the first connected one
					// starts a single updateProfile, and if none is connected the no-connection
					// screen opens instead.
					if (activeNetInfo != null && activeNetInfo.isConnected()) {
						new updateProfile().execute();

					} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
						new updateProfile().execute();
					}
					else if (vpn != null && vpn.isConnected() ) {
						new updateProfile().execute();

					} else {
						Intent i = new Intent(UpdateInfo.this, NoInternetConnection.class);
						i.putExtra("findActvity", "6");


						startActivity(i);
					}

				}
			}
		});
    	
    	// Default before any radio change; each listener unchecks the other button to keep the two
    	// exclusive, and the resulting unchecked callback is ignored by its if.
    	gender="male";
    	male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				if(b)
				{
					gender ="male";
					female.setChecked(false);
				}
				
			}
		});
    	
    	female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) 
			{
				if(b)
				{
					gender ="female";
					male.setChecked(false);
				}
			}
		});
    	
    	cty.addTextChangedListener(new TextWatcher()
        {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				final String item = s.toString();
				// Needs four or more characters; every qualifying change starts its own search
				// task with the raw text appended to the URL.
				if (item.length() >3)
				{
					MyAsyncTask myTask = new MyAsyncTask();
					
					// The search runs in the background; onPostExecute gives the field its rows.
					myTask.execute(Utils.MasterUrl+"searchcity.php?item="+item);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
    
	/**
	 * Shows a title-less dialog listing array; tapping a row copies that string into ed and closes
	 * the dialog.
	 */
	public void SpinnerPop(final ArrayList<String> array,final EditText ed) 

	{

		final Dialog alertDialog = new Dialog(UpdateInfo.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.spinner_list);
		final ListView listView = (ListView) alertDialog.findViewById(R.id.list);

		alertDialog.show();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				UpdateInfo.this, R.layout.spinner_layout,
				R.id.spinnerTarget, array);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) 

			{
				String value = (String) listView.getItemAtPosition(position);

				ed.setText(value);

				alertDialog.cancel();

			}
		});

	}
	
	
	class updateProfile extends AsyncTask<Void, String, String>{
		ProgressDialog pd;
	private String url;
	private String userid="";
	
	/**
	 * The dialog cannot be cancelled by the user and is dismissed only in onPostExecute.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(UpdateInfo.this);
		pd.setMessage("Please wait...");
		pd.setCancelable(false);
		pd.show();
	}
	
	@SuppressLint("NewApi")
	protected String doInBackground(Void... params) 
	{
		
		try
		{
	      
	      // Relaxes StrictMode thread checks for the thread running this task.
	      if(android.os.Build.VERSION.SDK_INT > 9)
	      {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	      }
	      
	      String messageRegister = "";
	        
	        String city = "", state = "", country = "";
			String[] split;
	        
	        JSONObject jsonParamLogin = new JSONObject();
	        
	      
	        // Address is split into city, state and country by ",", or by "-" when it has no comma
	        // (a hyphen inside a name, as in "Kalyan-Dombivli, Maharashtra", is kept)
	        if (fullAddress.contains("-") && !fullAddress.contains(",")) 
	        {
				// Example: "Pune-Maharashtra" splits into two parts, giving city "Pune" and both
				// state and country "Maharashtra".
				split = fullAddress.split("-");
				System.out.println("splitLength:" + split.length);
				
				if (split.length == 2)
				{
					city = split[0];
					state = split[1];
					try 
					{
						country = split[1];
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				} 
				else
				{
					// With one part (no text on both sides of a dash) state and country stay
					// empty; with three or more parts, parts after the third are dropped.
					city = split[0];
					try 
					{
						state = split[1];
						country = split[2];
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				// Example: "Pune, Maharashtra, India" gives city "Pune", state " Maharashtra" and
				// country " India", which are trimmed when put. With four parts, such as "Street,
				// Pune, Maharashtra, India", the first three are used. A missing part throws
				// inside the try, leaving the earlier parts set.
				split = fullAddress.split(",");

				System.out.println("splitLength:" + split.length);

				try {
					city = split[0];
					state = split[1];
					country = split[2];
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	        
	        // Country falls back to the second part when none was found, so a two-part comma
	        // address sends the same text as state and country; a one-part address has none.
	        if (country.equals("") && split.length > 1)
	        {
	        	country = split[1].trim();			
			}
	        
	        // org.json's put removes a key whose value is null, so a typed location omits cityurl,
	        // latitude, longitude and place_id. cityurl is also left out if getPlaceUrl has not
	        // finished yet. A null user_id is omitted the same way.
	        jsonParamLogin.put("gender",gender);
	        jsonParamLogin.put("user_id",user_id);
	        jsonParamLogin.put("company",cm);
	        jsonParamLogin.put("role",design);
	        jsonParamLogin.put("domain",tokenDoamin);
	        jsonParamLogin.put("year",yer);
	        jsonParamLogin.put("location", fullAddress);
	        jsonParamLogin.put("city", city.trim());
	        jsonParamLogin.put("state", state.trim());
	        jsonParamLogin.put("country",country.trim());
	        jsonParamLogin.put("cityurl", cityUrl);
	        jsonParamLogin.put("latitude", latitude);
	        jsonParamLogin.put("longitude", longitude);
	        jsonParamLogin.put("place_id", placeId);
			
			
	        
	        HttpParams httpParameters = new BasicHttpParams();
	        HttpClient client = new DefaultHttpClient(
	        httpParameters);

	        System.out.println("loginValid1234566:"+jsonParamLogin.toString());
	        System.out.println("loginValid12:"+"logV");
	        System.out.println("loginValid123456:"+jsonParamLogin.toString());
	        
	        // Sends the JSON as the body of a POST with a JSON content type.
	        HttpPost request = new HttpPost(Utils.MasterUrl1+"locationform.php");
	        request.setHeader("Content-type", "application/json");
	        StringEntity se = new StringEntity(jsonParamLogin.toString());
	        se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
	        "application/json"));
	        request.setEntity(se);
	        HttpResponse responsePost = client.execute(request);
	        
	        // The reply must be a JSON object with "status" and "message"; a missing key throws
	        // JSONException and skips the rest.
	        messageRegister=EntityUtils.toString(responsePost.getEntity());
	        JSONObject resultObject = new JSONObject(messageRegister);
	        System.out.println("messageRegister123:"+resultObject.toString());
	        // Only the exact status "OK" counts as success; the server's message is shown in
	        // either case.
	        if (resultObject.getString("status").equals("OK")) 
	    	{	
	        	msg = resultObject.getString("message").toString();
	    		up=true;
	    	}
	    	else 
	    	{
	    		msg = resultObject.getString("message").toString();
	    		up=false;
	    	}

	        
	     

	        Log.i("tag", messageRegister);
         
    	}
	
			catch(ClientProtocolException e)
			{
				e.printStackTrace();
			} 
			catch (IOException e)
				{
				e.printStackTrace();
				} 
			catch (JSONException e) 
			{
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
      	// The outcome travels through the up and msg fields, not the return value.
      	return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pd.dismiss();
    	if (up) {

    		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

    		// "OK" in email_str means no email verification is needed and goes to InviteBeginApp;
    		// both branches close this screen.
    		if(!email_str.equals("OK"))
    		{
    			Intent i = new Intent(UpdateInfo.this, VerifyEmailAll.class);
    	        i.putExtra("user_id", user_id);
    	        i.putExtra("email", email);
    	        startActivity(i);
    	        finish();
    		}
    		else
    		{
    			Intent i = new Intent(UpdateInfo.this, InviteBeginApp.class);
    	        startActivity(i);
    	        finish();
    		}
	    
 
		} else {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
    	
		
}
	}


/**
 * Fetches one search URL and returns the names found in it; onPostExecute merges them into city
 * and rebuilds the suggestion adapter.
 */
private class MyAsyncTask extends AsyncTask<String, Void, ArrayList<String>>
{
	String type = "";
	@Override
	protected ArrayList<String> doInBackground(String... params) {
		ArrayList<String> rows = null;
		try
		{
			
			String url = params[0];
					InputStream inputStream = null;

			 		HttpClient httpClient = new DefaultHttpClient();
			 		HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
					
				   HttpEntity entity = httpResponse.getEntity();
					 
				   inputStream = entity.getContent();
					// json is UTF-8 by default
					    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
					    StringBuilder responses = new StringBuilder();
					    String line = null;
					    // The first line is read before the loop, so an empty body becomes the
					    // text "null\n", which fails JSON parsing and leaves rows null.
					    responses.append(reader.readLine()+ "\n");
					    while ((line = reader.readLine()) != null) 
					    {
					    	responses.append(line+ "\n");
					    }
					    
					    // The type is "state" whenever the URL contains that lowercase substring
					    // anywhere, including inside the typed search text; otherwise it is
					    // "city".
					    if(url.contains("state"))
					    {
					    	type = "state";
					    }
					    else
					    {
					    	type = "city";
					    }
					    
					    
					
					
					inputStream.close();
					String result = responses.toString();
			
			            JSONObject obj = new JSONObject(result);
			            // Expects {"results":{"city":[...]}} (or "state"), where each element is
			            // an object keyed by its 1-based position.
			            JSONArray jsonarray = obj.getJSONObject("results").getJSONArray(type);
			
			            // gathered apart from city, which onPostExecute fills on the UI thread
			            rows = new ArrayList<String>();
			            for (int i = 0; i < jsonarray.length(); i++) 
			            {
			                JSONObject jsonobject = jsonarray.getJSONObject(i);
			                // Example: element 0 is read with key "1", element 1 with key "2", and
			                // so on.
			                rows.add(jsonobject.getString(""+(i+1)));
			            }
		}
		catch (Exception e) 
		{
			// A failure before the list is created returns null; a failure inside the loop returns
			// the rows read so far.
			Log.v("MUGBUG4", e.toString());
		}
		
		return rows;
	}
	
	@Override
	protected void onPostExecute(ArrayList<String> result)
	{
		// Runs through a HashSet to remove duplicates, which also loses the server's order; a
		// failed search keeps the previous rows.
		Set<String> set = new HashSet<String>();
		set.addAll(result != null ? result : city);
		
		city.clear();
		city.addAll(set);
		
		// An empty result logs a message and leaves the previous adapter on the field.
		if (!city.isEmpty()) 
		{
			Log.v("ADPTER LIST", city.toString());
			cty_adapter = new ArrayAdapter<String>(UpdateInfo.this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, city);
			// State results update the city list but are not attached to the city field.
			if(!type.equals("state"))
			{
				cty.setAdapter(cty_adapter);
			}
		} 
		else 
		{
			Log.v("ADPTER LIST", "No VALUES");
		}
        
	}
	
	@Override
	protected void onPreExecute()
	{
		
	}
	
	@Override
	protected void onProgressUpdate(Void... values) 
	{

	}
}

/**
 * Loads country names from country.php into ctry and shows an error toast if the load fails.
 */
class update extends AsyncTask<Void, String, String>
{
	ProgressDialog pd;
	private String url;
	private String userid="";

	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(UpdateInfo.this);
		pd.setMessage("Please wait...");
		pd.setCancelable(false);
		pd.show();
	}

	@SuppressLint("NewApi")
	protected String doInBackground(Void... params)
	{
		try
		{
			
			if(android.os.Build.VERSION.SDK_INT > 9)
		    {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			
			url = Utils.MasterUrl+"country.php";

			JSONObject jsonObject = JSONfunctions.getJSONfromURL(url);

			// A null jsonObject or a missing "status" throws here; the exception is caught and
			// upflag stays as it was.
			if (jsonObject.getString("status").equals("OK")) 
			{
				JSONObject jobj = jsonObject.getJSONObject("results");
				JSONArray countryArray = jobj.getJSONArray("country");
				for (int i = 0; i < countryArray.length(); i++) 
				{
					JSONObject countryJson=countryArray.getJSONObject(i);
					// Names are appended to ctry, which this task never clears.
					ctry.add(countryJson.getString("country_name"));
				}
				upflag = true;
			}

		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		} 
		catch (Exception e)
		{
			MyApplication.getInstance().trackException(e);
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pd.dismiss();
		// Once upflag is true from an earlier success, later failures show no toast. When it is
		// false, ConnectionDetector decides between the connection message and the general error.
		if (!upflag) 
		{
			if (!cd.isConnectingToInternet())
			{
				Toast.makeText(getApplicationContext(),"Please check internet connection", Toast.LENGTH_SHORT).show();
			} else
			{
				Toast.makeText(getApplicationContext(),"Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
	
	/**
	 * Loads job domain names from jobdomains.php into the static doms list, reporting failure the
	 * same way as update.
	 */
	class domains extends AsyncTask<Void, String, String> 
	{
	ProgressDialog pd;
	private String url;
	private String userid="";
	
	protected void onPreExecute() 
	{
		super.onPreExecute();
		pd = new ProgressDialog(UpdateInfo.this);
		pd.setMessage("Please wait...");
		pd.setCancelable(false);
		pd.show();
	}
	
	@SuppressLint("NewApi")
	protected String doInBackground(Void... params) 
	{
		try
		{
			if(android.os.Build.VERSION.SDK_INT > 9)
		   {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
			url = Utils.MasterUrl+"jobdomains.php";
			JSONObject json_obj = JSONfunctions.getJSONfromURL(url);
			
			// The list is replaced before the status check, so a non-OK reply leaves doms empty
			// rather than keeping the old names.
			doms = new ArrayList<String>();
			
			if (json_obj.getString("status").equals("OK")) 
			{
				JSONObject jobj = json_obj.getJSONObject("results");
				JSONArray jArray = jobj.getJSONArray("job_domains");
				
				for (int p = 0; p < jArray.length(); p++)
				{
					// Each array entry is read directly as a string.
					doms.add(jArray.getString(p));
				}
				
				upflag = true;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e)
        {
			MyApplication.getInstance().trackException(e);
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		pd.dismiss();
		
		if (!upflag) 
		{
			if (!cd.isConnectingToInternet()) 
			{
				Toast.makeText(getApplicationContext(),"Please check internet connection", Toast.LENGTH_SHORT).show();
			} 
			else
			{
				Toast.makeText(getApplicationContext(),"Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
	}

	/** Create an intent to launch intelligent autocomplete */
	private void openAutocompleteActivity()
	{
		try
		{
			AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
					.setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
					.build();

			Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
					.setFilter(typeFilter)
					.build(this);
			startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
		} 
		catch (GooglePlayServicesRepairableException e)
		{
		// Indicates that Google Play Services is either not installed or not up to date. Prompt
		// the user to correct the issue.
			GoogleApiAvailability
					.getInstance().getErrorDialog(this, e.getConnectionStatusCode(),
					                                     0 /* requestCode */).show();
		} catch (GooglePlayServicesNotAvailableException e)
		{
			
			// Indicates that Google Play Services is not available and the problem is not easily
			// resolvable.
			String message = "Google Play Services is not available: " +
					GoogleApiAvailability.getInstance()
					                     .getErrorString(e.errorCode);

			Log.e(TAG, message);
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * Handles only the Places request code; a cancelled pick changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
		case REQUEST_CODE_AUTOCOMPLETE:
			
			if (resultCode == RESULT_OK)
			{
				Place place = PlaceAutocomplete.getPlace(this, data);
	            Log.i(TAG, "Place Selected: " + place.getName());
				// The field shows the formatted address, and the same text becomes fullAddress,
				// which updateProfile later splits.
				countryEd.setText(place.getAddress().toString());
	            
				System.out.println("placesVariations:"+place.getAddress()+", "+place.getLatLng()+", "+place.getId()+", "+place.getLocale()+", ");

				// These values go into the update request as place_id, latitude and longitude.
				placeId = place.getId().toString();
				fullAddress = place.getAddress().toString();

				latitude = String.valueOf(place.getLatLng().latitude);
				longitude = String.valueOf(place.getLatLng().longitude);

				System.out.println("latitit:" + place.getLatLng().latitude);

				System.out.println("longitide:" + place.getLatLng().longitude);
				System.out.println("latlongitude:" + place.getAddress());
				
				// Runs alongside the rest of this method and sets cityUrl when it finishes; a post
				// made before then sends no cityurl.
				new getPlaceUrl().execute();

				// The reverse geocode runs on the calling thread and its results are only printed;
				// the first address's URL is printed once per result returned. An IOException is
				// ignored.
				if (Geocoder.isPresent())
				{
					try {
						String locationName = (String) place.getName();
						Geocoder coder = new Geocoder(this);
						List<Address> address;
						
						address = coder.getFromLocation(place.getLatLng().latitude,place.getLatLng().longitude,1);
						ArrayList<String> resultList = new ArrayList<String>(address.size());
						for (Address addressObj : address)
						{
							System.out.println("placeUrlll:"+address.get(0).getUrl());
						}
						
					} catch (IOException e) {
					}
				}

				place.getAttributions();
	        } 
			else if (resultCode == PlaceAutocomplete.RESULT_ERROR)
			{
	            Status status = PlaceAutocomplete.getStatus(this, data);
	            Log.e(TAG, "Error: Status = " + status.toString());
	        }
			break;
		}
		
	}
	
	/**
	 * Fills the place_details string resource with the given values, logs it, and returns it
	 * parsed as HTML.
	 */
	private static Spanned formatPlaceDetails(Resources res, CharSequence name, String id, CharSequence address, CharSequence phoneNumber, Uri websiteUri)
	{
		Log.e(TAG, res.getString(R.string.place_details, name, id, address, phoneNumber, websiteUri));
		return Html.fromHtml(res.getString(R.string.place_details, name, id, address, phoneNumber, websiteUri));
	}


	/**
	 * Called when the Back button is pressed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Requests Places Details for the current placeId and stores the returned "url" in cityUrl for
	 * the next update post.
	 */
	public class getPlaceUrl extends AsyncTask<Void,String,String>{

		@Override
		protected String doInBackground(Void... params) {

			try
			{

				String service = "https://";
				String host = "maps.googleapis.com";
				String page = "/maps/api/place/details/";
				String resp;
				StringBuffer sb = new StringBuffer(service + host + page + "json?placeid=" + placeId + "&key=YOUR_API_KEY");
				String url = sb.toString();
				HttpGet httpGet = new HttpGet(url);
				HttpClient httpClient = new DefaultHttpClient();
				System.out.println("lkfgjdklg:"+url);

				ResponseHandler<String> res = new BasicResponseHandler();
				// BasicResponseHandler throws for HTTP status 300 or higher; that exception and
				// any JSON error are caught, leaving cityUrl unchanged.
				String object = httpClient.execute(httpGet, res);
				JSONObject json = new JSONObject(object);
				JSONObject resultSet = json.getJSONObject("result");

				// A reply without "result" or "url" throws JSONException before cityUrl is set.
				cityUrl = resultSet.getString("url");
				System.out.println("urlCity:"+cityUrl);



			}

			catch (JSONException e)
			{
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}


}
