/*
 * Shows the user's expired fundraising projects in a RecyclerView, filled by one request made when
 * the view is created. Addtoken posts the user id, turns each project in the response into a map
 * of string fields on the worker thread, and sets reg on an "OK" status. onPostExecute then swaps
 * those maps into the adapter's list and toggles the empty message. When the request fails, the
 * list stays as it was and no error message appears.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.ActiveFundAdapter;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpiredFund extends Fragment{
	ActiveFundAdapter adapter;
	RecyclerView recyclerView;
	/**
	 * Success flag passed from doInBackground to onPostExecute; reset at the start of each
	 * request.
	 */
	boolean reg=false;
	/**
	 * Shared with ActiveFundAdapter and replaced only in onPostExecute, on the UI thread.
	 */
	ArrayList<HashMap<String, String>>arrayListMap=new ArrayList<HashMap<String, String>>();
	SharedPreferences sharePref;
	TextView empText;
	RelativeLayout relativeMain;
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view=inflater.inflate(R.layout.alum_news, container, false);
		sharePref=getActivity().getSharedPreferences("app", getActivity().MODE_PRIVATE);
		recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
		empText=(TextView)view.findViewById(R.id.empText);
		// Row clicks go to an empty callback, so tapping an expired project does nothing on this
		// screen.
		adapter=new ActiveFundAdapter(getActivity(), arrayListMap, new ActiveFundAdapter.ClickForums() {
			
			@Override
			public void clickforums(int pos, String type) {
				
			}
		});
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		  // Runs on every onCreateView, so the list is refetched whenever the view is rebuilt.
		  new Addtoken().execute();
			return view;
	}
	
	class Addtoken extends AsyncTask<Void,String,String>{
		ProgressDialog pd;
		private String url,userid="";
		/**
		 * Rows are collected here off the UI thread and copied into arrayListMap only after
		 * success.
		 */
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			reg=false;
			try {
				
				
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("user_id", sharePref.getString("userId", ""));
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpClient client= new DefaultHttpClient(httpParams);
				String logV=postDataParams.toString();
				System.out.println("loginValid1234566:"+logV);
			    System.out.println("loginValid12:"+"logV");
				HttpPost request = new HttpPost(Utils.MasterUrl1+"expiredprojects.php");
			    request.setHeader("Content-type", "application/json");
			    StringEntity se = new StringEntity(postDataParams.toString()); 
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				request.setEntity(se);
				HttpResponse response = client.execute(request);
				String jsonResult=EntityUtils.toString(response.getEntity());
			    JSONObject jsonResponse=new JSONObject(jsonResult);
			    String messageRegister=jsonResponse.toString();
			    System.out.println("messageRegister123:"+messageRegister);

				if(jsonResponse.getString("status").equals("OK")){
					
					JSONObject resultsObject=jsonResponse.getJSONObject("results");
					JSONArray listArray=resultsObject.getJSONArray("projects");
					for(int i=0;i<listArray.length();i++){
						JSONObject jsonObject=listArray.getJSONObject(i);
						// Each project becomes a map of eleven string keys copied as text from the
						// JSON; a missing key throws JSONException and discards the whole
						// response.
						HashMap<String, String>map=new HashMap<String, String>();
						map.put("id", jsonObject.getString("id"));
						map.put("project_name", jsonObject.getString("project_name"));
						map.put("description", jsonObject.getString("description"));
						map.put("project_image", jsonObject.getString("project_image"));
						map.put("targeted_amount", jsonObject.getString("targeted_amount"));
						map.put("amount_collected", jsonObject.getString("amount_collected"));
						map.put("minimum_amount", jsonObject.getString("minimum_amount"));
						map.put("donor_count", jsonObject.getString("donor_count"));
						map.put("share_content", jsonObject.getString("share_content"));
						map.put("remaining_days", jsonObject.getString("remaining_days"));
						map.put("percentage", jsonObject.getString("percentage"));
						list.add(map);
	
					}
					
				reg=true;
					}else{
				    	// On a non-OK status the message key is read and reg stays false, so
				    	// onPostExecute leaves the list unchanged.
				    	String status=jsonResponse.getString("message");
						reg=false;
				    }
				
				   
				
				Log.i("tag", jsonResult);
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
			    MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// isAdded makes the dismiss depend on the fragment still being attached to its
			// activity.
			if (isAdded())
				pd.dismiss();
			
			if(reg){
				arrayListMap.clear();
				arrayListMap.addAll(list);
				// Example: an OK response with an empty projects array gives zero maps and shows
				// the empty text; three projects hide it.
				if(arrayListMap.size()==0){
					empText.setVisibility(View.VISIBLE);
					empText.setText("No Completed projects to show");
				}else{
					empText.setVisibility(View.GONE);
				}
				// Called after the list swap so the RecyclerView redraws from the new contents.
				adapter.notifyDataSetChanged();
				
			}
		}
		
	}
}
