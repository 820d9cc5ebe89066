/*
 * Shows the signed-in user's followed needs in a paged list, filtered by the category slug held in
 * AlumniNeeds.categoryStr3. Creating the view, and each swipe-to-refresh, runs getList: it posts
 * the user id and category to followedneeds.php and replaces the contents of the static
 * CustomListViewValuesArr4. Scrolling to the bottom of the NestedScrollView runs Loadmore, which
 * posts the page number inc to loadmoreneeds.php and appends the rows it gets back. Both tasks
 * parse the same row fields into AlumniNeedSetters on a background thread and touch views only in
 * onPostExecute. They share the flag field to report an "OK" response, and the server's total
 * count, kept in total, decides whether more pages are asked for.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixreren.adapter.AlumniActiveNeedsAdapter;
import com.ixreren.adapter.AlumniNeedAdapter;
import com.ixreren.alumni.AlumniNeeds;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.PostNeed;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SelectNeedCategory;
import com.ixreren.helpers.AlumniNeedSetters;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.FloatingActionButton1;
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

/**
 * Fragment for the followed-needs list; its inner getList and Loadmore tasks read and write the
 * fields below from their callbacks, so those fields act as state shared between the UI thread and
 * the tasks.
 */
public class FourFragment extends Fragment {

    /**
     * Consulted only after a failed request, to choose between the connection toast and the
     * generic error toast.
     */
    ConnectionDetector cd;
    /**
     * Filled from llayout on each qualifying scroll event; when the first visible position plus
     * the visible child count equals the item count, the last row is laid out.
     */
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;
    ProgressBar progress;
    /**
     * Rows shown by adapter1; being static it outlives this fragment instance. getList clears and
     * refills it and Loadmore appends to it, both in onPostExecute on the main thread, and it is
     * never reassigned.
     */
    public static ArrayList<AlumniNeedSetters> CustomListViewValuesArr4 = new ArrayList<>();
    RecyclerView needList;
    /**
     * Not changed in this class, so the count view is set to an empty string when the view is
     * created.
     */
    String cnt = "";
    SharedPreferences sharePref;
    Resources res;
    /**
     * flag is cleared when a request starts and set to true after an "OK" response.
     */
    boolean flag=false;
    LinearLayoutManager llayout;
    Context ctx;
    TextView catText;
    TextView empty, count;
    /**
     * Recomputed on each downward scroll that reaches the bottom: true only when total is at least
     * 5 and differs from the number of rows already loaded.
     */
    boolean userScrolled = false;
    /**
     * True while a Loadmore runs, so further scroll events at the bottom don't ask for the same
     * page again.
     */
    boolean loading = false;
    AlumniActiveNeedsAdapter adapter1;
    AlumniNeedAdapter adap;
    /**
     * Page number sent as page_id by Loadmore only. It starts at 1, is reset to 1 on
     * swipe-to-refresh, and grows by one after each successful Loadmore that leaves the list
     * non-empty.
     */
    int inc=1;
    /**
     * Server's total count as text, set by getList from results.count. It is parsed with
     * Integer.parseInt on every bottom scroll, so it must hold a decimal integer; while it is "0"
     * no further page is requested.
     */
    String total = "0";
    FloatingActionButton1 postNeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.active_needs, null);
        needList = (RecyclerView) view.findViewById(R.id.act_need_list);
        empty = (TextView) view.findViewById(R.id.list_empty);
        count = (TextView) view.findViewById(R.id.act_need_count);
        // The "app" preferences hold the userId sent in both requests.
        sharePref = getActivity().getSharedPreferences("app",
                getActivity().MODE_PRIVATE);
        cd = new ConnectionDetector(getActivity());
        progress=(ProgressBar)view.findViewById(R.id.progress);

        final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Paging restarts at page 1 because getList replaces the list with the
                        // first page.
                        inc =1;
                        new getList().execute();
                        // The swipe indicator is dropped at once; getList's modal ProgressDialog
                        // shows progress instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        view.findViewById(R.id.linear1).requestFocus();

        catText = (TextView) view.findViewById(R.id.catText);
        catText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectNeedCategory.class);
                intent.putExtra("needTab", "3");
                startActivity(intent);
            }
        });
        postNeed= (FloatingActionButton1) view.findViewById(R.id.load_more);
        postNeed.setIcon(R.mipmap.fab_pencil);
        count.setText(cnt);
        // The same screen name is sent again from onResume.
        MyApplication.getInstance().trackScreenView("Help Board Following List Screen -  Android");

        /***** Initialize Custom List Adapter ***********/
        adapter1 = new AlumniActiveNeedsAdapter(getActivity(),
                CustomListViewValuesArr4, res, "cat");
        needList.setAdapter(adapter1);
        llayout = new LinearLayoutManager(getActivity());
        needList.setLayoutManager(llayout);
        needList.setAdapter(adapter1);

        NestedScrollView scroll = (NestedScrollView) view.findViewById(R.id.scroll);
        scroll.setSmoothScrollingEnabled(true);
        // Starts the scroll view at the top of the content.
        scroll.smoothScrollTo(0, view.getTop());

        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is why
        // paging is driven from its scroll listener below rather than from a RecyclerView
        // listener.
        needList.setNestedScrollingEnabled(false);
        needList.setFocusable(false);
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                             @Override
                                             public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                                 // The scroll view's last child is its content. The
                                                 // bottom counts as reached when scrollY is at least
                                                 // content height minus viewport height and the move
                                                 // is downward. Example: content 3000px and viewport
                                                 // 1800px, so any downward move ending at scrollY
                                                 // 1200 or more qualifies.
                                                 View view = v.getChildAt(v.getChildCount() - 1);

                                                 // load the next page once the bottom is reached while scrolling down
                                                 if (view != null)
                                                     if (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())
                                                             && scrollY > oldScrollY) {

                                                         // Example for the checks below: total "3" gives
                                                         // false because of the under-5 rule; total "20" with
                                                         // 20 rows loaded gives false; total "20" with 10
                                                         // rows gives true.
                                                         visibleItemCount = llayout.getChildCount();
                                                         totalItemCount = llayout.getItemCount();
                                                         pastVisiblesItems = llayout.findFirstVisibleItemPosition();
                                                         System.out.println("totalCountV:" + totalItemCount + ", " + visibleItemCount + ", " + total);
                                                         if (Integer.parseInt(total) < 5) {
                                                             userScrolled = false;
                                                         } else if (Integer.parseInt(total) == CustomListViewValuesArr4.size()) {
                                                             userScrolled = false;
                                                         } else {
                                                             userScrolled = true;
                                                         }

                                                         if (userScrolled) {
                                                             // Loadmore starts only when the last row is laid
                                                             // out, for example first visible 0 plus 10 children
                                                             // equals 10 items, and no Loadmore is running;
                                                             // loading is cleared again in
                                                             // Loadmore.onPostExecute.
                                                             if ((visibleItemCount + pastVisiblesItems) == (totalItemCount)) {
                                                                 if (Integer.parseInt(total) == CustomListViewValuesArr4.size()) {
                                                                     userScrolled = false;
                                                                 } else if (!loading) {
                                                                     loading = true;
                                                                     new Loadmore().execute();
                                                                 }
                                                             }
                                                         }
                                                     }
                                             }
                                         }
        );


        postNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent up = new Intent(getActivity(), PostNeed.class);
                startActivity(up);
            }
        });

        // Loads the first page each time this view is created.
        new getList().execute();
        ctx = view.getContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Help Board Following List Screen -  Android");
    }

    /**
     * Loads the first page of followed needs and replaces the whole list with it, blocking input
     * with a non-cancelable dialog while it runs.
     */
    class getList extends AsyncTask<Void, String, String> {

        ArrayList<AlumniNeedSetters> list;
        private String userid = "";
        private String url;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Cleared first, so a failure anywhere below leaves flag false and onPostExecute
                // shows a toast.
                flag = false;
                int SDK_INT = Build.VERSION.SDK_INT;
                // StrictMode thread policies are per thread, so this relaxes the policy only for
                // the thread running doInBackground; on SDK 9 and below the block is skipped.
                if (SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                // Create Request to server and get response

                String usrId = sharePref.getString("userId", "");

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("user_id", usrId);
                // The category is trimmed here, while Loadmore sends it as stored.
                jsonObj.put("category_name", AlumniNeeds.categoryStr3.trim());

                BasicHttpParams httpParameters = new BasicHttpParams();
                // A new client is built for each request from empty parameters, so no timeouts are
                // set here.
                HttpClient httpclient = new DefaultHttpClient(httpParameters);

                String logV = jsonObj.toString();
                System.out.println("loginValidfgerterDDDD:" + logV.toString());

                System.out.println("loginValid12:logV");

                url = Utils.MasterUrl + "followedneeds.php";
                HttpPost httppost = new HttpPost(url);

                // The body is the JSON object text; both the request header and the entity's
                // content encoding name application/json.
                httppost.setHeader("Content-type", "application/json");

                StringEntity se = new StringEntity(jsonObj.toString());
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));
                httppost.setEntity(se);

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                // A body that is not a JSON object throws JSONException here, which is only
                // printed, so flag stays false.
                String data = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(data);
                System.out.println("loginValidfjsonObject:"
                        + jsonObject.toString());

                // The rows are gathered here and replace the shared list's contents in
                // onPostExecute, even when the status is not "OK". A response other than "OK"
                // therefore leaves the screen with no entries, while an exception thrown before
                // this line leaves the old entries in place.
                list = new ArrayList<>();
                // A missing "status" key also throws, after list has been created, so the screen
                // is emptied just as it is for a non-OK status.
                if (jsonObject.getString("status").equals("OK")) {
                    JSONObject resultJson = jsonObject.getJSONObject(
                            "results");
                    // total is taken from an OK response before the rows are parsed, so it is kept
                    // even when a later row fails to parse; in that case flag stays false and list
                    // holds only the rows parsed before the failure.
                    total = resultJson.getString("count");
                    JSONArray resArray = resultJson.getJSONArray("followed");

                    for (int i = 0; i < resArray.length(); i++) {
                        JSONObject jsObj = resArray.getJSONObject(i);
                        // Every key read below must be present; getString throws on a missing one,
                        // which ends the loop and skips setting flag.
                        AlumniNeedSetters selSpin = new AlumniNeedSetters();
                        selSpin.setNeed_id(jsObj.getString("need_id"));
                        selSpin.setNeed_token(jsObj.getString("need_token"));
                        selSpin.setNeed_cat(jsObj.getString("category"));
                        if (jsObj.getString("pic").length() == 0) {
                            selSpin.setNeed_pic("Empty");
                        } else {
                            selSpin.setNeed_pic(Utils.profileUrl
                                    + jsObj.getString("pic"));
                        }
                        selSpin.setNeed_cont(jsObj.getString("content"));
                        selSpin.setNeed_view(jsObj.getString("views"));
                        selSpin.setNeed_rep(jsObj.getString("replies"));
                        selSpin.setNeed_follow(jsObj.getString("follows"));
                        selSpin.setNeed_uname(jsObj.getString("username"));
                        selSpin.setNeed_cour(jsObj.getString("education"));
                        selSpin.setN_user_id(jsObj.getString("user_id"));
                        selSpin.setNeed_com(jsObj.getString("completed"));
                        selSpin.setNeed_dat("Posted On: "
                                + jsObj.getString("date"));
                        selSpin.setNeed_share(jsObj.getString("share_content"));
                        selSpin.setCollegeName(jsObj.getString("college"));

                        list.add(selSpin);

                        System.out.println("custActiveValue1:" + i);
                    }

                    // Reached only after every row has parsed.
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

            // The dialog is dismissed first, whatever the outcome.
            pd.dismiss();
            // list is null only when an exception came before it was created. Otherwise the shared
            // list is cleared and refilled in place, so the object handed to adapter1 stays the
            // same.
            if (list != null) {
                CustomListViewValuesArr4.clear();
                CustomListViewValuesArr4.addAll(list);
                adapter1.notifyDataSetChanged();
            }

            // Both branches map the category slug to the same label and differ only in the empty
            // view. Example: "job-search" shows "Job Search", an empty slug shows "Others", and an
            // unknown slug leaves the text unchanged and sets the hint "Filter Category".
            if (flag) {
                if (CustomListViewValuesArr4.size() == 0) {
                    if (AlumniNeeds.categoryStr3.equals("career-guidance")) {
                        catText.setText("Career Guidance");
                    } else if (AlumniNeeds.categoryStr3.equals("higher-studies")) {
                        catText.setText("Higher Studies");
                    } else if (AlumniNeeds.categoryStr3.equals("internship")) {
                        catText.setText("Internship");
                    } else if (AlumniNeeds.categoryStr3.equals("mentoring")) {
                        catText.setText("Mentoring");
                    } else if (AlumniNeeds.categoryStr3.equals("give-aways")) {
                        catText.setText("Give Aways");
                    } else if (AlumniNeeds.categoryStr3.equals("job-search")) {
                        catText.setText("Job Search");
                    } else if (AlumniNeeds.categoryStr3.equals("business-association")) {
                        catText.setText("Business Association");
                    } else if (AlumniNeeds.categoryStr3.equals("others")) {
                        catText.setText("Others");
                    } else if (AlumniNeeds.categoryStr3.equals("")) {
                        catText.setText("Others");
                    } else {
                        catText.setHint("Filter Category");
                    }

                    empty.setVisibility(View.VISIBLE);
                } else {
                    if (AlumniNeeds.categoryStr3.equals("career-guidance")) {
                        catText.setText("Career Guidance");
                    } else if (AlumniNeeds.categoryStr3.equals("higher-studies")) {
                        catText.setText("Higher Studies");
                    } else if (AlumniNeeds.categoryStr3.equals("internship")) {
                        catText.setText("Internship");
                    } else if (AlumniNeeds.categoryStr3.equals("mentoring")) {
                        catText.setText("Mentoring");
                    } else if (AlumniNeeds.categoryStr3.equals("give-aways")) {
                        catText.setText("Give Aways");
                    } else if (AlumniNeeds.categoryStr3.equals("job-search")) {
                        catText.setText("Job Search");
                    } else if (AlumniNeeds.categoryStr3.equals("business-association")) {
                        catText.setText("Business Association");
                    } else if (AlumniNeeds.categoryStr3.equals("others")) {
                        catText.setText("Others");
                    } else if (AlumniNeeds.categoryStr3.equals("")) {
                        catText.setText("Others");
                    } else {
                        catText.setHint("Filter Category");
                    }

                    adapter1.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);
                }
            } else {
                // Rows stay as set above; the toast text depends only on the connection check made
                // at this moment.
                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(getActivity(),
                            "Please check internet connection", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getActivity(),
                            "Error while getting account", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

    }

    /**
     * Fetches page inc and appends it. It shows the inline progress bar rather than a dialog and
     * is started only by the scroll listener, which sets loading before executing it.
     */
    class Loadmore extends AsyncTask<Void, String, String> {

        /**
         * A new list per task instance, and an AsyncTask runs once, so it holds only this page's
         * rows.
         */
        ArrayList<AlumniNeedSetters> list = new ArrayList<>();
        private String userid = "";
        private String url;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // This is the same flag getList uses; it is cleared here for this request.
                flag = false;
                int SDK_INT = Build.VERSION.SDK_INT;
                if (SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                // Create Request to server and get response

                String usrId = sharePref.getString("userId", "");

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("user_id", usrId);
                // Unlike getList, the category is sent untrimmed, together with need_type
                // "followed" and the page number.
                jsonObj.put("category_name", AlumniNeeds.categoryStr3);
                jsonObj.put("need_type", "followed");
                // After a refresh inc is 1, so the first Loadmore sends page_id 1.
                jsonObj.put("page_id", inc);

                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpClient httpclient = new DefaultHttpClient(httpParameters);

                String logV = jsonObj.toString();
                System.out.println("loginValidfgerterDDDD:" + logV.toString());

                System.out.println("loginValid12:logV");

                url = Utils.MasterUrl + "loadmoreneeds.php";
                HttpPost httppost = new HttpPost(url);

                httppost.setHeader("Content-type", "application/json");

                StringEntity se = new StringEntity(jsonObj.toString());
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));
                httppost.setEntity(se);

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                String data = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(data);
                // Any other status leaves flag false and list empty.
                if (jsonObject.getString("status").equals("OK")) {
                    JSONObject resultJson = jsonObject.getJSONObject(
                            "results");

                    // Pages come back under "needs", while the first request reads "followed".
                    // Each page's rows are appended after the rows already loaded, in
                    // onPostExecute.
                    JSONArray resArray = resultJson.getJSONArray("needs");

                    for (int i = 0; i < resArray.length(); i++) {
                        JSONObject jsObj = resArray.getJSONObject(i);
                        AlumniNeedSetters selSpin = new AlumniNeedSetters();
                        selSpin.setNeed_id(jsObj.getString("need_id"));
                        selSpin.setNeed_token(jsObj.getString("need_token"));
                        selSpin.setNeed_cat(jsObj.getString("category"));
                        if (jsObj.getString("pic").length() == 0) {
                            selSpin.setNeed_pic("Empty");
                        } else {
                            selSpin.setNeed_pic(Utils.profileUrl
                                    + jsObj.getString("pic"));
                        }
                        selSpin.setNeed_cont(jsObj.getString("content"));
                        selSpin.setNeed_view(jsObj.getString("views"));
                        selSpin.setNeed_rep(jsObj.getString("replies"));
                        selSpin.setNeed_follow(jsObj.getString("follows"));
                        selSpin.setNeed_uname(jsObj.getString("username"));
                        selSpin.setNeed_cour(jsObj.getString("education"));
                        selSpin.setN_user_id(jsObj.getString("user_id"));
                        // Like getList, every key must be present, or getString throws and the
                        // page is dropped.
                        selSpin.setNeed_com(jsObj.getString("completed"));
                        selSpin.setNeed_dat("Posted On: "
                                + jsObj.getString("date"));
                        selSpin.setNeed_share(jsObj.getString("share_content"));
                        selSpin.setCollegeName(jsObj.getString("college"));
                        list.add(selSpin);

                        System.out.println("custActiveValue1:" + i);
                    }

                    // Reached only after every row on this page has parsed.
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
            // Cleared whatever the outcome, so the next bottom scroll can start another page.
            loading = false;

            if (flag) {
                progress.setVisibility(View.GONE);
                // Rows are appended after those already loaded. inc advances whenever the combined
                // list is non-empty, even for an empty page. Example: 10 rows loaded, inc 1, a
                // page of 10 rows gives 20 rows and inc 2; a page of 0 rows keeps 10 rows but
                // still makes inc 2.
                CustomListViewValuesArr4.addAll(list);
                if (CustomListViewValuesArr4.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                    inc = inc + 1;
                        adapter1.notifyDataSetChanged();

                }
            } else {
                // On failure nothing is appended and inc is unchanged; the toast text depends only
                // on the current connection check.
                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(getActivity(),
                            "Please check internet connection", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getActivity(),
                            "Error while getting account", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

    }

}
