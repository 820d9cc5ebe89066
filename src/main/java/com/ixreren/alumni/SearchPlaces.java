/*
 * Lets the user pick a city by typing part of its name and tapping a suggestion. Each text change
 * of more than two characters starts MyAsyncTask, which fetches matching names from the city
 * search endpoint and shows them in listSearch through a new adapter over the shared city list.
 * Tapping a row writes its text into the static city field of one of two membership screens,
 * chosen by the "placeIntent" extra, and closes this screen. A separate update task can fill ctry
 * with country names from another endpoint and show those in the same list.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlaces extends AppCompatActivity{
	Toolbar mToolbar;
    AutoCompleteTextView editText;
    ListView listSearch;
    /**
     * Backing list of cty_adapter. It is cleared and refilled only on the UI thread, after a
     * request succeeds.
     */
    ArrayList<String>city=new ArrayList<String>();
    /**
     * Set by update only when the country response has status OK and parses.
     */
    boolean upflag=false;
    /**
     * Country names appended by update; it is never cleared here.
     */
    ArrayList<String>ctry=new ArrayList<String>();
    ArrayAdapter<String> cty_adapter ;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_places);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title=(TextView)mToolbar.findViewById(R.id.title);
        title.setText("Search Your Place");
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        listSearch = (ListView) findViewById(R.id.listSearch);
        LinearLayout back=(LinearLayout)mToolbar.findViewById(R.id.navigateview);
        back.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        // Callers must supply this extra; a null value would make val.equals throw when a row is
        // tapped.
        final String val = getIntent().getStringExtra("placeIntent");
        /*
         * this method used for selected element from the list and assign it to the calling screen's city field*/
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
            	// "1" writes to the work-info screen's city field; any other value writes to the
            	// contact-info field.
            	if(val.equals("1"))
            	{
            		String items = listSearch.getItemAtPosition(position).toString();
            		System.out.println("itemssss:"+items);
            		MemberShipCurrentWorkInfo.input_city.setText(items);
            		finish();
            	}
            	else
            	{
            		String items = listSearch.getItemAtPosition(position).toString();
            		System.out.println("itemssss:"+items);
            		MemberShipContactInfo.input_city.setText(items);
            		finish();
            	}
            }
        });
        /*
         * This method used for get textChange Event*/
        editText.addTextChangedListener(new TextWatcher() 
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) 
            {
            	String val=s.toString();
            	// Three characters is the threshold: "ab" sends nothing and "abc" sends a request.
            	// Every further keystroke starts another request.
            	if(val.length()>2)
            	{
            		MyAsyncTask myAsyncTask = new MyAsyncTask();

					// The request runs in the background and onPostExecute shows its rows;
					// Uri.encode keeps spaces and symbols valid in the query string.
					myAsyncTask.execute(Utils.MasterUrl+"searchcity.php?item="+Uri.encode(val));
            	}
            }
			@Override
			public void afterTextChanged(Editable s) {
			
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
					}
        });
        
        // Clicks on the field do nothing extra; typing alone drives the search.
        editText.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
			}
        });
    }
	/**
	 * Loads country names from the country endpoint behind a modal dialog and shows them in
	 * listSearch.
	 */
	class update extends AsyncTask<Void, String, String>
	{
		private String userid="";
		ProgressDialog pd;
		private String url;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd = new ProgressDialog(SearchPlaces.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}
		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... params)
		{
			try 
			{
				if (android.os.Build.VERSION.SDK_INT > 9) 
				{
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// Goes through JSONfunctions, unlike MyAsyncTask, which builds its own client.
				url=Utils.MasterUrl+"country.php";
				System.out.println("URL display"+url);
				JSONObject jsonObject = JSONfunctions.getJSONfromURL(url);
				
				try {

					// Only status OK adds names and sets upflag; otherwise onPostExecute shows the
					// error toast.
					if (jsonObject.getString("status").equals("OK")) 
					{
						JSONObject result = jsonObject.getJSONObject("results");
								JSONArray arr = result.getJSONArray("country");
								for(int i=0;i<arr.length();i++)
								{
									JSONObject jsonobj = arr.getJSONObject(i);
									String name=jsonobj.getString("country_name");
									ctry.add(name);
								}
								upflag=true;
							}
					
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			pd.dismiss();
			if(upflag)
			{
				// Uses ctry directly as the backing list, so names added later show only after the
				// adapter is notified or replaced.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchPlaces.this,
		        android.R.layout.simple_dropdown_item_1line,
		        android.R.id.text1, ctry);
				 listSearch.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/*
	 * this method used for data search and set adapter*/
	private class MyAsyncTask extends AsyncTask<String, Void, ArrayList<String>> 
	{
	  String type="";
	   @Override
	 protected void onPreExecute() 
	   {
	     }
	   @Override
	 protected ArrayList<String> doInBackground(String... params) 
	     {
	      // Stays null on any failure, which onPostExecute treats as keeping the current
	      // suggestions.
	      ArrayList<String> rows = null;
	      try 
	      {
	    	  
	    	  String myUrl = params[0];
	    	  HttpClient client = new DefaultHttpClient();
	    	  HttpGet get = new HttpGet(myUrl);
	    	  HttpResponse getResponse = client.execute(get);
	    	  HttpEntity getResponseEntity = getResponse.getEntity();
	    	  InputStream inputStream = getResponseEntity.getContent();
			  BufferedReader myreader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			  StringBuilder ClusterCentersJsonBuilder = new StringBuilder();
			  // The first line is read apart from the loop; the loop then appends the remaining
			  // lines, each with a newline.
			  ClusterCentersJsonBuilder.append(myreader.readLine()+"\n");
	            String line="0";;
	            while ((line = myreader.readLine()) != null) 
	            {
	             ClusterCentersJsonBuilder.append(line+"\n");
	            }
	            // The check covers the whole URL, including the encoded query text.
	            // "searchcity.php?item=Pune" yields "city", while typed text containing "state"
	            // switches the key to "state".
	            if(myUrl.contains("state"))
	            {
	            	type="state";
	            }
	            else
	            {
	            	type="city";
	            }
	            inputStream.close();
	            String myjsonstring = ClusterCentersJsonBuilder.toString();
	            JSONObject mainjson = new JSONObject(myjsonstring);
	            JSONObject datas=mainjson.getJSONObject("results");
	            // The array is looked up under the key chosen above, so the response must use the
	            // same name.
	            JSONArray Values=datas.getJSONArray(type);
	            // The rows are gathered only after a response parses, so a failed request
	            // keeps the previous suggestions.
	            rows = new ArrayList<String>();
	            for (int i = 0; i < Values.length(); i++) 
	            {
	             JSONObject insidedata = Values.getJSONObject(i);
	             // each entry keeps its value under its 1-based position
	             rows.add(insidedata.getString(""+(i+1)));
	            }
	            System.out.println("cityValues:"+rows.toString());   

	      } catch (Exception e) 
	      {
	         // Any network or JSON failure ends here and returns null rows.
	         Log.v("MUGBUG4", e.toString());
	      }
	      // The rows are gathered apart from city, which onPostExecute fills on the UI thread.
	      return rows;

	     }
	 protected void onPostExecute(ArrayList<String> result) {
	      // An empty result leaves the old adapter in place, told that its list is now empty.
	      if (result != null) {
	       city.clear();
	       city.addAll(result);
	      }
	      // Each non-empty result gets a fresh adapter over the same city list.
	      if (!city.isEmpty()) {
	       Log.v("ADPTER LIST",city.toString());
	       cty_adapter = new ArrayAdapter<String>(
	                   SearchPlaces.this,
	                       android.R.layout.simple_dropdown_item_1line , android.R.id.text1, city); 
	       listSearch.setAdapter(cty_adapter);
	         if(!type.equals("state"))
	        {
	        	
	        }
	      } else {
	         // cty_adapter is null until the first non-empty result, so the notify is skipped
	         // before then.
	         if (cty_adapter != null)
	          cty_adapter.notifyDataSetChanged();
	         Log.v("ADPTER LIST", "No VALUES");
	      }
	   }
	
	    @Override
	     protected void onProgressUpdate(Void... values) {
	      
	   }
	  }
}
