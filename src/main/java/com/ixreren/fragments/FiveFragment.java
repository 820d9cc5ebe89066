/*
 * Shows the signed-in user's answered help needs, filtered by the category held in
 * AlumniNeeds.categoryStr4, in a RecyclerView that sits inside a NestedScrollView. onCreateView
 * wires the views, swipe-to-refresh and a bottom-of-scroll listener, then starts getList. getList
 * posts the user id and category as JSON to the server and replaces the static list's contents
 * with the parsed rows. When the scroll view reaches the bottom and the server count in total
 * exceeds the rows held, Loadmore posts page number inc and appends the next page. Both tasks
 * share the flag field to tell their onPostExecute whether the whole response parsed.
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

public class FiveFragment extends Fragment {

    RecyclerView needList;
    AlumniActiveNeedsAdapter adapter1;
    /**
     * Backing list for adapter1, which wraps this same object, so every clear or addAll followed
     * by notifyDataSetChanged updates the screen without a new adapter. Being static, its contents
     * outlive the fragment and are shared by every instance of it.
     */
    public static ArrayList<AlumniNeedSetters>  CustomListViewValuesArr3 = new ArrayList<AlumniNeedSetters>();
    Context ctx;
    ConnectionDetector cd;
    SharedPreferences sharePref;
    /**
     * Server-reported row count as a string, set by getList from results.count and read with
     * Integer.parseInt in the scroll listener, so it must stay a decimal integer; "0" keeps paging
     * off until the first load succeeds.
     */
    String total = "0";
    ProgressBar progress;
    FloatingActionButton1 postNeed;
    TextView empty,count;
    Resources res;
    /**
     * inc is the page_id sent by Loadmore; getList sends no page, so inc only matters for
     * load-more requests.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount,inc;
    TextView catText;
    String cnt = "";
    /**
     * Written on the background thread and read in onPostExecute; each doInBackground resets it to
     * false and sets it true only after every row of an OK response has been parsed.
     */
    boolean flag = false;
    boolean userScrolled = false;
    /**
     * True while a Loadmore runs, so further scroll events at the bottom don't ask for the same
     * page again.
     */
    boolean loading = false;
    LinearLayoutManager lLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging restarts at 1 whenever the fragment is created; the refresh listener resets it
        // the same way.
        inc = 1;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.active_needs, null);
        needList = (RecyclerView) layout.findViewById(R.id.act_need_list);
        empty = (TextView) layout.findViewById(R.id.list_empty);
        count = (TextView) layout.findViewById(R.id.act_need_count);
        postNeed = (FloatingActionButton1)layout.findViewById(R.id.load_more);
        postNeed.setIcon(R.mipmap.fab_pencil);
        progress=(ProgressBar)layout.findViewById(R.id.progress);
        sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
        cd = new ConnectionDetector(getActivity());
        final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeToRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before reloading so the next load-more after a refresh asks for
                // the first page again.
                inc= 1;
                new getList().execute();
                // The spinner is cleared at once because getList shows its own modal progress
                // dialog while it works.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        catText = (TextView) layout.findViewById(R.id.catText);
        catText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent post = new Intent(getActivity(), SelectNeedCategory.class);
                post.putExtra("needTab","4");
                startActivity(post);
            }
        });
        layout.findViewById(R.id.linear1).requestFocus();

        // The adapter is given the static list itself, not a copy, which is what lets both tasks
        // refresh the display by mutating that list.
        adapter1 = new AlumniActiveNeedsAdapter( getActivity(), CustomListViewValuesArr3, res,"cat");
        needList.setAdapter(adapter1);
        lLayout = new LinearLayoutManager(getActivity());
        needList.setLayoutManager(lLayout);

        needList.setAdapter(adapter1);
        NestedScrollView myScrollView = (NestedScrollView) layout.findViewById(R.id.scroll);
        myScrollView.setSmoothScrollingEnabled(true);
        myScrollView.smoothScrollTo(0, layout.getTop());
        // With nested scrolling off, the RecyclerView moves with the outer NestedScrollView, which
        // is why end-of-list detection below listens to the scroll view rather than to the
        // RecyclerView.
        needList.setNestedScrollingEnabled(false);
        needList.setFocusable(false);
        MyApplication.getInstance().trackScreenView("Help Board Responded to List  Screen - Android");
        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    // Bottom is reached when scrollY is at least the content height minus the
                    // viewport height, e.g. content 3000 px and viewport 1200 px fire at scrollY
                    // 1800 or more; scrollY > oldScrollY limits this to downward scrolls.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        visibleItemCount = lLayout.getChildCount();
                        totalItemCount = lLayout.getItemCount();
                        pastVisiblesItems = lLayout.findFirstVisibleItemPosition();

                        System.out.println("totalCountV:" + totalItemCount + ", " + visibleItemCount + ", " + total);

                        // Paging is allowed only when the server count is at least 5 and differs
                        // from the rows already held, e.g. total "12" with 5 rows held sets
                        // userScrolled true, while total "12" with 12 held sets it false.
                        if (Integer.parseInt(total) < 5) {
                            userScrolled = false;
                        } else if (Integer.parseInt(total) == CustomListViewValuesArr3.size()) {
                            userScrolled = false;
                        } else {
                            userScrolled = true;
                        }

                        // Also requires the layout manager to report the last item as laid out:
                        // with first visible position 0, 10 children and 10 items, 0 + 10 == 10
                        // passes.
                        if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                            if (Integer.parseInt(total) == CustomListViewValuesArr3.size()) {
                                userScrolled = false;
                            } else if (!loading) {
                                // Set before the task starts so scroll events that arrive while
                                // the request is in flight do not queue a duplicate;
                                // Loadmore.onPostExecute clears it.
                                loading = true;
                                new Loadmore().execute();
                            }
                        }

                    }
                }
            }
        });

        // The first page is fetched each time the view is created, so returning to this fragment
        // reloads the list.
        new getList().execute();


        postNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent post = new Intent(getActivity(), PostNeed.class);
                startActivity(post);
            }
        });

        ctx = layout.getContext();
        return layout;
    }

    @Override
    public void onResume() {
        // Records a screen view on every resume, separately from the one logged when the view is
        // created.
        super.onResume();
        MyApplication.getInstance().trackScreenView("MyAnswered Fragment");
    }

    // -------------------------------------GET-POSTS Task START----------------------------------------------------------
    class getList extends AsyncTask<Void, String, String> {

        ArrayList<AlumniNeedSetters> list;
        ProgressDialog pd;
        private String userid = "", url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable modal dialog blocks interaction until onPostExecute dismisses it,
            // which happens on success and failure alike.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                flag = false;

                // Replaces the calling thread's StrictMode policy with one that permits all
                // operations, for API levels above 9.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                userid = sharePref.getString("userId", "");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", userid);
                // The category is trimmed before sending; an empty category is sent as an empty
                // string.
                jsonObject.put("category_name", AlumniNeeds.categoryStr4.trim());

                BasicHttpParams params1 = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(params1);
                String respon = jsonObject.toString();
                System.out.println("loginValidfgerterDDDD:" + respon.toString());
                System.out.println("loginValid12:" + "logV");
                // Posts the JSON body to answeredneeds.php under Utils.MasterUrl with a JSON
                // content type.
                HttpPost post = new HttpPost(Utils.MasterUrl+"answeredneeds.php");
                post.setHeader("Content-type", "application/json");

                StringEntity stringEntity = new StringEntity(jsonObject.toString());
                stringEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                post.setEntity(stringEntity);
                HttpResponse response = client.execute(post);

                String responseSTR = EntityUtils.toString(response.getEntity());
                // A body that is not a JSON object throws here, before list is created, so list
                // stays null and onPostExecute keeps the rows already shown.
                JSONObject jsonObject1 = new JSONObject(responseSTR);
                System.out.println("loginValidfjsonObject:" + jsonObject1.toString());

                // The rows are gathered here and replace the shared list's contents in
                // onPostExecute, so any response without status OK leaves the list empty rather
                // than showing stale rows.
                list = new ArrayList<>();
                if (jsonObject1.getString("status").equals("OK")) {

                    JSONObject jsonObject3 = jsonObject1.getJSONObject("results");
                    // total is updated before any row is parsed, so it reflects this response even
                    // if a later row fails to parse.
                    total = jsonObject3.getString("count");


                    JSONArray jsonArray = jsonObject3.getJSONArray("answered");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every key read below is required; a missing one throws, list keeps the
                        // rows added so far, which onPostExecute still shows, and flag stays false
                        // so the error toast appears too.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        final AlumniNeedSetters sched = new AlumniNeedSetters();
                        sched.setNeed_id(jsonObject2.getString("need_id"));
                        sched.setNeed_token(jsonObject2.getString("need_token"));
                        sched.setNeed_cat(jsonObject2.getString("category"));
                        // An empty pic is stored as the marker string "Empty"; any other value is
                        // turned into a full URL by prefixing Utils.profileUrl.
                        if (jsonObject2.getString("pic").length() == 0) {
                            sched.setNeed_pic("Empty");
                        } else {
                            url = Utils.profileUrl + jsonObject2.getString("pic");
                            sched.setNeed_pic(url);
                        }


                        sched.setNeed_cont(jsonObject2.getString("content"));
                        sched.setNeed_view(jsonObject2.getString("views"));
                        sched.setNeed_rep(jsonObject2.getString("replies"));
                        sched.setNeed_follow(jsonObject2.getString("follows"));
                        sched.setNeed_uname(jsonObject2.getString("username"));
                        sched.setNeed_cour(jsonObject2.getString("education"));
                        sched.setN_user_id(jsonObject2.getString("user_id"));
                        sched.setNeed_com(jsonObject2.getString("completed"));
                        // The label is prepended here, so the stored date is display text rather
                        // than the raw server value.
                        sched.setNeed_dat("Posted On: " + jsonObject2.getString("date"));
                        sched.setNeed_share(jsonObject2.getString("share_content"));
                        sched.setCollegeName(jsonObject2.getString("college"));
                        list.add(sched);
                        System.out.println("custActiveValue1:" + i);

                    }
                    // Reached only when all rows parsed without throwing.
                    flag = true;


                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            pd.dismiss();
            // list is null only when the request or parsing failed before it was created; in that
            // case the previous rows remain, while a non-null list, even an empty one, replaces
            // them.
            if (list != null) {
                CustomListViewValuesArr3.clear();
                CustomListViewValuesArr3.addAll(list);
                adapter1.notifyDataSetChanged();
            }
            // Both branches map the category slug to the same label and differ only in whether the
            // empty-list text is shown; an empty slug is also labelled Others, and an unknown slug
            // only sets the hint, leaving any earlier text in place.
            if (flag) {
                if (CustomListViewValuesArr3.size() == 0) {

                    empty.setVisibility(View.VISIBLE);
                    if(AlumniNeeds.categoryStr4.equals("career-guidance")){
                        catText.setText("Career Guidance");
                    }else if(AlumniNeeds.categoryStr4.equals("higher-studies")){
                        catText.setText("Higher Studies");
                    }else if(AlumniNeeds.categoryStr4.equals("internship")){
                        catText.setText("Internship");
                    }else if(AlumniNeeds.categoryStr4.equals("mentoring")){
                        catText.setText("Mentoring");
                    }else if(AlumniNeeds.categoryStr4.equals("give-aways")){
                        catText.setText("Give Aways");
                    }else if(AlumniNeeds.categoryStr4.equals("job-search")){
                        catText.setText("Job Search");
                    }else if(AlumniNeeds.categoryStr4.equals("business-association")){
                        catText.setText("Business Association");
                    }else if(AlumniNeeds.categoryStr4.equals("others")){
                        catText.setText("Others");
                    }else if(AlumniNeeds.categoryStr4.equals("")){
                        catText.setText("Others");
                    }else {
                        catText.setHint("Filter Category");
                    }

                } else {
                    if(AlumniNeeds.categoryStr4.equals("career-guidance")){
                        catText.setText("Career Guidance");
                    }else if(AlumniNeeds.categoryStr4.equals("higher-studies")){
                        catText.setText("Higher Studies");
                    }else if(AlumniNeeds.categoryStr4.equals("internship")){
                        catText.setText("Internship");
                    }else if(AlumniNeeds.categoryStr4.equals("mentoring")){
                        catText.setText("Mentoring");
                    }else if(AlumniNeeds.categoryStr4.equals("give-aways")){
                        catText.setText("Give Aways");
                    }else if(AlumniNeeds.categoryStr4.equals("job-search")){
                        catText.setText("Job Search");
                    }else if(AlumniNeeds.categoryStr4.equals("business-association")){
                        catText.setText("Business Association");
                    }else if(AlumniNeeds.categoryStr4.equals("others")){
                        catText.setText("Others");
                    }else if(AlumniNeeds.categoryStr4.equals("")){
                        catText.setText("Others");
                    }else {
                        catText.setHint("Filter Category");
                    }
                    adapter1.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);

                }

            } else {

                // On failure the message depends on the connectivity check made now, after the
                // request, not on the actual cause of the failure.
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
    // -------------------------------------GET-POSTS Task END----------------------------------------------------------


    // -------------------------------------Load More Task START----------------------------------------------------------
    class Loadmore extends AsyncTask<Void, String, String> {

        /**
         * Created with the task, so it is never null and holds only this page's rows.
         */
        ArrayList<AlumniNeedSetters> list = new ArrayList<>();
        ProgressDialog pd;
        private String userid = "", url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the inline progress bar instead of a dialog so the list stays scrollable while
            // the page loads.
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                flag = false;

                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                userid = sharePref.getString("userId", "");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", userid);
                jsonObject.put("category_name", AlumniNeeds.categoryStr4);
                // Unlike getList, this request names the need type and carries the page number
                // from inc.
                jsonObject.put("need_type", "answered");
                jsonObject.put("page_id", inc);

                BasicHttpParams params1 = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(params1);
                String respon = jsonObject.toString();
                System.out.println("loginValidfgerterDDDD:" + respon.toString());
                System.out.println("loginValid12:" + "logV");
                // Posts to loadmoreneeds.php, whose rows arrive under results.needs rather than
                // results.answered.
                HttpPost post = new HttpPost(Utils.MasterUrl+"loadmoreneeds.php");
                post.setHeader("Content-type", "application/json");

                StringEntity stringEntity = new StringEntity(jsonObject.toString());
                stringEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                post.setEntity(stringEntity);
                HttpResponse response = client.execute(post);

                String responseSTR = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject1 = new JSONObject(responseSTR);

                if (jsonObject1.getString("status").equals("OK")) {


                    JSONObject jsonObject3 = jsonObject1.getJSONObject("results");
                    // total is not updated here, so the paging check in the scroll listener keeps
                    // comparing against the count from the last getList.
                    JSONArray jsonArray = jsonObject3.getJSONArray("needs");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        final AlumniNeedSetters sched = new AlumniNeedSetters();
                        sched.setNeed_id(jsonObject2.getString("need_id"));
                        sched.setNeed_token(jsonObject2.getString("need_token"));
                        sched.setNeed_cat(jsonObject2.getString("category"));
                        if (jsonObject2.getString("pic").length() == 0) {
                            sched.setNeed_pic("Empty");
                        } else {
                            url = Utils.profileUrl + jsonObject2.getString("pic");
                            sched.setNeed_pic(url);
                        }

                        sched.setNeed_cont(jsonObject2.getString("content"));
                        sched.setNeed_view(jsonObject2.getString("views"));
                        sched.setNeed_rep(jsonObject2.getString("replies"));
                        sched.setNeed_follow(jsonObject2.getString("follows"));
                        sched.setNeed_uname(jsonObject2.getString("username"));
                        sched.setNeed_cour(jsonObject2.getString("education"));
                        sched.setN_user_id(jsonObject2.getString("user_id"));
                        sched.setNeed_com(jsonObject2.getString("completed"));
                        sched.setNeed_dat("Posted On: " + jsonObject2.getString("date"));
                        sched.setNeed_share(jsonObject2.getString("share_content"));
                        sched.setCollegeName(jsonObject2.getString("college"));
                        // Load-more results are appended, in onPostExecute, to the same static list
                        // the first load filled, so the adapter shows earlier pages followed by this
                        // one.
                        list.add(sched);
                        System.out.println("custActiveValue1:" + i);
                    }
                    flag = true;


                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Cleared before checking the result so a later scroll can start another request
            // whether this one succeeded or not.
            loading = false;
            if (flag) {
                progress.setVisibility(View.GONE);
                // Appends rather than replaces, so rows from earlier pages stay ahead of this
                // page.
                CustomListViewValuesArr3.addAll(list);
                // The empty-text check looks at the whole list after appending, so an empty page
                // only shows it when nothing was loaded before either.
                if (CustomListViewValuesArr3.size() == 0) {

                    empty.setVisibility(View.VISIBLE);

                } else {
                    empty.setVisibility(View.GONE);
                    // The page advances only when the combined list is non-empty, e.g. inc 1
                    // becomes 2 after the first load-more that leaves rows in the list, so the
                    // next request asks for the following page.
                    inc++;
                    adapter1.notifyDataSetChanged();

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

    // -------------------------------------Load More Task END---------------------------------------------------------


}
