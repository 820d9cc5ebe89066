/*
 * Shows the user's past events in a RecyclerView, loaded from server endpoints and refreshed after
 * a like. getList posts the user id and the saved chapter filter, replaces the shared list and
 * stores the server's total count. loadMore posts the current page number, appends the rows it
 * gets and advances that page number on success. likeNews posts a like and, when it succeeds,
 * reruns getList. The three tasks pass success from the worker thread to onPostExecute through the
 * shared flag field, and the scroll listener compares total with the list size to decide whether
 * another page may exist.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixreren.adapter.EventRecyclerCompleted;
import com.ixreren.alumni.EventsFilterCategory;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.EventSetters;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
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

public class EventHis extends Fragment {
	/**
	 * Set to true by any task that got an "OK" status; getList and loadMore reset it before their
	 * request.
	 */
	boolean flag = false;
	ListView evts_list;
	ProgressBar progress;
	TextView empty,evts_cnt, searchText;
	ConnectionDetector cd;
	SharedPreferences sharePref;
	SharedPreferences.Editor edits;
	TextView txt;
	EventRecyclerCompleted adapter;
	Resources res;
	/**
	 * Passed to the adapter by reference, so each change to it is followed by notifyDataSetChanged
	 * for the RecyclerView to redraw.
	 */
	public ArrayList<EventSetters> CustomListViewValuesArr = new ArrayList<EventSetters>();
	String guest_allowed = "";
	RecyclerView recyclerView;
	LinearLayoutManager lLayout;
	/**
	 * Armed on a touch scroll when more rows may remain and cleared as soon as a loadMore starts,
	 * so one drag triggers at most one page request.
	 */
	boolean userScrolled = false;
	/**
	 * Server's total event count as text, set by getList; while it stays "0" the scroll check
	 * treats the list as complete and requests no page.
	 */
	String total = "0";
	/**
	 * Page number sent by loadMore; starts at 1, is reset to 1 on swipe refresh and is incremented
	 * only after a page loads successfully.
	 */
	int inc = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.upcmng_events, container, false);
		evts_cnt=(TextView)view.findViewById(R.id.up_events_count);
		recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
		empty=(TextView)view.findViewById(R.id.list_empty);
		txt=(TextView)view.findViewById(R.id.textView1);
		searchText=(TextView)view.findViewById(R.id.searchText);
		txt.setText("Total Active Events:");
			res = getResources();
			
			cd=new ConnectionDetector(getActivity());
			sharePref = getActivity().getSharedPreferences("app",
					getActivity().MODE_PRIVATE);
			lLayout = new LinearLayoutManager(getActivity());
			// The adapter is built in "history" mode; its callbacks send a like to likeNews with
			// the item's data string and send a search tap to the filter screen.
			adapter = new EventRecyclerCompleted(getActivity(),
					CustomListViewValuesArr, res, "history", new EventRecyclerCompleted.EventItems() {
						
						@Override
						public void EvnetItems(String data, int pos) {
							// data becomes args[0], which likeNews posts as item_id.
							new likeNews().execute(data);
						}

						@Override
						public void SearchItems(int pos) {
							// Opens the filter activity with the screen and news extras both set
							// to "1", the same intent the searchText click sends.
							Intent i_match = new Intent(getActivity(),
									EventsFilterCategory.class);
							i_match.putExtra("screen", 1+""); 
							i_match.putExtra("news", 1+""); 
							startActivity(i_match);
						}
					});
			recyclerView.setLayoutManager(lLayout);
			recyclerView.setAdapter(adapter);
			searchText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i_match = new Intent(getActivity(),
							EventsFilterCategory.class);
					i_match.putExtra("screen", 1+""); 
					i_match.putExtra("news", 1+""); 
					startActivity(i_match);
				}
			});
		// Reports a screen view; onResume reports the same name, so a first display logs it twice.
		MyApplication.getInstance().trackScreenView("Event History Screen - Android");
		  final SwipeRefreshLayout mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeToRefresh);
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			    @Override
			    public void onRefresh() {
			    	// Paging restarts from the first page because getList replaces the whole list.
			    	inc=1;
			    	new getList().execute();
			        // The swipe spinner stops at once; getList shows its own blocking progress
			        // dialog while it runs.
			        mSwipeRefreshLayout.setRefreshing(false);
			    }
			});
			 progress = (ProgressBar) view.findViewById(R.id.progress);
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
	    		   @Override
	    		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	    		        super.onScrollStateChanged(recyclerView, newState);
	    		        // Only a finger drag arms paging; AbsListView's SCROLL_STATE_TOUCH_SCROLL
	    		        // and RecyclerView's SCROLL_STATE_DRAGGING share the value 1.
	    		        if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){ 
	    		        	 // With a total of 3 or fewer nothing more is requested. Example:
	    		        	 // total "12" with 10 rows loaded arms paging, while 12 loaded rows do
	    		        	 // not.
	    		        	 if(Integer.parseInt(total)<=3){
	      						userScrolled =false;
	    		        	 }else{
	    		        		 if(Integer.parseInt(total)==CustomListViewValuesArr.size()){
	    		        			 userScrolled =false;
	    		        		 }else{
	    		        			 userScrolled =true;
	    		        		 }
	    		        	 }
	    		        }
	    		   }			   
	    		   @Override
	    		    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
	    		        super.onScrolled(recyclerView, dx, dy);
	    		        // Example: 5 children visible, the first visible at position 15 and 20
	    		        // items in all gives 5 + 15 == 20, so the last row is on screen and the
	    		        // next page is requested.
	    		        visibleItemCount = lLayout.getChildCount();
	    		        totalItemCount = lLayout.getItemCount();
	    		        pastVisiblesItems = lLayout.findFirstVisibleItemPosition();
	    		        if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount){
	    		          // Cleared before the task starts so further scroll callbacks during the
	    		          // request do not start duplicate loads.
	    		          userScrolled = false;       
	    		          new loadMore().execute();
	    		        }
	    		    }
	    		});
		// First load when the view is created; since it runs on every onCreateView, rebuilding the
		// view refetches the list.
		new getList().execute();
		return view;
	}
	/**
	 * Posts a like for one event id and, on an "OK" status, reloads the whole list through getList
	 * so like counts and user_like come back from the server.
	 */
	public class likeNews extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {

			try {
				int SDK_INT = android.os.Build.VERSION.SDK_INT;
				// Applies a permit-all StrictMode policy to the worker thread running this task,
				// only when SDK_INT is above 9.
				if (SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String item_id=args[0];
				String userid = sharePref.getString("userId", "");
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("item_type", "event");
				postDataParams.put("item_id", item_id);
				postDataParams.put("user_id", userid);
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpClient client = new DefaultHttpClient(
						httpParams);
				postDataParams.toString();
				System.out.println("loginValid12:" + "logV");
				// The body is the JSON object, e.g.
				// {"item_type":"event","item_id":"42","user_id":"7"}, with no fixed key order.
				HttpPost request = new HttpPost(Utils.MasterUrl1 + "likeitem.php");
				request.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(postDataParams.toString());
				se.setContentEncoding(new BasicHeader(
						HTTP.CONTENT_TYPE, "application/json"));
				request.setEntity(se);
				HttpResponse response = client.execute(request);
				String jsonResult = EntityUtils.toString(response.getEntity());
				JSONObject jsonResponse = new JSONObject(jsonResult);
				String messageRegister = jsonResponse.toString();
				System.out.println("messageRegister123:" + messageRegister);
				System.out.println("jsonResponse:" + jsonResponse);
				// getString throws JSONException when status is missing; that and any network
				// error are only printed, and flag is not set here.
				if (jsonResponse.getString("status").equals("OK")) {
					flag=true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// notifyDataSetChanged redraws the current rows at once; the getList started next
			// replaces them with fresh server data.
			if(flag){
				adapter.notifyDataSetChanged();
				new getList().execute();	
			}
		}
	}
	/**
	 * Layout counts written and read only inside onScrolled.
	 */
	int visibleItemCount,totalItemCount,pastVisiblesItems;  
	/**
	 * Fetches one page of history events and appends it, showing the inline progress bar instead
	 * of a dialog.
	 */
	class loadMore extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url, userid = "";
		ArrayList<EventSetters> rows = new ArrayList<EventSetters>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			flag = false;
			// An inline bar rather than a dialog keeps the list usable while a page loads.
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try {
				int SDK_INT = android.os.Build.VERSION.SDK_INT;
				if (SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String userid = sharePref.getString("userId", "");
				String chapterId = sharePref.getString("filterId", "");

				JSONObject postDataParams = new JSONObject();
				postDataParams.put("user_id", userid);
				// page_id carries inc; after a refresh inc is 1, so the first scroll-triggered
				// request asks for page 1 and success moves inc to 2.
				postDataParams.put("page_id", inc);
				postDataParams.put("type", "history");
				// chapter_id is the saved filterId preference, or an empty string when none is
				// stored.
				postDataParams.put("chapter_id", chapterId);
				BasicHttpParams httpParams = new BasicHttpParams();
			
				HttpClient client = new DefaultHttpClient(httpParams);
				String logV = postDataParams.toString();
				System.out.println("loginValid1234566:" + logV);
				System.out.println("loginValid12:" + "logV");
				HttpPost request = new HttpPost(Utils.MasterUrl1 + "loadevents.php");
				request.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(postDataParams.toString());
				se.setContentEncoding(new BasicHeader(
						HTTP.CONTENT_TYPE, "application/json"));
				request.setEntity(se);
				HttpResponse response = client.execute(request);
				String jsonResult = EntityUtils.toString(response.getEntity());
				JSONObject jsonResponse = new JSONObject(jsonResult);
				String messageRegister = jsonResponse.toString();
				System.out.println("messageRegister123search:"
						+ messageRegister);
				if (jsonResponse.getString("status").equals("OK")) {
					JSONObject resultObject=jsonResponse.getJSONObject("results");
					JSONArray listArray=resultObject.getJSONArray("events");
					for (int i = 0; i < listArray.length(); i++) {
					JSONObject cur = listArray.getJSONObject(i);

					// Storing each json item in variable
					EventSetters sch = new EventSetters();
					sch.setEvt_addr(cur.getString("address"));
					sch.setEvt_allow_reg(cur.getString("allow_registration"));
					sch.setEvt_chap(cur.getString("chapter"));
					sch.setEvt_news_cmts(cur.getString("comment_count"));
					// An empty image name is stored as the literal "Empty"; otherwise it is
					// appended to Utils.bannerUrl, e.g. "a.jpg" becomes bannerUrl + "a.jpg".
					if (cur.getString("image").length() == 0) {
						sch.setEvt_img("Empty");
					} else {
						sch.setEvt_img(Utils.bannerUrl + cur.getString("image"));
					}
					sch.setEvt_date(cur.getString("event_start_date"));
					sch.setEvt_tm(cur.getString("event_start_time"));
					sch.setEvt_id(cur.getString("id"));
					sch.setEvt_news_like(cur.getString("like_count"));
					sch.setEvt_cnt(cur.getString("reg_count"));
					sch.setEvt_name(cur.getString("title"));
					sch.setEvt_loc(cur.getString("venue"));
					sch.setEvt_news_vw(cur.getString("view_count"));
					sch.setEvt_type(cur.getString("type"));
					sch.setEvt_usr_lik(cur.getString("user_like"));
					sch.setEvt_active(cur.getString("user_register"));
					sch.setShare_event(cur.getString("share_content"));
					// Gathered apart; onPostExecute appends them to the adapter's list on the UI
					// thread.
					rows.add(sch);
					}
					// Set only after every event parsed; a missing key in any event throws
					// JSONException, so the whole page is dropped and flag stays false.
					flag = true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			    // Non-JSON failures such as network errors are also reported to the app's
			    // exception tracker.
			    MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.setVisibility(View.GONE);
			if (flag) {
				// The page counter advances only on success, so a failed page is requested again
				// on the next qualifying scroll.
				inc=inc+1;
				CustomListViewValuesArr.addAll(rows);
				adapter.notifyDataSetChanged();
				evts_cnt.setText(" " + CustomListViewValuesArr.size());
				// The empty view is only ever shown here, since appending rows cannot turn a
				// non-empty list empty.
				if (CustomListViewValuesArr.size() == 0) {
					empty.setVisibility(View.VISIBLE);
				}
			} else {
				// The connectivity check tells a missing network apart from a server or parse
				// failure; both leave the list unchanged.
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(getActivity(),
							"Please check internet connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							"Error while getting account", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	/**
	 * Loads the first batch of history events, replacing the list and storing the server's total
	 * count for the paging check.
	 */
	class getList extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url, userid = "";
		ArrayList<EventSetters> rows = new ArrayList<EventSetters>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			flag = false;
			// A non-cancelable dialog blocks the screen during the request; onPostExecute
			// dismisses it whether or not the load succeeded.
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try {
				int SDK_INT = android.os.Build.VERSION.SDK_INT;
				if (SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String userid = sharePref.getString("userId", "");
				String chapterId = sharePref.getString("filterId", "");

				JSONObject postDataParams = new JSONObject();
				postDataParams.put("user_id", userid);
				postDataParams.put("chapter_id", chapterId);
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpClient client = new DefaultHttpClient(httpParams);
				String logV = postDataParams.toString();
				System.out.println("loginValid1234566:" + logV);
				System.out.println("loginValid12:" + "logV");
				// Unlike loadMore, this request sends no page_id or type and posts to a different
				// endpoint.
				HttpPost request = new HttpPost(Utils.MasterUrl1 + "eventshistory.php");
				request.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(postDataParams.toString());
				se.setContentEncoding(new BasicHeader(
						HTTP.CONTENT_TYPE, "application/json"));
				request.setEntity(se);
				HttpResponse response = client.execute(request);
				String jsonResult = EntityUtils.toString(response.getEntity());
				JSONObject jsonResponse = new JSONObject(jsonResult);
				String messageRegister = jsonResponse.toString();
				System.out.println("messageRegister123search:"
						+ messageRegister);
				if (jsonResponse.getString("status").equals("OK")) {
					JSONObject resultObject=jsonResponse.getJSONObject("results");
					// count is read before the events array, so total changes even if parsing a
					// later event throws.
					total=resultObject.getString("count");
					JSONArray listArray=resultObject.getJSONArray("events");
					for (int i = 0; i < listArray.length(); i++) {
					JSONObject cur = listArray.getJSONObject(i);

					// Storing each json item in variable
					EventSetters sch = new EventSetters();
					sch.setEvt_addr(cur.getString("address"));
					sch.setEvt_allow_reg(cur.getString("allow_registration"));
					sch.setEvt_chap(cur.getString("chapter"));
					sch.setEvt_news_cmts(cur.getString("comment_count"));
					if (cur.getString("image").length() == 0) {
						sch.setEvt_img("Empty");
					} else {
						sch.setEvt_img(Utils.bannerUrl + cur.getString("image"));
					}
					sch.setEvt_date(cur.getString("event_start_date"));
					sch.setEvt_tm(cur.getString("event_start_time"));
					sch.setEvt_id(cur.getString("id"));
					sch.setEvt_news_like(cur.getString("like_count"));
					sch.setEvt_cnt(cur.getString("reg_count"));
					sch.setEvt_name(cur.getString("title"));
					sch.setEvt_loc(cur.getString("venue"));
					sch.setEvt_news_vw(cur.getString("view_count"));
					sch.setEvt_type(cur.getString("type"));
					sch.setEvt_usr_lik(cur.getString("user_like"));
					sch.setEvt_active(cur.getString("user_register"));
					sch.setShare_event(cur.getString("share_content"));
					rows.add(sch);
					}
					flag = true;
				}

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
			pd.dismiss();
			if (flag) {
				// The adapter's list is replaced here, on the UI thread.
				CustomListViewValuesArr.clear();
				CustomListViewValuesArr.addAll(rows);
				adapter.notifyDataSetChanged();
				evts_cnt.setText(" " + CustomListViewValuesArr.size());
				
				
				
				// With no rows, searchText shows the filterVal preference, and its click opens the
				// filter screen so the user can change the filter.
				if (CustomListViewValuesArr.size() == 0) {
					empty.setVisibility(View.VISIBLE);
					searchText.setVisibility(View.VISIBLE);
					// getString throws ClassCastException if the key holds a non-string value;
					// that case is only printed.
					try {
						searchText.setText(sharePref.getString("filterVal", ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					// Both views are hidden again because an earlier empty result may have shown
					// them.
					empty.setVisibility(View.GONE);
					searchText.setVisibility(View.GONE);
				}
			} else {
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(getActivity(),
							"Please check internet connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							"Error while getting account", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	public static String filterVal="";
	  /**
	   * Reports the screen view each time the fragment resumes.
	   */
	  @Override
	    public void onResume() {
	    	super.onResume();
		  MyApplication.getInstance().trackScreenView("Event History Screen - Android");
	    }
}
