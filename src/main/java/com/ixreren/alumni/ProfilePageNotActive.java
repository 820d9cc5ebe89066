/*
 * Shows one alumnus's profile, taking the ids to load from the "app" shared preferences. onCreate
 * binds the views and wires the click handlers, then starts profileLoad. profileLoad posts
 * "user_id" and "alumni_id" as JSON to userprofile.php on a worker thread and fills the shared
 * fields prof, list, listWork and listEdutcation, then sets flag. Its onPostExecute then fills the
 * screen on the main thread. The click handlers read prof when tapped, so they see server data
 * only after a successful load. friendReq and deleteProfile are further inner tasks that post to
 * other endpoints and report through the activity's flag, req_flag and msg fields.
 */
package com.ixreren.alumni;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.EducationNesterListViewAdapterOther;
import com.ixreren.adapter.ProfileCardAdapter;
import com.ixreren.adapter.WorkNesterListViewAdapterOther;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.EventSetters;
import com.ixreren.helpers.FloatingActionButton;
import com.ixreren.helpers.Flowers;
import com.ixreren.helpers.ProfileSetters;
import com.ixreren.helpers.Utils;
import com.ixreren.helpers.WorkInfoSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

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

/**
 * The screen uses the activity_profile_page_not_activated layout, and every field below is bound
 * or filled from onCreate or from the tasks' onPostExecute methods.
 */
public class ProfilePageNotActive extends AppCompatActivity {

    /**
     * These detail views get their text only in profileLoad.onPostExecute, so until a load
     * succeeds they show whatever the layout defines.
     */
    TextView degreeYear, batchYear, idHouse, role, dob, maritialStatus, mobile, email, phone, mobileLabel, emailLabel, phoneLabel;

    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * The header image receives the profile picture cropped to a circle by CircleTransform, and
     * tapping it opens the zoom screen.
     */
    public RounderImageView image;
    public TextView userName, location, company;
    TextView txt, evts_cnt, keySkills, blood_group,collegeName;
    TextView address;
    private ViewPager viewPager;
    TextView addFreind;
    SharedPreferences sharePref;
    SharedPreferences.Editor edits;
    public LinearLayout call;
    private TabLayout tabLayout;
    public TextView addFriend;
    /**
     * emailStr is the recipient the email handler puts in EXTRA_EMAIL; it stays "" until a
     * successful load copies the profile email into it.
     */
    public String emailStr = "";
    TextView empty;
    RecyclerView recyclerView;
    ImageView collapsingImage;
    public TextView text;
    /**
     * The field is static, so it is shared by every instance of this activity and is reassigned on
     * each onCreate.
     */
    public static Toolbar toolbar;
    public LinearLayout lin01;
    ProfileCardAdapter adapter;
    List<Flowers> flowers;
    /**
     * msg carries the text the friendReq and deleteProfile tasks show in a toast, alumid is the id
     * of the profile being viewed, and proName is set by profileLoad and read when a successful
     * load fills the screen.
     */
    String pIds, guest_allowed = "", msg, alumid, userId, alum_id, proName;
    public ArrayList<EventSetters> CustomListViewValuesArr = new ArrayList<EventSetters>();
    LinearLayout message1, email1;
    ListView evts_list;
    /**
     * One ProfileSetters is created in onCreate and filled in place by profileLoad, so the click
     * handlers and onPostExecute all read the same object.
     */
    ProfileSetters prof;
    /**
     * After a successful parse this holds prof itself, so list.get(0) in onPostExecute is the same
     * object as prof.
     */
    ArrayList<ProfileSetters> list = new ArrayList<>();
    ImageView camera;
    RelativeLayout cPwd, cinfo;
    /**
     * flag is set to true by profileLoad, and also by deleteProfile, only when the server answers
     * "OK"; req_flag plays the same role for friendReq.
     */
    boolean flag = false, req_flag = false;
    /**
     * Request code passed to requestPermissions when the call button asks for CALL_PHONE.
     */
    int REQUEST_CODE = 1;
    TextView message;
    NestedListView workRecycler, educationRecycler;
    ConnectionDetector cd;
    /**
     * Work and education entries are appended by profileLoad.doInBackground and handed to the list
     * adapters in onPostExecute.
     */
    ArrayList<WorkInfoSetters> listWork = new ArrayList<>();
    ArrayList<WorkInfoSetters> listEdutcation = new ArrayList<>();
    FloatingActionButton floatingActionButton;
    /**
     * res is assigned at the end of onCreate. The task's onPostExecute is posted to the main
     * thread, which is still running onCreate, so res is set by the time the adapters receive it.
     */
    Resources res;
    Bundle b;

