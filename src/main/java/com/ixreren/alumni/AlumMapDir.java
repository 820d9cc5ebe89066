/*
 * Shows a filterable, paged list of alumni profiles for one location and loads its pages from a
 * directory service in background tasks. The location's type, item and title come from the "app"
 * shared preferences. getList fetches the first page when the screen is created and again whenever
 * a verification radio button changes status; on success it replaces the shared list, builds the
 * adapter and fills the headings from the server's count. The scroll listener starts getListMore,
 * which appends later pages to the same list while loadingMore keeps a second page request from
 * starting. The page number and scroll position persist between loads in the preference keys inc1
 * and vis_cou; getList removes both, and closing the screen rewrites them.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AClassRecyclerAdapter;
import com.ixreren.adapter.AluminiDirAdapter;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.DirectoryCatSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlumMapDir extends AppCompatActivity {
    /**
     * Set true in a task's background step only when the reply's status is "OK"; each
     * onPostExecute reads it to choose between showing rows and showing a toast. getList and
     * getListMore clear it before each request.
     */
    boolean flag = false;
    ConnectionDetector cd;
    /**
     * temp_cnt holds the row count of the last page fetched by getList12 or getListMore. vis_cnt
     * is the stored scroll position plus that count, and it is written back for the next page.
     */
    int vis_cnt = 30, temp_cnt = 0;

    Button loadMore;
    /**
     * Page number read from preferences just before a page request. Being static, it is shared by
     * every instance of this activity, and closing the screen writes it to inc1.
     */
    static int inc = 1;

    /**
     * total is the server's "count" string from getList, kept as text and parsed by the scroll
     * listener; it stays "0" until a load succeeds. count receives batchmates_count from
     * getList11.
     */
    String count = "", total="0";
    public static RecyclerView alumSechRes;
    ProgressBar progressClass;
    TextView foundStr, resultStr;
    LinearLayoutManager lLayout;
    EditText filterText;
    ImageView fileterImage;

    TextView textView1;
    /**
     * The one list the adapter displays. getList replaces its contents, getListMore appends to it,
     * and getList11 and getList12 also add to it, so every load works on this same instance.
     */
    ArrayList<DirectoryCatSetters> list = new ArrayList<DirectoryCatSetters>();
    AluminiDirAdapter adap;
    AClassRecyclerAdapter adapter1;
    int pastVisiblesItems;

    // SharedPreferences
    SharedPreferences sharePref;
    SharedPreferences.Editor edits;

    // Strings
    String search, found, key, title, wrd, stat;
    String status = "all";
    /**
     * Filter-box toggle state: 0 while the box is hidden, 1 while it is shown.
     */
    int click = 0;
    Resources res;

    // CheckBox
    CheckBox filterProfiles;

    // Toolbar
    Toolbar mToolbar;

    // RadioButtons
    RadioButton verfiedProfile, unVerfiedProfile;

    // Others
    TextView noActiveProfile;

    Bundle b;


    /**
     * Both counts are refreshed from lLayout on every scroll event and compared in onScrolled.
     */
    int visibleItemCount;
    int totalItemCount;

    /**
     * getList is started part-way through, before cd, res and the views are looked up. This works
     * because AsyncTask runs its onPostExecute on the main thread only after onCreate has
     * returned, and by then those fields are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alumni_home_map_directory);

        // Pan mode shifts the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView heading = (TextView) mToolbar.findViewById(R.id.title);
        heading.setText("Directory");

        TextView textView = (TextView) mToolbar.findViewById(R.id.bell);

        textView.setVisibility(View.VISIBLE);
        textView.setBackgroundResource(R.mipmap.close);

        // Layout parameters are in pixels, so the close icon is 40 by 40 pixels whatever the
        // screen density.
        textView.getLayoutParams().height = 40;
        textView.getLayoutParams().width = 40;

        setSupportActionBar(mToolbar);

        setSupportActionBar(mToolbar);
        sharePref = getSharedPreferences("app", MODE_PRIVATE);


        // The toolbar close button saves the current page number to inc1 and drops the stored
        // scroll position before finishing, in the same way as onBackPressed.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edits = sharePref.edit();
                edits.putInt("inc1", inc);
                edits.commit();

                edits.remove("vis_cou");
                edits.commit();

                AlumMapDir.this.finish();
            }
        });

        // The extras are read, but the preference values assigned next replace them. The location
        // therefore always comes from the preferences "type", "token" and "title", each empty if
        // absent.
        b = getIntent().getExtras();
        if (b != null) {
            key = b.getString("type");
            wrd = b.getString("token");
            title = b.getString("title");
        }
        key = sharePref.getString("type", "");
        wrd = sharePref.getString("token", "");
        title = sharePref.getString("title", "");
        // Both search and refine write filter1 as "5" before leaving. Search keeps this screen
        // open, while refine finishes it.
        ImageView filter = (ImageView) findViewById(R.id.refine);
        ImageView searchButton = (ImageView) findViewById(R.id.search);
        final EditText editText = (EditText) findViewById(R.id.recycler);


       searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text in the search box is passed to AlumCatSearchRes through the nameE
                // preference, not through the intent.
                SharedPreferences.Editor e1 = sharePref.edit();
                e1.putString("filter1", "5");
                e1.commit();
                e1.putString("nameE", editText.getText().toString());
                e1.commit();
                final Intent i = new Intent(AlumMapDir.this, AlumCatSearchRes.class);
                startActivity(i);

            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor e1 = sharePref.edit();
                e1.putString("filter1", "5");
                e1.commit();
                // The extra "tab" = "2" is read by MultipleFilterActivity; this screen is
                // finished, so returning means a new instance and a fresh first load.
                Intent i = new Intent(AlumMapDir.this, MultipleFilterActivity.class);
                i.putExtra("tab", "2");
                startActivity(i);
                finish();
            }
        });

        new getList().execute();
        // Reports this screen's view under a fixed name through the application's tracker.
        MyApplication.getInstance().trackScreenView("Alumni Directory Map Details Screen - Android");


        cd = new ConnectionDetector(getApplicationContext());
        res = getResources();
        progressClass = (ProgressBar) findViewById(R.id.progressClass);
        foundStr = (TextView) findViewById(R.id.found_str);
        resultStr = (TextView) findViewById(R.id.result_str);
        alumSechRes = (RecyclerView) findViewById(R.id.alumSechRes);
        loadMore = (Button) findViewById(R.id.load_more);
        fileterImage = (ImageView) findViewById(R.id.filterImage);
        filterText = (EditText) findViewById(R.id.filterText);
        filterProfiles = (CheckBox) findViewById(R.id.filterProfiles);
        noActiveProfile = (TextView) findViewById(R.id.noActiveProfile);

        // RadioButton
        verfiedProfile = (RadioButton) findViewById(R.id.verifiedProfile);
        unVerfiedProfile = (RadioButton) findViewById(R.id.unVerified);

        // This layout manager is replaced further down by lLayout.
        alumSechRes.setHasFixedSize(true);
        alumSechRes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Each radio button sets the status filter sent to the server and reloads from the first
        // page; "verified" narrows the list, and "all" drops the filter.
        verfiedProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "verified";
                new getList().execute();
            }
        });

        unVerfiedProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "all";
                new getList().execute();
            }
        });


        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        filterText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering lower-cases the typed text with the device locale before handing it to
                // the adapter, which a failed first load never built.
                String text = filterText.getText().toString().toLowerCase(Locale.getDefault());
                // The null check matters because the watcher can fire before any load has
                // succeeded.
                if (adapter1 != null)
                    adapter1.filter(text);
                System.out.println("searchString:" + text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is re-attached after every edit. Until a load succeeds, adapter1 is
                // null and the RecyclerView is left without an adapter.
                alumSechRes.setAdapter(adapter1);
            }
        });

        // The load-more button is never shown; further pages are fetched only by scrolling.
        loadMore.setVisibility(View.GONE);


        fileterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap shows the filter box in place of the total. The second tap hides
                // it and clears the text, and the watcher then passes an empty string to
                // adapter1.filter.
                if(click == 0){
                    filterText.setVisibility(View.VISIBLE);
                    foundStr.setVisibility(View.GONE);
                    fileterImage.setImageResource(R.mipmap.close_dark);
                    click = 1;
                }
                else if(click == 1){
                    alumSechRes.setVisibility(View.VISIBLE);
                    filterText.setVisibility(View.GONE);
                    foundStr.setVisibility(View.VISIBLE);
                    fileterImage.setImageResource(R.mipmap.filter);
                    filterText.setText("");
                    click = 0;
                }


            }
        });
        // lLayout must be the manager attached, because onScrolled reads child counts and
        // positions from it.
        alumSechRes.setHasFixedSize(true);
        lLayout = new LinearLayoutManager(this);
        alumSechRes.setLayoutManager(lLayout);

        // Loads the next page once the user has dragged to the end of the list
        alumSechRes.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

             @Override
             public void onScrollStateChanged(RecyclerView recyclerView, int newState)
             {
                 super.onScrollStateChanged(recyclerView, newState);

                 // The next page is armed only when the server reports more than 30 profiles and
                 // the list does not yet hold all of them. Example: total "80" with 60 rows armed;
                 // "80" with 80 rows, or "25", disarmed. A non-numeric total leaves the previous
                 // value of userScrolled in place. A drag while a page is loading arms nothing.
                 if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !loadingMore)
                 {
                     System.out.println("totalValues:"+total+", "+list.size());
                     try {
                         if (Integer.parseInt(total) <= 30)
                         {
                             userScrolled = false;
                         }
                         else if(Integer.parseInt(total) == list.size())
                         {
                             userScrolled = false;
                         }
                         else
                         {
                             userScrolled = true;
                         }
                     }
                     catch (NullPointerException e)
                     {
                         e.printStackTrace();
                     }
                     catch (NumberFormatException e1)
                     {
                         e1.printStackTrace();
                     }
                 }
         }

        // A page is requested when the server total is at least 30, the current drag armed
        // userScrolled, and the last row is visible. Example: 10 rows on screen starting at
        // position 50 with 60 items gives 10 + 50 == 60, so getListMore starts.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
         {
             super.onScrolled(recyclerView, dx, dy);
             visibleItemCount = lLayout.getChildCount();
             totalItemCount = lLayout.getItemCount();
             pastVisiblesItems = lLayout.findFirstVisibleItemPosition();
             if(Integer.parseInt(total) >=30)
             {
                 if(userScrolled)
                 {
                     if((visibleItemCount + pastVisiblesItems) == totalItemCount)
                     {
                         // This is cleared before the request starts, so further scroll events
                         // during the same gesture cannot queue a second page. Only a drag after
                         // the page has arrived can re-arm it.
                         userScrolled = false;
                         loadingMore = true;
                         new getListMore().execute();
                     }
                 }
             }
        }
    });
  }
    /**
     * inc holds the last page number a load read, and it is written back to inc1. For example,
     * after one extra page inc is 1 while inc1 is 2, so inc1 returns to 1. The next getList
     * removes it again in any case.
     */
    @Override
    public void onBackPressed() {
        edits = sharePref.edit();
        edits.putInt("inc1", inc);
        edits.commit();

        edits.remove("vis_cou");
        edits.commit();
        finish();
        super.onBackPressed();
    }

    /**
     * userScrolled starts true, but only a drag after a load re-evaluates it. loadingMore is true
     * from the moment getListMore is started until its onPostExecute runs, whether that load
     * succeeds or fails.
     */
    private boolean userScrolled = true;
    private boolean loadingMore = false;

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Posts the stored userId as JSON to batchdirectory.php and adds each batchmate to list
     * without clearing it first. When the status is "OK", it builds a new adapter over list while
     * a blocking dialog is shown.
     */
    class getList11 extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String userid = "", url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AlumMapDir.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Relaxes the StrictMode thread policy for this worker thread on API levels above
                // 9.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                String uid = sharePref.getString("userId", "");
                JSONObject param = new JSONObject();
                param.put("user_id", uid);
                HttpParams httpParameters = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParameters);
                String logV = param.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");

                // The JSON body is sent with a Content-Type header on the request, and the same
                // value is set as the entity's content encoding.
                HttpPost post = new HttpPost(Utils.MasterUrl1 + "batchdirectory.php");
                post.setHeader("Content-type", "application/json");
                StringEntity stringEntity = new StringEntity(param.toString());
                BasicHeader basicHeader = new BasicHeader("Content-Type", "application/json");
                stringEntity.setContentEncoding(basicHeader);
                post.setEntity(stringEntity);
                HttpResponse response = client.execute(post);
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("OK")) {
                    JSONObject masterList = jsonObject.getJSONObject("results");
                    count = masterList.getString("batchmates_count");

                    JSONArray jsonArray = masterList.getJSONArray("batchmates");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ja = jsonArray.getJSONObject(i);
                        DirectoryCatSetters map = new DirectoryCatSetters();
                        map.setAl_name(ja.getString("name"));
                        map.setAl_deg(ja.getString("education"));
                        map.setAl_loc(ja.getString("location"));
                        // An empty pic is stored as the marker "Empty"; any other value is
                        // prefixed with Utils.profileUrl, so "a.jpg" becomes profileUrl + "a.jpg".
                        if (ja.getString("pic").length() == 0) {
                            map.setAl_img("Empty");
                        } else {
                            map.setAl_img(Utils.profileUrl + ja.getString("pic"));
                        }
                        map.setAl_app(ja.getString("app_status"));
                        map.setAl_cat_id(ja.getString("p_id"));
                        map.setAl_pos(ja.getString("work"));
                        map.setAl_ver(ja.getString("u_status"));
                        map.setMobNo(ja.getString("mobile"));
                        map.setCountry_code(ja.getString("country_code"));
                        list.add(map);
                    }
                    flag = true;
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
            pd.dismiss();
            if (flag) {
                adapter1 = new AClassRecyclerAdapter(AlumMapDir.this, list, res, "cat");
                alumSechRes.setAdapter(adapter1);
            }
        }
    }

    /**
     * Fetches one page with a GET through JSONfunctions, using the page number from inc2 and a
     * spinner in place of a dialog. On success it advances inc2 and the vis_cou1 scroll position.
     */
    class getList12 extends AsyncTask<Void, String, String>
    {
        ProgressDialog pd;
        private String userid = "", url;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressClass.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // inc2 defaults to 1 when absent, so the first request asks for page 1.
                inc = sharePref.getInt("inc2", 1);
                System.out.println("iceeeee:" + inc);
                String uid = sharePref.getString("userId", "");
                // key and wrd come from getString with an empty default, so the encoder never
                // receives null. Example: inc 2, type "city", item "x" and status "all" give
                // ...?page_id=2&type=city&item=x&status=all.
                url = Utils.MasterUrl + "loadalumnidirectorymap.php?"
                        + "page_id=" + URLEncoder.encode("" + inc, "utf8")
                        + "&type=" + URLEncoder.encode(key, "utf8")
                        + "&item=" + URLEncoder.encode(wrd, "utf8")
                        + "&status=" + URLEncoder.encode(status, "utf8");
                JSONObject jsonObject = JSONfunctions.getJSONfromURL(url);
                // Clearing happens after the reply is fetched and before its status is checked. As
                // a result, any reply that is not null empties the list, even when its status is
                // not "OK".
                list.clear();


                if (jsonObject.getString("status").equals("OK")) {
                    JSONObject masterList = jsonObject.getJSONObject("results");
                    JSONArray jsonArray = masterList.getJSONArray("directory");
                    temp_cnt = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ja = jsonArray.getJSONObject(i);
                        DirectoryCatSetters map = new DirectoryCatSetters();
                        map.setAl_name(ja.getString("name"));
                        map.setAl_deg(ja.getString("education"));
                        map.setAl_loc(ja.getString("location"));
                        if (ja.getString("pic").length() == 0) {
                            map.setAl_img("Empty");
                        } else {
                            map.setAl_img(Utils.profileUrl + ja.getString("pic"));
                        }
                        map.setAl_app(ja.getString("app_status"));
                        map.setAl_cat_id(ja.getString("p_id"));
                        map.setAl_pos(ja.getString("work"));
                        map.setAl_ver(ja.getString("u_status"));
                        map.setMobNo(ja.getString("mobile"));
                        map.setCountry_code(ja.getString("country_code"));
                        list.add(map);
                    }

                    flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            progressClass.setVisibility(View.GONE);
            if (flag)
            {
                alumSechRes.setAdapter(adapter1);
                // The page counter is advanced only on success, so a failed page is requested
                // again with the same number next time.
                int nextPage = sharePref.getInt("inc2", 1);
                nextPage = nextPage + 1;
                edits = sharePref.edit();
                edits.putInt("inc2", nextPage);
                edits.commit();
                System.out.println("incccccccc123:" + nextPage);
                try{
                    // The list scrolls to the stored position, and the stored position then moves
                    // ahead by the rows just received. Example: with vis_cou1 absent (30) and 25
                    // rows, it scrolls to 30 and stores 55.
                    int visCount = sharePref.getInt("vis_cou1", 30);
                    alumSechRes.smoothScrollToPosition(visCount);
                    vis_cnt = visCount + temp_cnt;
                    edits = sharePref.edit();
                    edits.putInt("vis_cou1", vis_cnt);
                    edits.commit();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            else
            {
                if (!cd.isConnectingToInternet())
                {
                    Toast.makeText(AlumMapDir.this, "Please check internet connection", Toast.LENGTH_SHORT).show();

                }
                else
                Toast.makeText(AlumMapDir.this, "Error while getting account", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Loads the first page of the location from alumnimapdirectory.php. On success, it replaces
     * the list, rebuilds the adapter and writes both headings; on failure, it shows a toast chosen
     * by connectivity.
     */
    class getList extends AsyncTask<Void, String, String> {

        ProgressDialog pd;
        private String userid = "", url;
        ArrayList<DirectoryCatSetters> rows = new ArrayList<DirectoryCatSetters>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Removing inc1 and vis_cou resets paging, so the next getListMore asks for
                // page_id 1 and scrolls from position 30, the defaults it reads.
                SharedPreferences.Editor editor = sharePref.edit();
                editor.remove("inc1");
                editor.commit();
                editor.remove("vis_cou");
                editor.commit();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            pd = new ProgressDialog(AlumMapDir.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // flag is cleared first so that a success left over from an earlier load cannot
                // make this one look successful.
                flag = false;
                JSONObject param = new JSONObject();
                param.put("type", key);
                param.put("item", wrd);
                param.put("status", status);
                HttpParams httpParameters = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParameters);
                String logV = param.toString();
                System.out.println("loginValid1234566890:" + logV);
                System.out.println("loginValid12:" + "logV");

                // The JSON body carries only type, item and status; no page number is sent for the
                // first page.
                HttpPost post = new HttpPost(Utils.MasterUrl1 + "alumnimapdirectory.php");
                post.setHeader("Content-type", "application/json");
                StringEntity stringEntity = new StringEntity(param.toString());
                BasicHeader basicHeader = new BasicHeader("Content-Type", "application/json");
                stringEntity.setContentEncoding(basicHeader);
                post.setEntity(stringEntity);
                HttpResponse response = client.execute(post);
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                System.out.println("URL displa AumMapy" + jsonObject.toString());

                // The rows are gathered apart and replace the list's rows in onPostExecute, so a
                // failed load leaves the old rows in place.
                if (jsonObject.getString("status").equals("OK")) {
                    JSONObject masterList = jsonObject.getJSONObject("results");
                    // total is set before the rows are parsed. If a later row lacks a key, total
                    // keeps the new count while flag stays false.
                    total = masterList.getString("count");
                    JSONArray jsonArray = masterList.getJSONArray("alumni_list");
                    System.out.println("totallll:"+total);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ja = jsonArray.getJSONObject(i);
                        DirectoryCatSetters map = new DirectoryCatSetters();
                        map.setAl_name(ja.getString("name"));
                        map.setAl_deg(ja.getString("education"));
                        map.setAl_loc(ja.getString("location"));
                        if (ja.getString("pic").length() == 0) {
                            map.setAl_img("Empty");
                        } else {
                            map.setAl_img(Utils.profileUrl + ja.getString("pic"));
                        }
                        map.setAl_app(ja.getString("app_status"));
                        map.setAl_cat_id(ja.getString("p_id"));
                        map.setAl_pos(ja.getString("work"));
                        map.setAl_ver(ja.getString("u_status"));
                        map.setMobNo(ja.getString("mobile"));
                        map.setCountry_code(ja.getString("country_code"));
                        // Unlike getList11 and getList12, these rows also carry the college and
                        // call option fields.
                        map.setCollegeName(ja.getString("college"));
                        map.setCall_option(ja.getString("call_option"));
                        rows.add(map);
                    }

                    flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Failures other than JSON parsing are also reported to the application's
                // exception tracker before being printed.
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
                noActiveProfile.setVisibility(View.GONE);
                alumSechRes.setVisibility(View.VISIBLE);
                // The list is cleared and refilled rather than reassigned, because getListMore and
                // the adapter both refer to this same instance.
                list.clear();
                list.addAll(rows);
                adapter1 = new AClassRecyclerAdapter(AlumMapDir.this, list, res, "cat");
                alumSechRes.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                // found records the number of rows shown, while the headings use the server's
                // total. These can differ when only the first page of a larger result has been
                // loaded.
                found = "" + list.size();

                // The headings are built as HTML so that parts can be coloured. Example: total
                // "80" gives "Total Profiles : 80" with the number in blue, and the location line
                // ends in " (80)".
                String result_str = "<font color=#000>Alumni Located in " + key + "</font> <font color=#e25c5a>" + title + " (" + total + ")</font>";
                resultStr.setText(Html.fromHtml(result_str));

                String found_str = "<font color=#000>Total Profiles : </font> <font color=#3aafda>" + total + "</font>";
                foundStr.setText(Html.fromHtml(found_str));
            } else {
                // On failure the old rows stay on screen, and the toast only distinguishes no
                // connection from any other error.
                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the next page from loadalumnidirectorymap.php using the page number stored in inc1.
     * It appends the rows to the existing list and advances inc1 and vis_cou for the following
     * page.
     */
    class getListMore extends AsyncTask<Void, String, String>
    {
        ProgressDialog pd;
        private String userid = "", url;
        ArrayList<DirectoryCatSetters> rows = new ArrayList<DirectoryCatSetters>();

        @Override
        protected void onPreExecute()
        {
            progressClass.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try {
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                flag = false;
                // inc1 is absent right after getList, so the first extra page is requested with
                // page_id 1.
                inc = sharePref.getInt("inc1", 1);

                JSONObject param = new JSONObject();
                // page_id is sent as a JSON number, while type, item and status are sent as
                // strings.
                param.put("page_id", inc);
                param.put("type", key);
                param.put("item", wrd);
                param.put("status", status);
                HttpParams httpParameters = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParameters);
                String logV = param.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");

                HttpPost post = new HttpPost(Utils.MasterUrl1 + "loadalumnidirectorymap.php");
                post.setHeader("Content-type", "application/json");
                StringEntity stringEntity = new StringEntity(param.toString());
                BasicHeader basicHeader = new BasicHeader("Content-Type", "application/json");
                stringEntity.setContentEncoding(basicHeader);
                post.setEntity(stringEntity);
                HttpResponse response = client.execute(post);
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("OK")) {
                    JSONObject jsonRes= jsonObject.getJSONObject("results");
                    JSONArray jsonArray = jsonRes.getJSONArray("alumni_list");
                    // temp_cnt remembers the size of this page so that onPostExecute can advance
                    // the stored scroll position by it.
                    temp_cnt = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ja = jsonArray.getJSONObject(i);
                        DirectoryCatSetters map = new DirectoryCatSetters();
                        map.setAl_name(ja.getString("name"));
                        map.setAl_deg(ja.getString("education"));
                        map.setAl_loc(ja.getString("location"));
                        if (ja.getString("pic").length() == 0) {
                            map.setAl_img("Empty");
                        } else {
                            map.setAl_img(Utils.profileUrl + ja.getString("pic"));
                        }
                        map.setAl_app(ja.getString("app_status"));
                        map.setAl_cat_id(ja.getString("p_id"));
                        map.setAl_pos(ja.getString("work"));
                        map.setAl_ver(ja.getString("u_status"));
                        map.setMobNo(ja.getString("mobile"));
                        map.setCountry_code(ja.getString("country_code"));
                        map.setCollegeName(ja.getString("college"));
                        map.setCall_option(ja.getString("call_option"));
                        rows.add(map);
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
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // loadingMore is cleared whether or not the load succeeded, so a later drag can arm a
            // retry.
            loadingMore = false;
            if (flag)
            {
                // The spinner is hidden only on success; after a failure it stays visible while
                // the toast is shown.
                progressClass.setVisibility(View.GONE);
                // Rows are appended to the list the adapter already holds, so notifying is
                // enough; no new adapter is built.
                list.addAll(rows);
                adapter1.notifyDataSetChanged();
                // The page counter moves forward after each successful page. Example: with inc1
                // absent, 1 is read and 2 is stored, so the next request sends page_id 2.
                int nextPage = sharePref.getInt("inc1", 1);
                nextPage = nextPage + 1;
                edits = sharePref.edit();
                edits.putInt("inc1", nextPage);
                edits.commit();
                System.out.println("incccccccc123:" + nextPage);
                try{
                    // vis_cou defaults to 30 when absent. After a 30-row page, the list scrolls to
                    // 30 and 60 is stored, so the next page scrolls to position 60.
                    int visCount = sharePref.getInt("vis_cou", 30);
                    alumSechRes.smoothScrollToPosition(visCount);
                    vis_cnt = visCount + temp_cnt;
                    edits = sharePref.edit();
                    edits.putInt("vis_cou", vis_cnt);
                    edits.commit();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            else
            {
                // A failed page leaves the list and counters unchanged, and the toast text depends
                // only on whether the device reports a connection.
                if (!cd.isConnectingToInternet())
                {
                    Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
