/*
 * Shows the signed-in user's profile and lets them open separate screens to edit each section.
 * onCreate binds the layout's views, wires the edit icons to their screens and starts profileLoad.
 * profileLoad posts the stored user id as JSON to myprofile.php on an AsyncTask worker thread,
 * fills one ProfileSetters plus work and education lists, and its onPostExecute copies them into
 * the text views and two nested list adapters on the UI thread. deleteProfile posts the same id to
 * deleteprofilepic.php and opens UserProfile when the server answers OK. Both tasks report success
 * through the shared flag field and block the screen with a non-cancelable progress dialog while
 * they run.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.ixreren.adapter.EducationNesterListViewAdapter;
import com.ixreren.adapter.ProfileCardAdapter;
import com.ixreren.adapter.WorkNesterListViewAdapter;
import com.ixreren.alumni.ChangePassword;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.NestedListView;
import com.ixreren.alumni.R;
import com.ixreren.alumni.RounderImageView;
import com.ixreren.alumni.UserProfile;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.EventSetters;
import com.ixreren.helpers.FloatingActionButton;
import com.ixreren.helpers.FloatingActionsMenu;
import com.ixreren.helpers.Flowers;
import com.ixreren.helpers.ProfileSetters;
import com.ixreren.helpers.Utils;
import com.ixreren.helpers.WorkInfoSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Holds the bound views and the data parsed by profileLoad; the worker thread writes prof, list,
 * listWork, listEdutcation, proName, companyStr and locationStr, and onPostExecute reads them
 * after the background work ends.
 */
public class UserProfileFragment extends AppCompatActivity {

