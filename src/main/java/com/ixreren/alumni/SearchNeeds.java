/*
 * Searches help-board needs by a keyword typed into the toolbar and lists the matches in a
 * RecyclerView, fetching further pages as the user scrolls to the end. Tapping search starts
 * getList, which posts the user id and keyword to the search endpoint and replaces the shared
 * CustomListViewValuesArr1 that adapter1 displays. Scrolling to the bottom starts Loadmore, which
 * posts the same keyword plus the page number inc to a second endpoint and appends the rows.
 * getList must run first, because the scroll listener reads the total it stores and compares it
 * with the list size. Both tasks report success through flag, which is written on the worker
 * thread and read in onPostExecute.
 */
package com.ixreren.alumni;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AlumniSearchNeedsAdapter;
import com.ixreren.adapter.ForumsListAdapter;
import com.ixreren.helpers.AlumniNeedSetters;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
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

public class SearchNeeds extends AppCompatActivity {
    /**
     * Displays CustomListViewValuesArr1 directly, so it needs notifyDataSetChanged after each
     * change to that list.
     */
    AlumniSearchNeedsAdapter adapter1;
    ProgressBar progress;
    LinearLayoutManager lLayout;
    TextView result1,searchKeyword;
    RecyclerView recyclerViewItems;
    RelativeLayout rel1;
    ForumsListAdapter adapter;
    String topic_id;
    boolean acc_flag = false;
    /**
     * Each field is read only from this class's UI thread or its tasks.
     */
    ArrayList<HashMap<String, String>> arrayListHashmapDetails = new ArrayList<HashMap<String, String>>();
    String message = "";
    SharedPreferences sharePref;
    Resources res;
    /**
     * Static, so it keeps its value across instances of this screen; both tasks read it on their
     * worker threads when they build the request.
     */
    public static String keyword="";
    Toolbar toolbar;
    EditText bell;
    ImageView search;
    /**
     * Snapshot of the layout manager's position, refreshed on every onScrolled call.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Backing list of adapter1: getList replaces its contents and Loadmore appends to it, always
     * on the UI thread in onPostExecute.
     */
    public ArrayList<AlumniNeedSetters> CustomListViewValuesArr1 = new ArrayList<AlumniNeedSetters>();
    String countLoad="";
    /**
     * Success flag shared by both tasks; it is reset at the start of each doInBackground and set
     * true only after a response with status OK parses completely.
     */
    boolean flag=false;
    /**
     * Server-reported match count from the last successful search, kept as the raw string and
     * parsed by the scroll listener.
     */
    String total="";
    /**
     * Armed on a touch scroll when more rows remain, and disarmed as soon as a load starts, so
     * reaching the end starts one Loadmore per drag.
     */
    boolean userScrolled = false;
    /**
     * Page number sent as page_id; a new search resets it to 1 and each successful Loadmore raises
     * it, so the pages requested run 1, 2, 3.
     */
    int inc=1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forums_search_result);
        // Keeps the soft keyboard closed when the screen opens, even though the toolbar holds an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bell = (EditText) toolbar.findViewById(R.id.bell);
        search = (ImageView) toolbar.findViewById(R.id.search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(SearchNeeds.this);
                finish();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast; the previous keyword and results remain.
                keyword=bell.getText().toString();
                if(!keyword.equals(""))
                {
                    hideKeyboard(SearchNeeds.this);
                    // Resets paging so the first load-more after this search asks for page 1 of
                    // the new keyword.
                    inc = 1;
                    new getList().execute();
                }
                else
                {
                    Toast.makeText(SearchNeeds.this, "Please enter your keyword", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        recyclerViewItems = (RecyclerView) findViewById(R.id.recyclerViewItems);
        searchKeyword=(TextView)findViewById(R.id.searchKeyword);
        progress = (ProgressBar) findViewById(R.id.progress);
        rel1=(RelativeLayout)findViewById(R.id.rel1);
        rel1.setVisibility(View.GONE);
        result1 = (TextView) findViewById(R.id.result);
        adapter1 = new AlumniSearchNeedsAdapter(this,CustomListViewValuesArr1,res,"cat",keyword);
        recyclerViewItems.setAdapter(adapter1);
        lLayout = new LinearLayoutManager(this);
        recyclerViewItems.setLayoutManager(lLayout);
        MyApplication.getInstance().trackScreenView("Help Board Search List  Screen - Android");
        recyclerViewItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a finger drag decides whether paging is armed. The AbsListView
                // constant has the same value, 1, as RecyclerView's dragging state.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    // Worked cases: total "5" never pages; total "12" with 10 rows loaded arms
                    // paging; total "12" with 12 rows loaded does not.
                    if(Integer.parseInt(total)<=5)
                    {
                        userScrolled = false;
                    }
                    else if(Integer.parseInt(total)==CustomListViewValuesArr1.size())
                    {
                        userScrolled = false;
                    }
                    else
                    {
                        userScrolled = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = lLayout.getChildCount();
                totalItemCount = lLayout.getItemCount();
                pastVisiblesItems = lLayout.findFirstVisibleItemPosition();
                // The end is reached when first visible plus visible count equals the item count.
                // For example, first visible 6 plus 4 visible equals 10 items, so the next page
                // loads.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    // Disarmed before starting the task so the many onScrolled calls that follow
                    // cannot start duplicate requests.
                    userScrolled = false;
                    new Loadmore().execute();
                }
            }
        });
    }
    /**
     * Runs one keyword search behind a modal dialog and replaces the whole result list with the
     * rows returned.
     */
    class getList extends AsyncTask<Void, String, String>
    {
        ArrayList<AlumniNeedSetters> list;
        private String url;
        private String userid = "";
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SearchNeeds.this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the user cannot act on the screen until onPostExecute dismisses
            // it.
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params)
        {
            try {
                flag = false;
                // Relaxes the StrictMode thread policy of the worker thread this task runs on.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // Falls back to an empty id when no user is stored under "userId".
                String userId = sharePref.getString("userId", "");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", userId);
                jsonObject.put("keyword", keyword);
                HttpParams httpParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParams);
                String loginValid = jsonObject.toString();
                System.out.println("loginValidfgerterDDDD:" + loginValid.toString());
                System.out.println("loginValid12:logV");
                HttpPost request = new HttpPost(Utils.MasterUrl+"searchneeds.php");
                request.setHeader("Content-type", "application/json");
                StringEntity se = new StringEntity(jsonObject.toString());
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                request.setEntity(se);
                HttpResponse response = client.execute(request);
                HttpEntity responseEntity = response.getEntity();
                String results = EntityUtils.toString(responseEntity);
                // A body that is not JSON throws JSONException here, before the rows list exists,
                // so onPostExecute leaves the current results as they were.
                JSONObject jsonObject1 = new JSONObject(results);
                System.out.println("loginValidfjsonObject:" + jsonObject1.toString());
                // The rows are gathered here and replace the list's contents in onPostExecute, so
                // a failed search still empties the previous results.
                list = new ArrayList<>();
                // Any other status leaves the new list empty and flag false, so the screen is
                // cleared and the error toast shows.
                if(jsonObject1.getString("status").equals("OK"))
                {
                    JSONObject jsonObject2=jsonObject1.getJSONObject("results");
                    // This is the server's count across all pages, not the size of this response;
                    // the scroll listener compares it with the loaded row count.
                    total=jsonObject2.getString("count");
                    JSONArray jsonArray=jsonObject2.getJSONArray("search");
                    for(int i=0; i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject10=jsonArray.getJSONObject(i);
                        AlumniNeedSetters sc=new AlumniNeedSetters();
                        sc.setNeed_id(jsonObject10.getString("need_id"));
                        sc.setNeed_token(jsonObject10.getString("need_token"));
                        sc.setNeed_cat(jsonObject10.getString("category"));
                        // An empty picture path becomes the marker "Empty"; otherwise the relative
                        // path is prefixed with Utils.profileUrl.
                        if(jsonObject10.getString("pic").length()==0)
                        {
                            sc.setNeed_pic("Empty");
                        }
                        else
                        {
                            sc.setNeed_pic(Utils.profileUrl+jsonObject10.getString("pic"));
                        }
                        sc.setNeed_cont(jsonObject10.getString("content"));
                        sc.setNeed_view(jsonObject10.getString("views"));
                        sc.setNeed_rep(jsonObject10.getString("replies"));
                        sc.setNeed_follow(jsonObject10.getString("follows"));
                        sc.setNeed_uname(jsonObject10.getString("username"));
                        sc.setNeed_cour(jsonObject10.getString("education"));
                        sc.setN_user_id(jsonObject10.getString("user_id"));
                        sc.setNeed_com(jsonObject10.getString("completed"));
                        // The label is added here, so the setter stores display text rather than
                        // the raw date.
                        sc.setNeed_dat("Posted On: "+jsonObject10.getString("date"));
                        sc.setNeed_share(jsonObject10.getString("share_content"));
                        sc.setCollegeName(jsonObject10.getString("college"));

                        list.add(sc);
                        System.out.println("custActiveValue1:" + i);
                    }
                    // Set only after every row parses. A missing key throws first and leaves flag
                    // false, though rows already added still replace the list.
                    flag=true;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            // The result is unused; the outcome reaches onPostExecute through list and flag.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // The list is null only when the request or the parse failed before the rows were
            // gathered.
            if (list != null) {
                CustomListViewValuesArr1.clear();
                CustomListViewValuesArr1.addAll(list);
                adapter1.notifyDataSetChanged();
            }

            if(flag) {
                // On success the input clears and the header keeps the keyword that was searched.
                bell.setText("");
                searchKeyword.setText("Showing result for keyword: "+keyword);
                // No matches shows result1 and hides rel1; otherwise the list container is shown.
                if(CustomListViewValuesArr1.size()==0)
                {
                    rel1.setVisibility(View.GONE);
                    result1.setVisibility(View.VISIBLE);
                }
                else
                {
                    rel1.setVisibility(View.VISIBLE);
                    adapter1.notifyDataSetChanged();
                    recyclerViewItems.setVisibility(View.VISIBLE);
                    result1.setVisibility(View.GONE);
                }
            }
            else
            {
                // Shown for every failure: network, parse, or a status other than OK.
                Toast.makeText(SearchNeeds.this, "Error while getting account", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(this);
        finish();
    }

    /**
     * ctx must be an Activity, because the cast throws otherwise. Returns early when no view has
     * focus, since hiding the keyboard needs a focused view's window token.
     */
    public static void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = ((Activity) ctx).getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Fetches the page numbered inc and appends it to the current list without clearing, in
     * onPostExecute.
     */
    class Loadmore extends AsyncTask<Void, String, String>
    {
        /**
         * Created up front, unlike getList's list, so onPostExecute can append it without a null
         * check.
         */
        ArrayList<AlumniNeedSetters> list = new ArrayList<>();
        private String url;
        private String userid = "";
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the inline progress bar instead of a dialog, so the list stays usable while a
            // page loads.
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Void... params)
        {
            try {
                flag = false;
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                String userId = sharePref.getString("userId", "");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", userId);
                jsonObject.put("keyword", keyword);
                // Sends the page counter; with the same keyword, successive calls walk through the
                // server's pages.
                jsonObject.put("page_id", inc);
                HttpParams httpParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParams);
                String loginValid = jsonObject.toString();
                System.out.println("loginValidfgerterDDDD:" + loginValid.toString());
                System.out.println("loginValid12:logV");
                HttpPost request = new HttpPost(Utils.MasterUrl+"loadsearchneeds.php");
                request.setHeader("Content-type", "application/json");
                StringEntity se = new StringEntity(jsonObject.toString());
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                request.setEntity(se);
                HttpResponse response = client.execute(request);
                HttpEntity responseEntity = response.getEntity();
                String results = EntityUtils.toString(responseEntity);
                JSONObject jsonObject1 = new JSONObject(results);
                // This response's count is not read, so total keeps the value from the last
                // search.
                if(jsonObject1.getString("status").equals("OK"))
                {
                    JSONObject jsonObject2=jsonObject1.getJSONObject("results");
                    JSONArray jsonArray=jsonObject2.getJSONArray("search");
                    for(int i=0; i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject10=jsonArray.getJSONObject(i);
                        AlumniNeedSetters sc=new AlumniNeedSetters();
                        sc.setNeed_id(jsonObject10.getString("need_id"));
                        sc.setNeed_token(jsonObject10.getString("need_token"));
                        sc.setNeed_cat(jsonObject10.getString("category"));
                        if(jsonObject10.getString("pic").length()==0)
                        {
                            sc.setNeed_pic("Empty");
                        }
                        else
                        {
                            sc.setNeed_pic(Utils.profileUrl+jsonObject10.getString("pic"));
                        }
                        sc.setNeed_cont(jsonObject10.getString("content"));
                        sc.setNeed_view(jsonObject10.getString("views"));
                        sc.setNeed_rep(jsonObject10.getString("replies"));
                        sc.setNeed_follow(jsonObject10.getString("follows"));
                        sc.setNeed_uname(jsonObject10.getString("username"));
                        sc.setNeed_cour(jsonObject10.getString("education"));
                        sc.setN_user_id(jsonObject10.getString("user_id"));
                        sc.setNeed_com(jsonObject10.getString("completed"));
                        sc.setNeed_dat("Posted On: "+jsonObject10.getString("date"));
                        sc.setNeed_share(jsonObject10.getString("share_content"));
                        sc.setCollegeName(jsonObject10.getString("college"));

                        list.add(sc);
                        System.out.println("custActiveValue1:" + i);
                    }
                    flag=true;
                }
            }
            catch (JSONException e) {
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

            // On failure nothing is appended and inc stays unchanged, so the next load asks for
            // the same page again.
            if(flag) {
                progress.setVisibility(View.GONE);
                CustomListViewValuesArr1.addAll(list);
                // The check covers the whole list, not just this page. Once rows exist, even an
                // empty page still raises inc, for example from 2 to 3.
                if(CustomListViewValuesArr1.size()!=0) {
                    inc++;
                    adapter1.notifyDataSetChanged();
                }
            }
            else
            {
                Toast.makeText(SearchNeeds.this, "Error while getting account", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
