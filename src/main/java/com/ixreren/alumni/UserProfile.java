/*
 * Shows the signed-in user's profile screen and lets the user jump to the screens that edit it.
 * onCreate binds views and click listeners, then checks connectivity and either starts profileLoad
 * or opens NoInternetConnection. profileLoad posts the stored user id as JSON to myprofile.php on
 * a background thread, fills the shared prof object and the list, listWork and listEdutcation
 * collections, and sets flag only after every field parses. Its onPostExecute then runs on the UI
 * thread, loading images and filling text views and list adapters when flag is true. deleteProfile
 * posts the same id to deleteprofilepic.php and, on success, starts a fresh UserProfile.
 */
package com.ixreren.alumni;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.ixreren.adapter.EducationNesterListViewAdapter;
import com.ixreren.adapter.ProfileCardAdapter;
import com.ixreren.adapter.WorkNesterListViewAdapter;
import com.ixreren.fragments.Academic;
import com.ixreren.fragments.Contact;
import com.ixreren.fragments.Educationinfo;
import com.ixreren.fragments.EducationinfoCollege;
import com.ixreren.fragments.Personal;
import com.ixreren.fragments.Workinfo;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.EventSetters;
import com.ixreren.helpers.FloatingActionButton;
import com.ixreren.helpers.FloatingActionsMenu;
import com.ixreren.helpers.Flowers;
import com.ixreren.helpers.ProfileSetters;
import com.ixreren.helpers.Utility;
import com.ixreren.helpers.Utils;
import com.ixreren.helpers.WorkInfoSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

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