    public TextView userName, company, location;
    FloatingActionButton edit_pic, del_pic, chge_pass, edit_prof;
    FloatingActionsMenu menu;
    Bundle b;
    TextView dob, maritialStatus, role, idHouse, mobile, email, phone, batchYear;
    /**
     * Raw "name" value from the profile reply, capitalised only at display time.
     */
    String proName;
    RelativeLayout contactInfo, cPwd;
    ProfileSetters prof;
    /**
     * profileLoad appends the single prof object here on a successful reply, and onPostExecute
     * reads only index 0.
     */
    ArrayList<ProfileSetters> list = new ArrayList<>();
    /**
     * One entry per element of the reply's "work" array, in server order; shown through
     * WorkNesterListViewAdapter.
     */
    ArrayList<WorkInfoSetters> listWork = new ArrayList<>();
    /**
     * One entry per element of the reply's "education" array, parsed with the same keys as work
     * entries.
     */
    ArrayList<WorkInfoSetters> listEdutcation = new ArrayList<>();
    public RounderImageView image;
    Resources res;
    NestedListView workRecycler, educationRecycler;
    ImageView imageEdit, w_Edit, e_Edit,cEdit, editAcademic;
    /**
     * msg keeps the server's "message" from deleteProfile and is shown as a toast when the removal
     * fails while the device is online.
     */
    String alum_id, msg;
    SharedPreferences sharePref;
    LinearLayout lay, lin;
    List<Flowers> flowers;
    TextView addFreind;
    /**
     * Shared by both tasks below. It is set on a successful response; the picture removal resets
     * it first, so the load's true does not carry into its check.
     */
    boolean flag = false;
    public ArrayList<EventSetters> CustomListViewValuesArr = new ArrayList<EventSetters>();
    String guest_allowed = "";
    TextView message;
    TextView  empty, txt, evts_cnt;
    ProfileCardAdapter adapter;
    View bckgroundDimmer;
    NestedScrollView nestedScroll;
    SharedPreferences.Editor edits;
    ConnectionDetector cd;
    /**
     * Raw company and location strings from the profile; runs of whitespace are collapsed only
     * when they are shown.
     */
    String companyStr, locationStr;
    boolean _areLecturesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_new);
        workRecycler = findViewById(R.id.workRecycler);
        educationRecycler = findViewById(R.id.educationRecycler);
        ((LinearLayout) findViewById(R.id.lin)).requestFocus();
        batchYear = (TextView) findViewById(R.id.batchYear);
        idHouse = (TextView) findViewById(R.id.idHouse);
        role = (TextView) findViewById(R.id.role);
        dob = (TextView) findViewById(R.id.dob);
        maritialStatus = (TextView) findViewById(R.id.maritialStatus);
        mobile = (TextView) findViewById(R.id.mobile);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        nestedScroll = (NestedScrollView) findViewById(R.id.focusUp);
        imageEdit = (ImageView) findViewById(R.id.imageEdit);
        w_Edit = (ImageView) findViewById(R.id.w_Edit);
        e_Edit = (ImageView) findViewById(R.id.e_Edit);
        cPwd = (RelativeLayout) findViewById(R.id.cPwd);
        contactInfo = (RelativeLayout) findViewById(R.id.contactInfo);
        editAcademic = (ImageView) findViewById(R.id.editAcademic);
        cEdit = (ImageView) findViewById(R.id.cEdit);
        userName = (TextView) findViewById(R.id.userName);
        company = (TextView) findViewById(R.id.company);
        location = (TextView) findViewById(R.id.location);
        image = (RounderImageView) findViewById(R.id.htab_header);
        // Preferences file "app" supplies the "userId" that both tasks send and receives the
        // "profilePic" value written after loading.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        editAcademic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(UserProfileFragment.this,Academic.class);
                startActivity(i);
            }
        });
        cPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(UserProfileFragment.this,ChangePassword.class);
                startActivity(i);
            }
        });
        // Work and education editing pass "eduTab" as 0 and 1 respectively, so the opened screen
        // can tell which section it serves.
        w_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(UserProfileFragment.this,Workinfo.class);
                i.putExtra("eduTab",0);
                startActivity(i);
            }
        });
        e_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(UserProfileFragment.this,Educationinfo.class);
                i.putExtra("eduTab",1);
                startActivity(i);
            }
        });
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(UserProfileFragment.this,Personal.class);
                startActivity(i);
            }
        });
        cEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(UserProfileFragment.this,Contact.class);
                startActivity(i);
            }
        });

        prof = new ProfileSetters();
        res = getResources();
        cd = new ConnectionDetector(UserProfileFragment.this);
        // Reassigns the same "app" preferences already fetched above, so both tasks read from one
        // file.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        // Started last, after every view, prof, res and cd are set, because onPostExecute writes
        // into those views and builds adapters with res.
        new profileLoad().execute();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including the return from an edit screen; the profile itself is
        // fetched only from onCreate, not here.
        MyApplication.getInstance().trackScreenView("User Profile Fragment");

    }

    /**
     * Asks the server to remove the user's profile picture, then reopens the profile screen on
     * success or shows a toast on failure.
     */
    class deleteProfile extends AsyncTask<Void, String, String> {
        private String url;
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(UserProfileFragment.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            flag = false;
            try {
                String userId = sharePref.getString("userId", "");
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("user_id", userId);
                HttpParams params = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(params);
                String loginValid1234566 = jsonObj.toString();
                System.out.println("loginValid1234566:" + loginValid1234566);
                System.out.println("loginValid12:logV");
                // Sends the body {"user_id": <stored id>} as JSON; the request header and the
                // entity's content-encoding header both name application/json.
                HttpPost put = new HttpPost(Utils.MasterUrl1 + "deleteprofilepic.php");
                put.setHeader("Content-type", "application/json");
                StringEntity entityobj = new StringEntity(jsonObj.toString());
                entityobj.setContentEncoding(new BasicHeader("Content-Type",
                        "application/json"));
                put.setEntity(entityobj);
                // Blocking network call, allowed here because doInBackground runs off the UI
                // thread.
                HttpResponse response = client.execute(put);
                String responsetemp1 = EntityUtils.toString(response.getEntity());
                JSONObject jObj = new JSONObject(responsetemp1);
                // Only status "OK" sets flag; any other status stores the server's message
                // instead. A reply missing "status" or "message" throws JSONException, caught
                // below, so flag stays false and msg keeps its earlier value.
                if (jObj.getString("status").equals("OK")) {
                    msg = jObj.getString("message").toString();
                    // The returned object is not used, but getJSONObject throws if "results" is
                    // absent; msg has already been set by then, so flag stays false and that
                    // message is shown as the toast.
                    jObj.getJSONObject("results");
                    flag = true;
                }else {
                    msg = jObj.getString("message").toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before branching so it closes on every outcome, success or
            // failure.
            pd.dismiss();
            if (flag) {
                UserProfileFragment in = UserProfileFragment.this;
                Intent i = new Intent(UserProfileFragment.this,UserProfile.class);
                startActivity(i);
            } else if (!cd.isConnectingToInternet()){
                Toast.makeText(UserProfileFragment.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(UserProfileFragment.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the full profile, work history and education list for the stored user id and shows
     * them; it runs once per onCreate.
     */
    class profileLoad extends AsyncTask<Void, String, String> {
        private String userid = "";
        private String url;
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(UserProfileFragment.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Applies a permit-all StrictMode thread policy to the thread running
                // doInBackground when SDK_INT is above 9.
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                String userId = sharePref.getString("userId", "");
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("user_id", userId);
                HttpParams params = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(params);
                String loginValid1234566 = jsonObj.toString();
                System.out.println("loginValid1234566:" + loginValid1234566);
                System.out.println("loginValid12:logV");
                // Same request shape as deleteProfile: a JSON body holding only user_id, posted to
                // myprofile.php under Utils.MasterUrl1.
                HttpPost put = new HttpPost(Utils.MasterUrl1 + "myprofile.php");
                put.setHeader("Content-type", "application/json");
                StringEntity entityobj = new StringEntity(jsonObj.toString());
                entityobj.setContentEncoding(new BasicHeader("Content-Type",
                        "application/json"));
                put.setEntity(entityobj);
                HttpResponse response = client.execute(put);
                String responsetemp1 = EntityUtils.toString(response.getEntity());
                JSONObject jObj = new JSONObject(responsetemp1);
                System.out.println("friendRequestValues:" + jObj.toString());
                // Any status other than "OK" leaves flag false, so onPostExecute shows "There is
                // no data available".
                if (jObj.getString("status").equals("OK")) {
                    JSONObject result = jObj.getJSONObject("results");
                    // Every getString below throws JSONException when its key is missing, which
                    // ends parsing early and leaves flag false even if earlier fields were already
                    // stored in prof.
                    JSONObject jsonProfile = result.getJSONObject("profile");

                        // The raw value is replaced at once: an empty cover_pic becomes the marker
                        // "Empty", otherwise it becomes a full path; for example "a.jpg" turns
                        // into Utils.coverPic + "a.jpg".
                        prof.setCover_pic(jsonProfile.getString("cover_pic"));
                        if (jsonProfile.getString("cover_pic").length() == 0) {
                            prof.setCover_pic("Empty");
                        } else {
                            prof.setCover_pic(Utils.coverPic + jsonProfile.getString("cover_pic"));
                        }
                        prof.setProf_bat(jsonProfile.getString("batch"));
                        prof.setProf_cmts(jsonProfile.getString("comments"));
                        prof.setProf_com(jsonProfile.getString("company"));
                        prof.setProf_cour(jsonProfile.getString("course"));
                        prof.setProf_dob(jsonProfile.getString("dob"));
                        prof.setProf_evts(jsonProfile.getString("events"));
                        prof.setProf_fb(jsonProfile.getString("fb"));
                        prof.setProf_fnam(jsonProfile.getString("father_name"));
                        prof.setProf_gen(jsonProfile.getString("gender"));
                        prof.setProf_gp(jsonProfile.getString("gp"));
                        prof.setProf_lik(jsonProfile.getString("likes"));
                        prof.setProf_ln(jsonProfile.getString("ln"));
                        prof.setProf_loc(jsonProfile.getString("location"));
                        prof.setProf_mail(jsonProfile.getString("email"));
                        prof.setProf_mob(jsonProfile.getString("mobile"));
                        prof.setProf_name(jsonProfile.getString("name"));
                        // Kept apart from prof so onPostExecute can capitalise it without going
                        // through the getter.
                        proName = jsonProfile.getString("name");
                        prof.setProf_ph(jsonProfile.getString("phone"));
                        prof.setWeb(jsonProfile.getString("web"));
                        prof.setProf_martial(jsonProfile.getString("marital"));
                        prof.setCountry_code(jsonProfile.getString("country_code"));
                        companyStr = jsonProfile.getString("company");
                        locationStr = jsonProfile.getString("location");

                        // Same rule as the cover picture, with Utils.profileUrl as the prefix;
                        // this value is later cached in preferences and loaded into the header
                        // image.
                        if (jsonProfile.getString("profile_pic").length() == 0) {
                            prof.setProf_pic("Empty");
                        } else {
                            prof.setProf_pic(Utils.profileUrl + jsonProfile.getString("profile_pic"));
                        }

                        prof.setProf_role(jsonProfile.getString("role"));
                        prof.setProf_tw(jsonProfile.getString("tw"));
                        prof.setProf_views(jsonProfile.getString("profile_views"));
                        prof.setProf_martial(jsonProfile.getString("marital"));

                            prof.setProfession_new(jsonProfile.getString("profession"));
                            prof.setEmptype_new(jsonProfile.getString("employment_type"));
                            prof.setActive_new(jsonProfile.getString("active_type"));


                    System.out.println("dtasss:" + jsonProfile.getString("marital"));
                    // Adds the shared prof instance itself, so list.get(0) in onPostExecute
                    // returns the object filled here.
                    list.add(prof);
                    System.out.println("iamgePaths2:" + prof.getProf_pic());
                    JSONArray jsonWork = result.getJSONArray("work");

                    // Each work element becomes one WorkInfoSetters; an empty array adds nothing,
                    // and the adapter then gets an empty list.
                    for (int i = 0; i < jsonWork.length(); i++) {
                        JSONObject jsonNewArray = jsonWork.getJSONObject(i);
                        WorkInfoSetters workSetters = new WorkInfoSetters();

                        workSetters.setWf_company(jsonNewArray.getString("company"));
                        workSetters.setWf_domain(jsonNewArray.getString("domain"));
                        workSetters.setWf_from(jsonNewArray.getString("from_year"));
                        workSetters.setWf_id(jsonNewArray.getString("item_id"));
                        workSetters.setWf_location(jsonNewArray.getString("location"));
                        workSetters.setWf_position(jsonNewArray.getString("postion"));
                        workSetters.setWf_service(jsonNewArray.getString("service"));
                        workSetters.setWf_to(jsonNewArray.getString("to_year"));
                        workSetters.setWf_type(jsonNewArray.getString("type"));
                        listWork.add(workSetters);

                    }
                    JSONArray jsonEducation = result.getJSONArray("education");
                    // Education entries reuse WorkInfoSetters and read exactly the same keys as
                    // work entries.
                    for (int i = 0; i < jsonEducation.length(); i++) {
                        JSONObject jsonNewArray = jsonEducation.getJSONObject(i);
                        WorkInfoSetters workSetters = new WorkInfoSetters();
                        workSetters.setWf_company(jsonNewArray.getString("company"));
                        workSetters.setWf_domain(jsonNewArray.getString("domain"));
                        workSetters.setWf_from(jsonNewArray.getString("from_year"));
                        workSetters.setWf_id(jsonNewArray.getString("item_id"));
                        workSetters.setWf_location(jsonNewArray.getString("location"));
                        workSetters.setWf_position(jsonNewArray.getString("postion"));
                        workSetters.setWf_service(jsonNewArray.getString("service"));
                        workSetters.setWf_to(jsonNewArray.getString("to_year"));
                        workSetters.setWf_type(jsonNewArray.getString("type"));
                        listEdutcation.add(workSetters);

                    }

                    // Reached only after the profile, work and education sections have all parsed
                    // without an exception.
                    flag = true;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            // Runs before the flag check, so it stores whatever profile picture value prof holds
            // at this point; commit writes synchronously on the UI thread.
            SharedPreferences.Editor editor = sharePref.edit();
            editor.putString("profilePic",prof.getProf_pic());
            editor.commit();
            try {

                // CircleTransform crops the loaded picture to a circle before it is placed in the
                // header view; any exception from building the request is swallowed so the rest of
                // the screen still fills.
                Picasso.with(UserProfileFragment.this)
                        .load(prof.getProf_pic())
                        .transform(new CircleTransform()).into(image);
            } catch (Exception e){}


            // The views and adapters are filled only after a fully parsed reply; otherwise they
            // keep their layout defaults.
            if (flag) {
                batchYear.setText(list.get(0).getProf_bat());
                // The regex turns any run of spaces, tabs or line breaks into one space, so
                // "B.Tech\n   CSE" is shown as "B.Tech CSE".
                idHouse.setText(list.get(0).getProf_cour().replaceAll("\\s+", " "));
                role.setText(list.get(0).getProf_role().replaceAll("\\s+", " "));
                dob.setText(list.get(0).getProf_dob());
                maritialStatus.setText(list.get(0).getProf_martial());
                mobile.setText(list.get(0).getProf_mob());
                email.setText(list.get(0).getProf_mail());
                phone.setText(list.get(0).getProf_ph());

                System.out.println("profileName:" + proName);
                System.out.println("iamgePaths4:" + prof.getProf_pic());

                // Upper-cases only the first character, so "ravi" becomes "Ravi"; an empty name
                // stays empty.
                userName.setText(proName.isEmpty() ? proName : (proName.substring(0, 1).toUpperCase() + proName.substring(1)));
                company.setText(companyStr.replaceAll("\\s+", " "));
                location.setText(locationStr.replaceAll("\\s+", " "));

                // Adapters are built only now, once listWork and listEdutcation are complete, and
                // each gets the activity's Resources.
                WorkNesterListViewAdapter workAdapter = new WorkNesterListViewAdapter(UserProfileFragment.this, listWork, res, "0");
                workRecycler.setAdapter(workAdapter);

                EducationNesterListViewAdapter educationAdapter = new EducationNesterListViewAdapter(UserProfileFragment.this,listEdutcation,res,"0");
                educationRecycler.setAdapter(educationAdapter);

                // Filling the nested lists can move the scroll position, so both calls return the
                // view to its top.
                nestedScroll.fullScroll(View.FOCUS_UP);
                nestedScroll.scrollTo(0, 0);
            } else {

                // Shown for every failure path, including network errors, a non-OK status and a
                // missing key.
                Toast.makeText(UserProfileFragment.this, "There is no data available", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