    /**
     * Binds every view, installs the click handlers, starts profileLoad, sets the toolbar as
     * action bar and opens the no-internet screen when no network is connected. The handlers must
     * be in place before the load finishes, but they read prof only when they are tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_page_not_activated);
        AppBarLayout layout = (AppBarLayout) findViewById(R.id.htab_appbar);
        educationRecycler = (NestedListView) findViewById(R.id.educationRecycler);
        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.lin);
        linearlayout.requestFocus();
        batchYear = (TextView) findViewById(R.id.batchYear);
        idHouse = (TextView) findViewById(R.id.idHouse);
        role = (TextView) findViewById(R.id.role);
        dob = (TextView) findViewById(R.id.dob);
        maritialStatus = (TextView) findViewById(R.id.maritialStatus);
        mobile = (TextView) findViewById(R.id.mobile);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        cPwd = (RelativeLayout) findViewById(R.id.cPwd);
        // The change-password row is hidden on this screen.
        cPwd.setVisibility(View.INVISIBLE);
        degreeYear = (TextView) findViewById(R.id.degreeYear);
        mobileLabel = (TextView) findViewById(R.id.mob);
        emailLabel = (TextView) findViewById(R.id.em);
        phoneLabel = (TextView) findViewById(R.id.ph);
        cinfo = (RelativeLayout) findViewById(R.id.cinfo);

        camera = (ImageView) findViewById(R.id.camera);
        keySkills = (TextView) findViewById(R.id.key_skill);
        blood_group = (TextView) findViewById(R.id.blood_group);
        toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        image = (RounderImageView) findViewById(R.id.htab_header);

        // The title view is looked up inside the toolbar; it later receives the profile name.
        text = (TextView) toolbar.findViewById(R.id.text);
        call = (LinearLayout) findViewById(R.id.call);
        message1 = (LinearLayout) findViewById(R.id.message);
        addFriend = (TextView) findViewById(R.id.addFriend);

        workRecycler = (NestedListView) findViewById(R.id.workRecycler);
        educationRecycler = (NestedListView) findViewById(R.id.educationRecycler);
        collapsingImage = (ImageView) findViewById(R.id.collapsingImage);
        lin01 = (LinearLayout) findViewById(R.id.lin01);

        email1 = (LinearLayout) findViewById(R.id.emailN);
        collegeName = (TextView) findViewById(R.id.collegeName);

        prof = new ProfileSetters();
        // All of this screen's preference reads and writes go through the private "app" file.
        sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);

        // The report screen reads the id of the reported profile from "reportId". commit writes
        // synchronously, so the value is stored before the next activity starts, and the
        // "reportsection" extra tells that screen the report concerns a profile.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edits = sharePref.edit();
                edits.putString("reportId", alumid);
                edits.commit();
                Intent ip = new Intent(ProfilePageNotActive.this, UserReportListSections.class);
                ip.putExtra("reportsection", "profile");
                startActivity(ip);
            }
        });

        // The zoom screen takes its image from the "imagePath" preference. After a load this is
        // the full picture URL, or "Empty" when the server sent no picture.
        collapsingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edits = sharePref.edit();
                edits.putString("imagePath", prof.getProf_pic());
                edits.commit();
                Intent ip = new Intent(ProfilePageNotActive.this, CartZoomingActivity.class);
                startActivity(ip);
            }
        });

        // This local userId hides the field of the same name, so the field is left untouched here.
        String userId = sharePref.getString("userId", "");
        alumid = sharePref.getString("alumid", "");

        // Viewing one's own profile: hide the contact actions
        if (userId.equals(alumid)) {
            lin01.setVisibility(View.GONE);
        }

        // Unlike the collapsing image, this handler writes no "imagePath" and relies on the value
        // onPostExecute stored after the load.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ip = new Intent(ProfilePageNotActive.this, CartZoomingActivity.class);
                startActivity(ip);
            }
        });

        // Setting the type to message/rfc822 limits the chooser to email apps. When no app can
        // handle the intent, startActivity throws ActivityNotFoundException, which becomes a
        // toast.
        email1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailStr});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ProfilePageNotActive.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The dial URI is "tel:+" followed by the country code and the mobile number, for example
        // "44" and "7700900123" give "tel:+447700900123".
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                // Up to API 21 the call is placed directly. From API 23 CALL_PHONE has to be
                // granted at runtime, so later versions take the branch that checks it first.
                if (currentapiVersion <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:+" + prof.getCountry_code() + prof.getProf_mob()));
                    startActivity(callIntent);
                } else {
                    if (ActivityCompat.checkSelfPermission(ProfilePageNotActive.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, this tap only shows the permission
                        // prompt and places no call.
                        ActivityCompat.requestPermissions(ProfilePageNotActive.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:+" + prof.getCountry_code() + prof.getProf_mob()));
                        startActivity(callIntent);
                    }
                }
            }
        });

        // The message screen gets the profile id, name and picture twice: once through the
        // preference keys "Msgalumid", "profName" and "url", and once as the intent extras "id",
        // "name" and "url". Each put is committed before the next.
        message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edts = sharePref.edit();
                edts.putString("Msgalumid", alumid);
                edts.commit();
                edts.putString("profName", prof.getProf_name());
                edts.commit();
                edts.putString("url", prof.getProf_pic());
                edts.commit();
                Intent i = new Intent(ProfilePageNotActive.this, SampleMessageInnerList.class);
                i.putExtra("id", alumid);
                i.putExtra("url", prof.getProf_pic());
                i.putExtra("name", prof.getProf_name());
                startActivity(i);
            }
        });

        userName = (TextView) findViewById(R.id.userName);
        sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
        sharePref.getString("userId", "");
        alumid = sharePref.getString("alumid", "");

        // The progress dialog appears at once. The results land only after onCreate has returned,
        // so views bound further down, such as company and location, are ready by then.
        new profileLoad().execute();


        // getSupportActionBar returns this toolbar's action bar only after setSupportActionBar, so
        // the up-indicator calls must come after it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mBlueTooth = connManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

        // If none of Wi-Fi, mobile or Bluetooth is connected, the no-internet screen opens on top,
        // while the load started above still runs. getNetworkInfo can return null for a network
        // type the device lacks, which counts as not connected.
        if ((mWifi == null || !mWifi.isConnected()) && (mMobile == null || !mMobile.isConnected()) && (mBlueTooth == null || !mBlueTooth.isConnected())) {
            // When none of the three networks is connected, the no-internet screen opens with the
            // extra "findActvity" set to "43", while this activity stays underneath.
            if ((mWifi == null || !mWifi.isConnected()) && (mMobile == null || !mMobile.isConnected()) && (mBlueTooth == null || !mBlueTooth.isConnected())) {
                Intent no_net = new Intent(ProfilePageNotActive.this, NoInternetConnection.class);
                no_net.putExtra("findActvity", "43");
                startActivity(no_net);
            }

        }

        // Records a screen view through the application's analytics helper.
        MyApplication.getInstance().trackScreenView("User Profile Screen - Android");

        // These views are bound after the load has started. That works because onPostExecute
        // cannot run before onCreate returns.
        company = (TextView) findViewById(R.id.company);
        location = (TextView) findViewById(R.id.location);

        // The up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        res = getResources();
    }

    /**
     * Runs in three steps. onPreExecute shows a dialog, doInBackground fetches and parses the
     * profile off the main thread, and onPostExecute fills the screen or shows an error. The steps
     * share their results through the activity's fields rather than the String result.
     */
    class profileLoad extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url, userid = "";

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits for the request. doInBackground
            // catches every Exception, so onPostExecute still runs and dismisses it after a
            // failure.
            pd = new ProgressDialog(ProfilePageNotActive.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String jsonData = null;
            try {
                // The relaxed StrictMode policy applies to the thread that runs it, which here is
                // the AsyncTask worker.
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // The ids are read from the preferences again on the worker thread, so the request
                // uses the values stored at the time it runs.
                String userId = sharePref.getString("userId", "");
                String alumid = sharePref.getString("alumid", "");

                // The request body is a JSON object such as {"user_id":"12","alumni_id":"34"},
                // sent as a string entity.
                JSONObject posting = new JSONObject();
                posting.put("user_id", userId);
                posting.put("alumni_id", alumid);

                HttpParams httpParams = new BasicHttpParams();
                HttpClient hc = new DefaultHttpClient(httpParams);
                String contentType = "application/json";
                String mApiLoginurl = posting.toString();
                System.out.println("loginValid1234566:" + mApiLoginurl);
                System.out.println("loginValid12:logV");

                HttpPost hp = new HttpPost(Utils.MasterUrl1 + "userprofile.php");
                hp.setHeader("Content-type", contentType);
                StringEntity entity = new StringEntity(posting.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                hp.setEntity(entity);

                // execute blocks this worker thread until the server responds. A network failure
                // throws, is caught below and leaves flag false.
                HttpResponse resp = hc.execute(hp);
                HttpEntity respEntity = resp.getEntity();

                jsonData = EntityUtils.toString(respEntity);
                // A response that is not a JSON object, or has no "status" key, throws
                // JSONException here, so nothing is parsed and flag stays false.
                JSONObject valuesOfJSON = new JSONObject(jsonData);
                System.out.println("valuesOfJSON:" + valuesOfJSON.toString());

                // Any status other than "OK" leaves list empty and flag false, and onPostExecute
                // only shows an error.
                if (valuesOfJSON.getString("status").equals("OK")) {
                    JSONObject results = valuesOfJSON.getJSONObject("results");
                    JSONObject profile = results.getJSONObject("profile");

                    // The raw value is overwritten just below. An empty name becomes "Empty"; any
                    // other value gets the Utils.coverPic prefix, so "a.jpg" becomes
                    // Utils.coverPic + "a.jpg".
                    prof.setCover_pic(profile.getString("cover_pic"));
                    if (profile.getString("cover_pic").length() == 0) {
                        prof.setCover_pic("Empty");
                    } else {
                        prof.setCover_pic(Utils.coverPic + profile.getString("cover_pic"));
                    }
                    // getString throws JSONException for a missing key. One absent field stops the
                    // parse here with flag still false, so the screen shows the error toast even
                    // though prof is partly filled.
                    prof.setProf_bat(profile.getString("batch"));
                    prof.setProf_cmts(profile.getString("comments"));
                    prof.setProf_com(profile.getString("company"));
                    prof.setProf_cour(profile.getString("course"));
                    prof.setProf_dob(profile.getString("dob"));
                    prof.setProf_evts(profile.getString("events"));
                    prof.setProf_fb(profile.getString("fb"));
                    prof.setProf_fnam(profile.getString("father_name"));
                    prof.setProf_gen(profile.getString("gender"));
                    prof.setProf_gp(profile.getString("gp"));
                    prof.setProf_lik(profile.getString("likes"));
                    prof.setProf_ln(profile.getString("ln"));
                    prof.setProf_loc(profile.getString("location"));
                    prof.setProf_mail(profile.getString("email"));
                    prof.setProf_mob(profile.getString("mobile"));
                    prof.setProf_name(profile.getString("name"));
                    // The name is also kept in proName, which onPostExecute uses for the
                    // capitalised title and the toolbar text.
                    proName = profile.getString("name");
                    prof.setProf_ph(profile.getString("phone"));
                    prof.setWeb(profile.getString("web"));
                    prof.setEmail_visible(profile.getString("email_visible"));
                    prof.setPhone_visible(profile.getString("phone_visible"));
                    prof.setMobile_visible(profile.getString("mobile_visible"));

                    prof.setFri_req(profile.getString("friend_status"));
                    prof.setAcc_stat(profile.getString("accept_status"));
                    prof.setReq_stat(profile.getString("request_status"));
                    prof.setSame_pro(profile.getString("same_profile"));

                    // The country code is stored apart from the mobile number; the call handler
                    // joins the two into the dial URI.
                    prof.setCountry_code(profile.getString("country_code"));

                    prof.setEmail_vis(profile.getString("visible_email"));
                    prof.setMobile_vis(profile.getString("visible_mobile"));
                    prof.setPhone_vis(profile.getString("visible_phone"));

                    // The profile picture follows the same rule as the cover: "Empty" when blank,
                    // otherwise the name gets the Utils.profileUrl prefix.
                    if (profile.getString("profile_pic").length() == 0) {
                        prof.setProf_pic("Empty");
                    } else {
                        prof.setProf_pic(Utils.profileUrl + profile.getString("profile_pic"));
                    }
                    prof.setProf_role(profile.getString("role"));
                    prof.setProf_tw(profile.getString("tw"));
                    prof.setProf_views(profile.getString("profile_views"));
                    prof.setProf_martial(profile.getString("marital"));

                    prof.setProfession_new(profile.getString("profession"));
                    prof.setEmptype_new(profile.getString("employment_type"));
                    prof.setActive_new(profile.getString("active_type"));
                    prof.setCollegeName(profile.getString("college"));
                    prof.setKey_skill(profile.getString("key_skills"));
                    prof.setBlood_group(profile.getString("blood_group"));

                    System.out.println("dtasss:" + profile.getString("email"));

                    // prof is added only after all of its fields have parsed, so list is non-empty
                    // whenever flag ends up true.
                    list.add(prof);
                    System.out.println("iamgePaths2:" + prof.getProf_pic());

                    // Each work entry becomes one WorkInfoSetters. The keys must match the
                    // server's spelling exactly, including "postion"; an empty array just leaves
                    // listWork empty.
                    JSONArray work = results.getJSONArray("work");
                    for (int i = 0; i < work.length(); i++) {
                        JSONObject jsonObject = work.getJSONObject(i);
                        WorkInfoSetters wis = new WorkInfoSetters();

                        wis.setWf_company(jsonObject.getString("company"));
                        wis.setWf_domain(jsonObject.getString("domain"));
                        wis.setWf_from(jsonObject.getString("from_year"));
                        wis.setWf_id(jsonObject.getString("item_id"));
                        wis.setWf_location(jsonObject.getString("location"));
                        wis.setWf_position(jsonObject.getString("postion"));
                        wis.setWf_service(jsonObject.getString("service"));
                        wis.setWf_to(jsonObject.getString("to_year"));
                        wis.setWf_type(jsonObject.getString("type"));

                        listWork.add(wis);
                    }

                    // Education entries use the same keys and the same WorkInfoSetters type as
                    // work entries, but go into listEdutcation.
                    JSONArray education = results.getJSONArray("education");
                    for (int i = 0; i < education.length(); i++) {
                        JSONObject jsonObject = education.getJSONObject(i);
                        WorkInfoSetters wis = new WorkInfoSetters();

                        wis.setWf_company(jsonObject.getString("company"));
                        wis.setWf_domain(jsonObject.getString("domain"));
                        wis.setWf_from(jsonObject.getString("from_year"));
                        wis.setWf_id(jsonObject.getString("item_id"));
                        wis.setWf_location(jsonObject.getString("location"));
                        wis.setWf_position(jsonObject.getString("postion"));
                        wis.setWf_service(jsonObject.getString("service"));
                        wis.setWf_to(jsonObject.getString("to_year"));
                        wis.setWf_type(jsonObject.getString("type"));

                        listEdutcation.add(wis);
                    }
                    // flag is set only after the profile, work and education sections have all
                    // parsed without an exception.
                    flag = true;
                }

            } catch (JSONException e) {
                // JSON errors are only printed, while any other exception is also reported through
                // MyApplication.trackException.
                e.printStackTrace();
            } catch (Exception exc) {
                MyApplication.getInstance().trackException(exc);
                exc.printStackTrace();
            }
            // The result is always null; success is signalled only through flag and the filled
            // fields.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. On failure it only dismisses the dialog
         * and shows a toast. On success it fills every view from list.get(0), which is prof, and
         * attaches the work and education adapters.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the early return, so it closes on both paths.
            pd.dismiss();
            if (!flag) {
                Toast.makeText(ProfilePageNotActive.this, "Error while getting account", Toast.LENGTH_SHORT).show();
                return;
            }

            // Blurs, asynchronously, whatever the collapsing image shows at this moment, with
            // radius 10 and downsampling by 3, and writes the result back into the same view.
            Blurry.with(ProfilePageNotActive.this).radius(10).sampling(3).async().capture(collapsingImage).into(collapsingImage);

            try {
                // Any exception thrown while starting a Picasso load is swallowed, so a bad
                // picture path does not stop the rest of the screen from filling.
                Picasso.with(ProfilePageNotActive.this).load(prof.getProf_pic()).transform(new CircleTransform()).into(image);
            } catch (Exception ex) {

            }

            try {
                Picasso.with(ProfilePageNotActive.this).load(prof.getProf_pic()).into(collapsingImage);
            } catch (Exception ex) {

            }

            // same_pro is read now and decides further down whether the contact bar is shown.
            String same_pro = prof.getSame_pro();
            prof.getFri_req();
            prof.getAcc_stat();
            prof.getReq_stat();

            // From here on the email handler addresses the profile's email.
            emailStr = prof.getProf_mail();
            degreeYear.setText(list.get(0).getProf_cour());
            collegeName.setText(prof.getCollegeName());
            // replaceAll("\\s+", " ") folds each run of whitespace, newlines included, into one
            // space, so "Java\n  Kotlin" shows as "Java Kotlin".
            blood_group.setText(list.get(0).getBlood_group().replaceAll("\\s+", " "));
            keySkills.setText(list.get(0).getKey_skill().replaceAll("\\s+", " "));

            // Each visibility flag counts as visible only when it is the string "1". Any other
            // value hides the value view, while the label is set visible in both branches.
            if (list.get(0).getEmail_vis().equals("1")) {
                email.setVisibility(View.VISIBLE);
                email.setVisibility(View.VISIBLE);
                emailLabel.setVisibility(View.VISIBLE);
            } else {
                email.setVisibility(View.GONE);
                email.setVisibility(View.GONE);
                emailLabel.setVisibility(View.VISIBLE);
            }


            // A hidden mobile number also hides the call button, so a call cannot be started
            // without a visible number.
            if (list.get(0).getMobile_vis().equals("1")) {
                mobile.setVisibility(View.VISIBLE);
                call.setVisibility(View.VISIBLE);
                mobileLabel.setVisibility(View.VISIBLE);
            } else {
                mobile.setVisibility(View.GONE);
                call.setVisibility(View.GONE);
                mobileLabel.setVisibility(View.VISIBLE);
            }

            if (list.get(0).getPhone_vis().equals("1")) {
                phone.setVisibility(View.VISIBLE);
                phoneLabel.setVisibility(View.VISIBLE);
            } else {
                phone.setVisibility(View.GONE);
                phoneLabel.setVisibility(View.VISIBLE);
            }

            // The contact-info block shows when at least one of the three flags is "1"; for
            // example, "0", "0" and "1" keep it visible.
            if (list.get(0).getPhone_vis().equals("1") || list.get(0).getMobile_vis().equals("1") || list.get(0).getEmail_vis().equals("1")) {
                cinfo.setVisibility(View.VISIBLE);
            } else {
                cinfo.setVisibility(View.GONE);
            }

            System.out.println("iamgePaths3:" + prof.getProf_pic());

            // A same_profile value of "0" makes the contact bar visible again, overriding the GONE
            // that onCreate set when the two ids matched.
            if (same_pro.equals("0")) {
                lin01.setVisibility(View.VISIBLE);
            }

            // The add-friend button shares the app invite message
            addFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(
                            android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.application_heading));
                    sharingIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    sharePref.getString("share_message_main", ""));
                    startActivity(Intent.createChooser(sharingIntent,
                            "Share Using"));

                }
            });

            // Storing the picture path here gives the header image's tap handler the value it
            // opens in the zoom screen.
            SharedPreferences.Editor edits = sharePref.edit();
            edits.putString("imagePath", prof.getProf_pic());
            edits.commit();

            // idHouse shows the course again, with whitespace collapsed, next to degreeYear.
            batchYear.setText(list.get(0).getProf_bat());
            idHouse.setText(list.get(0).getProf_cour().replaceAll("\\s+", " "));
            role.setText(list.get(0).getProf_role().replaceAll("\\s+", " "));
            dob.setText(list.get(0).getProf_dob());
            maritialStatus.setText(list.get(0).getProf_martial());
            mobile.setText(list.get(0).getProf_mob());
            email.setText(list.get(0).getProf_mail());
            phone.setText(list.get(0).getProf_ph());

            // Empty email, mobile and phone values are shown as "-NA-"; these checks overwrite the
            // plain text set just above.
            if (list.get(0).getProf_mail().equals("")) {
                email.setText("-NA-");
            } else {
                email.setText(list.get(0).getProf_mail());
            }

            if (list.get(0).getProf_mob().equals("")) {
                mobile.setText("-NA-");
            } else {
                mobile.setText(list.get(0).getProf_mob());

            }

            if (list.get(0).getProf_ph().equals("")) {
                phone.setText("-NA-");
            } else {
                phone.setText(list.get(0).getProf_ph());

            }

            System.out.println("profileName:" + proName);
            System.out.println("iamgePaths4:" + prof.getProf_pic());

            // This capitalises only the first character, for example "ravi" becomes "Ravi". An
            // empty name stays empty.
            userName.setText(proName.isEmpty() ? proName : proName.substring(0,1).toUpperCase() + proName.substring(1));

            // " - " is shown only when both role and company are "NA". Otherwise the text is "role
            // at <b>company</b>": "Engineer" and "Acme" show as "Engineer at Acme" with the
            // company in bold, and a single "NA" is shown as-is.
            if (list.get(0).getProf_role().replaceAll("\\s+", " ").equals("NA") && list.get(0).getProf_com().replaceAll("\\s+", " ").equals("NA")) {
                company.setText(" - ");
            } else {
                String companyStr = list.get(0).getProf_role().replaceAll("\\s+", " ") + " at <b>" + list.get(0).getProf_com().replaceAll("\\s+", " ") + "</b> ";
                company.setText(Html.fromHtml(companyStr));
            }

            // Html.fromHtml turns the <b> tags into bold spans, so the location appears bold after
            // "Lives in".
            String locationStr = "Lives in <b>" + list.get(0).getProf_loc().replaceAll("\\s+", " ") + "</b> ";
            location.setText(Html.fromHtml(locationStr));

            System.out.println("profileName:" + proName);
            System.out.println("iamgePaths4:" + prof.getProf_pic());

            // The toolbar title shows the name exactly as received, without the capitalisation
            // applied to userName.
            text.setText(proName);

            // Each NestedListView gets an adapter over the list filled in the background, so an
            // empty array from the server gives an empty section.
            WorkNesterListViewAdapterOther wrkListviewAdapter = new WorkNesterListViewAdapterOther(ProfilePageNotActive.this, listWork, res, "1");
            workRecycler.setAdapter(wrkListviewAdapter);

            EducationNesterListViewAdapterOther nesterListViewAdapter = new EducationNesterListViewAdapterOther(ProfilePageNotActive.this, listEdutcation, res, "1");
            educationRecycler.setAdapter(nesterListViewAdapter);
        }
    }

    /**
     * Posts the viewer's id and the profile's id to the endpoint path given as the first execute
     * argument, appended to Utils.MasterUrl1. A status of "OK" sets req_flag; any other status is
     * kept in msg for the toast.
     */
    class friendReq extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        private String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ProfilePageNotActive.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonData = null;
            try {
                // The caller chooses the endpoint, so params[0] must be a path relative to
                // Utils.MasterUrl1.
                url = params[0];

                String userId = sharePref.getString("userId", "");
                String alumid = sharePref.getString("alumid", "");

                JSONObject posting = new JSONObject();
                posting.put("alumni_id", alumid);
                posting.put("user_id", userId);

                HttpParams httpParams = new BasicHttpParams();
                HttpClient hc = new DefaultHttpClient(httpParams);
                String contentType = "application/json";
                String mApiLoginurl = posting.toString();
                System.out.println("loginValid1234566:" + mApiLoginurl);
                System.out.println("loginValid12:logV");
                HttpPost hp = new HttpPost(Utils.MasterUrl1 + url);

                hp.setHeader("Content-type", contentType);
                StringEntity entity = new StringEntity(posting.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                hp.setEntity(entity);

                HttpResponse resp = hc.execute(hp);
                HttpEntity respEntity = resp.getEntity();

                jsonData = EntityUtils.toString(respEntity);
                JSONObject valuesOfJSON = new JSONObject(jsonData);
                System.out.println("In Background...:" + valuesOfJSON);

                if (valuesOfJSON.getString("status").equals("OK")) {
                    valuesOfJSON.getJSONObject("results");

                    req_flag = true;
                } else {
                    // The status text itself, not a message field, becomes the toast text on
                    // failure.
                    msg = valuesOfJSON.getString("status").toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();

            // On success this screen finishes and a fresh instance starts, which runs profileLoad
            // again and shows the updated status. finish does not end the current method, so
            // startActivity still runs.
            if (req_flag) {
                finish();
                Intent i = new Intent(ProfilePageNotActive.this, ProfilePageNotActive.class);
                startActivity(i);
            } else {
                if(!cd.isConnectingToInternet()) {
                    Toast.makeText(ProfilePageNotActive.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfilePageNotActive.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts Utils.UserId to deleteprofilepic.php. The server's "message" becomes the toast text
     * either way, and on "OK" flag is set and the UserProfile screen opens.
     */
    class deleteProfile extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ProfilePageNotActive.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String jsonData = null;
            try {

                JSONObject posting = new JSONObject();
                // The id comes from Utils.UserId rather than from the "userId" preference used by
                // the other two tasks.
                posting.put("user_id", Utils.UserId);

                HttpParams httpParams = new BasicHttpParams();
                HttpClient hc = new DefaultHttpClient(httpParams);
                String contentType = "application/json";
                String mApiLoginurl = posting.toString();
                System.out.println("loginValid1234566:" + mApiLoginurl);
                System.out.println("loginValid12:logV");
                HttpPost hp = new HttpPost(Utils.MasterUrl1 + "deleteprofilepic.php");

                hp.setHeader("Content-type", contentType);
                StringEntity entity = new StringEntity(posting.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                hp.setEntity(entity);

                HttpResponse resp = hc.execute(hp);
                HttpEntity respEntity = resp.getEntity();

                jsonData = EntityUtils.toString(respEntity);
                JSONObject valuesOfJSON = new JSONObject(jsonData);

                if (valuesOfJSON.getString("status").equals("OK")) {
                    valuesOfJSON.getJSONObject("results");

                    // flag is the same activity field that profileLoad sets, so both tasks write
                    // to it.
                    flag = true;
                    msg = valuesOfJSON.getString("message").toString();
                } else {
                    // Whatever the status, the toast text comes from the response's "message" key.
                    msg = valuesOfJSON.getString("message").toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exc) {
                MyApplication.getInstance().trackException(exc);
                exc.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();

            // When flag is true, the message is shown and UserProfile starts on top of this
            // screen, which stays open; otherwise only the message is shown.
            if (flag) {
                Toast.makeText(ProfilePageNotActive.this, msg, Toast.LENGTH_SHORT).show();
                Intent i = new Intent(ProfilePageNotActive.this, UserProfile.class);
                startActivity(i);
            } else {
                Toast.makeText(ProfilePageNotActive.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