public class UserProfile extends AppCompatActivity {
    public TextView company;
    public TextView userName;
    public TextView location;
    public RounderImageView image;
    FloatingActionButton edit_prof, edit_pic, chge_pass, del_pic;
    /**
     * Success marker shared by both tasks: profileLoad and deleteProfile each set it to true as
     * the last step of a successful parse, and their onPostExecute branches on it. No shown code
     * sets it back to false.
     */
    boolean flag = false;
    /**
     * proName holds the raw name from the profile JSON; onPostExecute upper-cases its first letter
     * for userName.
     */
    String proName, guest_allowed = "";
    ProfileCardAdapter adapter;
    TextView txt, empty, message, addFreind;
    /**
     * msg receives the server's "message" in deleteProfile and is shown as a toast when the delete
     * fails while a connection exists; companyStr and locationStr are copied from the profile
     * JSON.
     */
    String msg, companyStr, locationStr, alum_id;
    TextView batchYear, idHouse, role, dob, maritialStatus, mobile, email, phone, collegeName, degreeYear, evts_cnt, key_skill, address, blood_group;
    public ArrayList<EventSetters> CustomListViewValuesArr = new ArrayList<EventSetters>();
    Resources res;
    View bckgroundDimmer;
    ProfileSetters prof;
    RelativeLayout cPwd, contactInfo;
    LinearLayout lay, lin;
    FloatingActionsMenu menu;
    SharedPreferences sharePref;
    SharedPreferences.Editor edits;
    ConnectionDetector cd;
    List<Flowers> flowers;
    /**
     * Holds the parsed profile. profileLoad adds the prof instance on success and onPostExecute
     * reads only index 0.
     */
    ArrayList<ProfileSetters> list = new ArrayList<>();
    /**
     * Filled from the "work" array; listEdutcation is filled from the "education" array with the
     * same WorkInfoSetters type and the same JSON keys.
     */
    ArrayList<WorkInfoSetters> listWork = new ArrayList<>();
    ArrayList<WorkInfoSetters> listEdutcation = new ArrayList<>();
    TextView title;
    ImageView imageEdit, w_Edit, e_Edit, editAcademic, cEdit, editGeneral,collapsingImage,camera;
    Toolbar htab_toolbar;
    NestedListView workRecycler,educationRecycler;
    NestedScrollView nestedScroll;
    Bundle b;
    boolean _areLecturesLoaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myprofile_new);
        htab_toolbar = findViewById(R.id.htab_toolbar);
        title = (TextView) findViewById(R.id.text);
        setSupportActionBar(htab_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        title.setText("My Profile");

        // Toolbar up-navigation behaves like onBackPressed: it opens HomeDashboardActivity and
        // finishes this screen rather than popping the back stack.
        htab_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, HomeDashboardActivity.class);
                startActivity(intent);
                finish();

            }
        });

        workRecycler=(NestedListView)findViewById(R.id.workRecycler);
        educationRecycler=(NestedListView)findViewById(R.id.educationRecycler);
        LinearLayout activity_user_profile = (LinearLayout) findViewById(R.id.lin);
        editGeneral=(ImageView)findViewById(R.id.editGeneral);
        collapsingImage=(ImageView)findViewById(R.id.collapsingImage);
        camera=(ImageView)findViewById(R.id.camera);
        collegeName = (TextView) findViewById(R.id.collegeName);
        key_skill = (TextView) findViewById(R.id.key_skill);
        address = (TextView) findViewById(R.id.address);
        blood_group = (TextView) findViewById(R.id.blood_group);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserProfile.this,Settings.class);
                startActivity(intent);
            }
        });
        // Before opening the zoom screen, the current picture URL is written to the "app"
        // preferences as "imagePath". commit() writes before returning, so the value is stored by
        // the time the next activity starts.
        collapsingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("imagePath", prof.getProf_pic());
                editor.commit();
                Intent intent=new Intent(UserProfile.this,CartZoomingActivity.class);
                startActivity(intent);
            }
        });

        activity_user_profile.requestFocus();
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
        image = (RounderImageView) findViewById(R.id.htab_header);
        company = (TextView) findViewById(R.id.company);
        location = (TextView) findViewById(R.id.location);
        degreeYear = (TextView) findViewById(R.id.degreeYear);
        // The click listeners below read sharePref when clicked, not when they are registered, so
        // it only has to be set before the user can tap.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        // Same hand-off as collapsingImage: the picture URL goes into "imagePath", then
        // CaptureProcessActivity is started.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("imagePath", prof.getProf_pic());
                editor.commit();
                Intent intent=new Intent(UserProfile.this,CaptureProcessActivity.class);
                startActivity(intent);
            }
        });
        editGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, Academic.class);
                startActivity(intent);
            }
        });
        cPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, ChangePassword.class);
                startActivity(intent);
            }
        });
        w_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, Workinfo.class);
                // The work editor gets "eduTab" 0, while both education choices in selectImage
                // pass 1.
                intent.putExtra("eduTab", 0);
                startActivity(intent);
            }
        });
        // Adding education first asks which kind of institution via selectImage instead of opening
        // one screen directly.
        e_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, Personal.class);
                startActivity(intent);
            }
        });
        cEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, Contact.class);
                startActivity(intent);
            }
        });

        // This single instance is filled by profileLoad and read both by onPostExecute and by the
        // picture click listeners, which can fire before loading finishes.
        prof = new ProfileSetters();
        res = getResources();
        // cd is used only by deleteProfile to choose the failure message.
        cd = new ConnectionDetector(this);
        sharePref = getSharedPreferences("app", MODE_PRIVATE);

        // Load the profile over Wi-Fi, mobile or Bluetooth; otherwise show the offline screen
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mnetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        // getNetworkInfo returns null for a transport the device lacks, such as Bluetooth.
        if (mWifi != null && mWifi.isConnected()) {
            new profileLoad().execute();
        } else if (mMobile != null && mMobile.isConnected()) {
            new profileLoad().execute();
        } else if (mnetwork != null && mnetwork.isConnected()) {
            new profileLoad().execute();
        } else if ((mWifi == null || !mWifi.isConnected()) && (mMobile == null || !mMobile.isConnected()) && (mnetwork == null || !mnetwork.isConnected())) {
            Intent intent = new Intent(this, NoInternetConnection.class);
            intent.putExtra("findActvity", "44");
            startActivity(intent);
        }

    }

    /**
     * Fetches the profile for the stored user id and fills the screen. doInBackground only parses
     * into fields and sets flag; all view updates happen in onPostExecute, which also dismisses
     * the blocking dialog.
     */
    class profileLoad extends AsyncTask<Void, String, String> {
        private String userid = "";
        ProgressDialog pd;
        private String url;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it,
            // which happens whether or not the load succeeded.
            pd = new ProgressDialog(UserProfile.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                // On API levels above 9 a permit-all StrictMode thread policy is set for the
                // worker thread that runs this task.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // A missing "userId" preference yields an empty id, and the request body is then
                // {"user_id":""}.
                String userId = sharePref.getString("userId", "");
                JSONObject json = new JSONObject();

                json.put("user_id", userId);

                HttpParams mparam = new BasicHttpParams();

                HttpClient client = new DefaultHttpClient(mparam);

                String loginValid = json.toString();
                System.out.println("loginValid1234566:" + loginValid);
                System.out.println("loginValid12:logV");
                HttpPost mpost = new HttpPost(Utils.MasterUrl1 + "myprofile.php");

                mpost.setHeader("Content-type", "application/json");

                StringEntity se = new StringEntity(json.toString());

                // The entity carries a JSON content-type both as the request header and as its
                // content-encoding header.
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));

                mpost.setEntity(se);

                HttpResponse resp = client.execute(mpost);

                String loginmsg = EntityUtils.toString(resp.getEntity());

                // A body that is not JSON throws JSONException here, which is caught below and
                // leaves flag false.
                JSONObject jobj11 = new JSONObject(loginmsg);
                System.out.println("friendRequestValues:" + jobj11.toString());
                // getString throws when "status" is absent; any value other than "OK" skips
                // parsing entirely and leaves flag false.
                String status = jobj11.getString("status");

                if (status.equals("OK")) {
                    JSONObject jresult = jobj11.getJSONObject("results");


                    JSONObject jPro = jresult.getJSONObject("profile");
                    // The raw cover_pic value is replaced right away: empty becomes "Empty", and
                    // otherwise it is prefixed with Utils.coverPic, so "a.jpg" becomes
                    // Utils.coverPic + "a.jpg".
                    prof.setCover_pic(jPro.getString("cover_pic"));
                    if (jPro.getString("cover_pic").length() == 0) {
                        prof.setCover_pic("Empty");
                    } else {
                        prof.setCover_pic(Utils.coverPic + jPro.getString("cover_pic"));
                    }

                    // Each getString throws if its key is missing, which aborts the rest of the
                    // parse, including the work and education lists and the final flag = true.
                    prof.setProf_bat(jPro.getString("batch"));
                    prof.setProf_cmts(jPro.getString("comments"));
                    prof.setProf_com(jPro.getString("company"));
                    prof.setProf_cour(jPro.getString("course"));
                    prof.setProf_dob(jPro.getString("dob"));
                    prof.setProf_evts(jPro.getString("events"));
                    prof.setProf_fb(jPro.getString("fb"));
                    prof.setProf_fnam(jPro.getString("father_name"));
                    prof.setProf_gen(jPro.getString("gender"));
                    prof.setProf_gp(jPro.getString("gp"));
                    prof.setProf_lik(jPro.getString("likes"));
                    prof.setProf_ln(jPro.getString("ln"));
                    prof.setProf_loc(jPro.getString("location"));
                    prof.setProf_mail(jPro.getString("email"));
                    prof.setProf_mob(jPro.getString("mobile"));
                    prof.setProf_name(jPro.getString("name"));
                    proName = jPro.getString("name");
                    prof.setProf_ph(jPro.getString("phone"));
                    prof.setWeb(jPro.getString("web"));
                    prof.setProf_martial(jPro.getString("marital"));
                    prof.setCountry_code(jPro.getString("country_code"));
                    prof.setCollegeName(jPro.getString("college"));
                    prof.setKey_skill(jPro.getString("key_skills"));
                    prof.setBlood_group(jPro.getString("blood_group"));
                    prof.setAddress(jPro.getString("address"));
                    // company and location are also kept as plain fields; locationStr builds the
                    // "Lives in" line in onPostExecute.
                    companyStr = jPro.getString("company");
                    locationStr = jPro.getString("location");

                    // Same rule as the cover picture: an empty name becomes "Empty", and anything
                    // else is prefixed with Utils.profileUrl. This value is what Picasso loads and
                    // what the click listeners save as "imagePath".
                    if (jPro.getString("profile_pic").length() == 0) {
                        prof.setProf_pic("Empty");
                    } else {
                        prof.setProf_pic(Utils.profileUrl + jPro.getString("profile_pic"));
                    }

                    prof.setProf_role(jPro.getString("role"));
                    prof.setProf_tw(jPro.getString("tw"));
                    prof.setProf_views(jPro.getString("profile_views"));
                    prof.setProf_martial(jPro.getString("marital"));
                    prof.setProfession_new(jPro.getString("profession"));
                    prof.setEmptype_new(jPro.getString("employment_type"));
                    prof.setActive_new(jPro.getString("active_type"));
                    System.out.println("dtasss:" +jPro.getString("marital"));
                    // The same prof instance goes into the list, so list.get(0) and prof refer to
                    // one object.
                    list.add(prof);

                    System.out.println("iamgePaths2:" +prof.getProf_pic());
                    // Each work entry becomes one WorkInfoSetters; the position is read from the
                    // key "postion", spelled that way.
                    JSONArray jwork = jresult.getJSONArray("work");
                    for (int i = 0; i < jwork.length(); i++)

                    {
                        JSONObject jBack = jwork.getJSONObject(i);
                        WorkInfoSetters wf = new WorkInfoSetters();

                        wf.setWf_company(jBack.getString("company"));
                        wf.setWf_domain(jBack.getString("domain"));
                        wf.setWf_from(jBack.getString("from_year"));
                        wf.setWf_id(jBack.getString("item_id"));
                        wf.setWf_location(jBack.getString("location"));
                        wf.setWf_position(jBack.getString("postion"));
                        wf.setWf_service(jBack.getString("service"));
                        wf.setWf_to(jBack.getString("to_year"));
                        wf.setWf_type(jBack.getString("type"));
                        listWork.add(wf);

                    }

                    // Education entries are parsed with the same keys and type as work entries and
                    // are shown by a separate adapter.
                    JSONArray jEducation = jresult.getJSONArray("education");
                    for (int i = 0; i < jEducation.length(); i++)

                    {
                        JSONObject jBac = jEducation.getJSONObject(i);
                        WorkInfoSetters esf = new WorkInfoSetters();

                        esf.setWf_company(jBac.getString("company"));
                        esf.setWf_domain(jBac.getString("domain"));
                        esf.setWf_from(jBac.getString("from_year"));
                        esf.setWf_id(jBac.getString("item_id"));
                        esf.setWf_location(jBac.getString("location"));
                        esf.setWf_position(jBac.getString("postion"));
                        esf.setWf_service(jBac.getString("service"));
                        esf.setWf_to(jBac.getString("to_year"));
                        esf.setWf_type(jBac.getString("type"));
                        listEdutcation.add(esf);

                    }
                    // Set last, so flag is true only when the status was "OK" and every key above
                    // was read without an exception.
                    flag = true;

                }
            } catch (JSONException e) {
                // Parse errors are only printed. Other exceptions, such as network failures, are
                // also passed to MyApplication.trackException. The return value is always null and
                // onPostExecute does not use it.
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
            // The current picture value is saved as "profilePic" whether or not the load
            // succeeded.
            SharedPreferences.Editor editor=sharePref.edit();
            editor.putString("profilePic",prof.getProf_pic());
            editor.commit();

            try {
                // Exceptions while building either Picasso request are swallowed, so a bad picture
                // value does not stop the text fields from being filled. The header image gets a
                // circular transform, while the collapsing image is loaded unshaped.
                Picasso.with(UserProfile.this).load(prof.getProf_pic())
                        .transform(new CircleTransform())

                        .into(image);

            } catch (Exception ex) {

            }
            try {
                Picasso.with(UserProfile.this).load(prof.getProf_pic())
                        .into(collapsingImage);
            } catch (Exception ex) {

            }
            // Blurry captures whatever collapsingImage shows at capture time, downsamples it by 3,
            // blurs it with radius 10 off the UI thread, and writes the result back into the same
            // view.
            Blurry.with(UserProfile.this)
                    .radius(10)
                    .sampling(3)
                    .async()
                    .capture(collapsingImage)
                    .into(collapsingImage);

            // This line sits outside the flag check, so it runs even when loading failed.
            collegeName.setText(prof.getCollegeName());
            if (flag) {
                batchYear.setText(list.get(0).getProf_bat());
                // replaceAll("\\s+", " ") turns every run of whitespace, newlines included, into
                // one space, so "B.Tech\n  CSE" becomes "B.Tech CSE".
                idHouse.setText(list.get(0).getProf_cour().replaceAll("\\s+", " "));
                role.setText(list.get(0).getProf_role().replaceAll("\\s+", " "));
                dob.setText(list.get(0).getProf_dob());
                maritialStatus.setText(list.get(0).getProf_martial());
                mobile.setText(list.get(0).getProf_mob());
                email.setText(list.get(0).getProf_mail());
                phone.setText(list.get(0).getProf_ph());
                degreeYear.setText(list.get(0).getProf_cour());

                System.out.println("profileName:" + proName);
                System.out.println("iamgePaths4:" +prof.getProf_pic());
                // The first letter of the name is upper-cased, "ravi" giving "Ravi"; an empty name
                // stays empty.
                userName.setText(proName.isEmpty() ? proName : proName.substring(0, 1).toUpperCase() + proName.substring(1));

                // An empty email, mobile or phone is shown as "-NA-". These checks overwrite the
                // values set a few lines above.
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
                key_skill.setText(list.get(0).getKey_skill().replaceAll("\\s+", " "));
                blood_group.setText(list.get(0).getBlood_group().replaceAll("\\s+", " "));
                address.setText(list.get(0).getAddress().replaceAll("\\s+", " "));
                // When role and company are both "NA" the line shows " - ". Otherwise role
                // "Engineer" and company "Acme" give "Engineer at <b>Acme</b>", with the company
                // in bold. The values go into the HTML as they are, so any markup characters in
                // them are interpreted by Html.fromHtml.
                if (list.get(0).getProf_role().replaceAll("\\s+", " ").equals("NA") && list.get(0).getProf_com().replaceAll("\\s+", " ").equals("NA")) {
                    company.setText(" - ");

                } else {
                    String GpIndexText = list.get(0).getProf_role().replaceAll("\\s+", " ")+ " at"
                            + " <b>" + list.get(0).getProf_com().replaceAll("\\s+", " ") + "</b> ";
                    company.setText(Html.fromHtml(GpIndexText));
                }

                // The location line is always built, so an empty location still shows "Lives in"
                // followed by an empty bold part.
                String GpIndexText1 = "Lives in"
                        + " <b>" + locationStr.replaceAll("\\s+", " ") + "</b> ";
                location.setText(Html.fromHtml(GpIndexText1));
                // Both adapters receive the activity, their list, the resources and the string
                // "0"; the lists are complete by now because doInBackground has finished.
                WorkNesterListViewAdapter workNesterListViewAdapter = new WorkNesterListViewAdapter(UserProfile.this, listWork, res, "0");
                workRecycler.setAdapter(workNesterListViewAdapter);
                EducationNesterListViewAdapter educationNesterListViewAdapter = new EducationNesterListViewAdapter(UserProfile.this, listEdutcation, res, "0");
                educationRecycler.setAdapter(educationNesterListViewAdapter);
                // Filling the nested lists can move the scroll position, so the view is sent back
                // to the top after the adapters are set.
                nestedScroll.fullScroll(ScrollView.FOCUS_UP);
                nestedScroll.scrollTo(0, 0);

            } else {
                // Shown for every failure, including a network error, a non-"OK" status or a
                // missing key.
                Toast.makeText(UserProfile.this, "There is no data available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Offers two education sources in a dialog. The chosen row is matched by comparing its label
     * text, so each string in items must stay identical to the string it is compared with below.
     * Both education screens receive "eduTab" 1.
     */
    private void selectImage() {
        final CharSequence[] items = {"Add other education from Maplewood group of Institutions", "Add education from other college",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Education");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = Utility.checkPermission(UserProfile.this);
                if (items[item].equals("Add other education from Maplewood group of Institutions")) {
                    Intent intent = new Intent(UserProfile.this, EducationinfoCollege.class);
                    intent.putExtra("eduTab", 1);
                    startActivity(intent);

                } else if (items[item].equals("Add education from other college")) {
                    Intent intent = new Intent(UserProfile.this, Educationinfo.class);
                    intent.putExtra("eduTab", 1);
                    startActivity(intent);


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view every time the activity resumes, including on return from the edit
        // screens.
        MyApplication.getInstance().trackScreenView("User Profile Fragment");
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard and finishes this activity instead of returning to
        // whatever screen opened it.
        Intent intent = new Intent(this, HomeDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the server to remove the user's profile picture with the same JSON body as profileLoad,
     * and shows the result. A parse failure leaves msg and flag untouched.
     */
    class deleteProfile extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(UserProfile.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                String userId = sharePref.getString("userId", "");
                JSONObject json = new JSONObject();

                json.put("user_id", userId);

                HttpParams mparam = new BasicHttpParams();

                HttpClient client = new DefaultHttpClient(mparam);

                String loginValid = json.toString();
                System.out.println("loginValid1234566:" + loginValid);
                System.out.println("loginValid12:logV");
                // Same request construction as profileLoad, sent to deleteprofilepic.php.
                HttpPost mpost = new HttpPost(Utils.MasterUrl1 + "deleteprofilepic.php");

                mpost.setHeader("Content-type", "application/json");

                StringEntity se = new StringEntity(json.toString());

                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));

                mpost.setEntity(se);

                HttpResponse resp = client.execute(mpost);

                String loginmsg = EntityUtils.toString(resp.getEntity());


                JSONObject jobj11 = new JSONObject(loginmsg);
                String status = jobj11.getString("status");

                // On "OK" the message is stored and "results" must be a JSON object; getJSONObject
                // throws otherwise, which skips flag = true. Any other status stores the message
                // only.
                if (status.equals("OK")) {
                    msg = jobj11.getString("message").toString();
                    jobj11.getJSONObject("results");


                    flag = true;


                } else {

                    msg = jobj11.getString("message").toString();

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

            // Success opens a new UserProfile on top of this one without finishing it, so the new
            // screen fetches the profile again. On failure, a missing connection gets a fixed
            // toast; otherwise the server's message is shown.
            if (flag) {

                Intent intent = new Intent(UserProfile.this, UserProfile.class);
                startActivity(intent);
            } else {

                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(UserProfile.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserProfile.this, msg, Toast.LENGTH_SHORT).show();
                }


            }
        }
    }

}
