/*
 * Lets the signed-in user answer an event invitation, either as going with guests or as only
 * interested. onCreate wires the toolbar, the two mode toggles and the submit button, then starts
 * eventDetails. eventDetails posts the stored user and event ids and, on an OK reply, fills the
 * fields with the event's title, date, banner, location and guest limit. The submit handler checks
 * connectivity and, for going, the guest limit, then starts subRegistration, which posts the type
 * and guest count. Both tasks share the field flag, and on success subRegistration passes the
 * event fields to EventConfirm and closes this screen.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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

public class EventRegister extends AppCompatActivity implements View.OnClickListener {
    TextView regEvnt,regName,regDate,title1,register,location;
    EditText guestInputA,guestInputB,countText;
    Button addGuest,optionButtonA,optionButtonB,optionButtonC;
    /**
     * Event id, title, start date, share text, banner URL and location. They start from the intent
     * extras and eventDetails overwrites them on an OK reply; subRegistration passes whatever they
     * hold to EventConfirm.
     */
    String name,date,share,id,image,locationStr,message;
    Toolbar toolbar;
    Bundle extras;
    ImageView eventImg;
    RelativeLayout countLayout;
    TextView submit,maxCount;
    SharedPreferences sharePref;
    /**
     * Guest count text, read from countText on each submit and sent as "guests". The interested
     * branches replace it with "0" before sending.
     */
    String count="";
    /**
     * Guest limit kept as text. It comes first from the "guestallow" preference, then from the
     * server's guest_allowed value.
     */
    String guestallow="";
    String gg1="",gg2="",gg3="",gg4="";
    String aa1="",aa2="",aa3="",aa4="";
    ConnectionDetector cd;
    ArrayList<EditText> edit = new ArrayList<EditText>();
    boolean reg_flag=false,reg=true;
    /**
     * Success flag shared by both tasks: each task's worker thread writes it, and that task's
     * onPostExecute reads it. Each task sets it true only after a reply with status "OK".
     */
    boolean flag=false;
    static int initialIndex = 1;
    Toolbar mToolbar;
    /**
     * 1 means going, with the guest count shown and checked against the limit. 0 means interested,
     * with the count hidden and sent as "0". The two toggle listeners set it.
     */
    int attendanceMode=1;
    /**
     * Registration type sent to the server, "going" or "interested". The submit handler sets it
     * before starting subRegistration.
     */
    String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_evnt_registeration);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title1 = (TextView) toolbar.findViewById(R.id.title);
        title1.setText("Event Register");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        // The up arrow only finishes this activity, returning to whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        submit=(TextView)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If reading the field throws, count keeps the value from the previous submit.
                try{
                    count=countText.getText().toString();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                // An empty count, or "interested", skips the limit check and submits directly,
                // sending "" as guests unless the mode forces "0".
                if (!count.equals("") && attendanceMode==1) {
                    // The limit is the guest_allowed value eventDetails fetched. Both count and
                    // this value must parse as integers, or parseInt throws
                    // NumberFormatException on the UI thread.
                    // The comparison is numeric. For example, with guestallow "3", a count of "4"
                    // shows the toast and sends nothing, while "3" is accepted.
                    if (Integer.parseInt(count)>Integer.parseInt(guestallow)){
                        Toast.makeText(getApplicationContext(),"Please enter guest count not more than "+guestallow,Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // getNetworkInfo gives null for a network type the device lacks.
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        android.net.NetworkInfo bluetooth = connMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

                        // The three transports are tried in order, and any connected one leads to
                        // the same submit, so only the case with none connected behaves
                        // differently.
                        if (wifi != null && wifi.isConnected()) {
                            if (attendanceMode==0){
                                type="interested";
                                count="0";
                                new subRegistration().execute();
                            }
                            else{
                                // count keeps the number that passed the limit check, for example
                                // "2", and is sent as guests.
                                type="going";
                                new subRegistration().execute();
                            }
                        } else if (mobile != null && mobile.isConnected()) {
                            if (attendanceMode==0){
                                type="interested";
                                count="0";
                                new subRegistration().execute();
                            }
                            else{
                                type="going";
                                new subRegistration().execute();
                            }
                        } else if (bluetooth != null && bluetooth.isConnected()) {
                            if (attendanceMode==0){
                                type="interested";
                                count="0";
                                new subRegistration().execute();
                            }
                            else{
                                type="going";
                                new subRegistration().execute();
                            }
                        } else if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected()) && (bluetooth == null || !bluetooth.isConnected())) {
                            Intent i = new Intent(EventRegister.this, NoInternetConnection.class);
                            i.putExtra("findActvity", "24");
                            startActivity(i);
                        }
                    }

                } else {
                    // Example: with "5" typed and interested selected, no limit check runs, and
                    // the request carries type "interested" and guests "0".
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    android.net.NetworkInfo bluetooth = connMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

                    if (wifi != null && wifi.isConnected()) {
                        if (attendanceMode==0){
                            type="interested";
                            count="0";
                            new subRegistration().execute();
                        }
                        else{
                            type="going";
                            new subRegistration().execute();
                        }
                    } else if (mobile != null && mobile.isConnected()) {
                        if (attendanceMode==0){
                            type="interested";
                            count="0";
                            new subRegistration().execute();
                        }
                        else{
                            type="going";
                            if (attendanceMode==0){
                                type="interested";
                                count="0";
                                new subRegistration().execute();
                            }
                            else{
                                type="going";
                                new subRegistration().execute();
                            }
                        }
                    }
                    else if (bluetooth != null && bluetooth.isConnected()) {
                        // Over Bluetooth this branch sets neither type nor count, so the request
                        // carries whatever type held from an earlier submit, or "" on the first
                        // one.
                        new subRegistration().execute();
                    } else if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected()) && (bluetooth == null || !bluetooth.isConnected())) {
                        Intent i = new Intent(EventRegister.this, NoInternetConnection.class);
                        i.putExtra("findActvity", "24");
                        startActivity(i);
                    }
                }

            }
        });
        //tracker
        MyApplication.getInstance().trackScreenView("Event Registration Screen - Android");

        // The extras seed the display fields, so EventConfirm still gets values if eventDetails
        // fails. The share text is read here under "shareMsg" but passed on under "share".
        extras=getIntent().getExtras();
        if (extras != null){
            id=extras.getString("id");
            name=extras.getString("name");
            date=extras.getString("date");
            share=extras.getString("shareMsg");
            image=extras.getString("image");
            locationStr=extras.getString("location");

        }
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo bluetooth = connMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

        // Only the case with nothing connected acts. It opens NoInternetConnection but does not
        // return, so eventDetails below still starts.
        if (wifi != null && wifi.isConnected()) {
        } else if (mobile != null && mobile.isConnected()) {
        } else if (bluetooth != null && bluetooth.isConnected()) {
        } else if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected()) && (bluetooth == null || !bluetooth.isConnected())) {
            Intent i = new Intent(EventRegister.this, NoInternetConnection.class);
            i.putExtra("findActvity", "24");
            startActivity(i);
        }
        countLayout=(RelativeLayout)findViewById(R.id.countLayout);
        regEvnt=(TextView)findViewById(R.id.reg_evnt);
        regDate=(TextView)findViewById(R.id.reg_date);
        countText=(EditText)findViewById(R.id.guestCount);
        final TextView ongoing=(TextView)findViewById(R.id.ongoing);
        maxCount=(TextView)findViewById(R.id.maxCount);
        location=(TextView)findViewById(R.id.location);
        eventImg=(ImageView)findViewById(R.id.eventImg);
        // The "app" preferences also hold userId and EId, which both tasks send as the request ids
        // instead of the id from the extras.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        // This caches the stored limit. It is replaced by the server value in eventDetails.
        guestallow=sharePref.getString("guestallow","");
        regName=(TextView)findViewById(R.id.reg_name);
        register=(TextView)findViewById(R.id.register);
        // Selects going: the mode becomes 1, this toggle turns green and the guest-count row is
        // shown.
        ongoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceMode=1;
                ongoing.setBackgroundResource(R.drawable.rect_green);
                register.setBackgroundResource(R.drawable.grey_boarder_whiteback);
                ongoing.setTextColor(Color.parseColor("#ffffff"));
                register.setTextColor(Color.parseColor("#000000"));
                countLayout.setVisibility(View.VISIBLE);

            }
        });

        // Selects interested: the mode becomes 0, this toggle turns green and the guest-count row
        // is hidden, so a later submit skips the limit check.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceMode=0;
                register.setBackgroundResource(R.drawable.rect_green);
                ongoing.setBackgroundResource(R.drawable.grey_boarder_whiteback);
                register.setTextColor(Color.parseColor("#ffffff"));
                ongoing.setTextColor(Color.parseColor("#000000"));
                countLayout.setVisibility(View.GONE);

            }
        });

        cd=new ConnectionDetector(getApplicationContext());
        // Started after every view is bound, because its onPostExecute writes into regEvnt,
        // regDate, location, maxCount and eventImg.
        new eventDetails().execute();

    }
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    /**
     * Required by View.OnClickListener but left empty. Every clickable view here has its own
     * listener.
     */
    @Override
    public void onClick(View v) {

    }
    /**
     * Fetches the details of the stored event. onPreExecute shows a dialog the user cannot cancel,
     * doInBackground posts and parses on the worker thread, and onPostExecute dismisses the dialog
     * and fills the views only when flag is set.
     */
    class eventDetails extends AsyncTask<Void, String, String> {
        private String url;
        private String userid = "";
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(EventRegister.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                int SDK_INT = android.os.Build.VERSION.SDK_INT;
                // StrictMode thread policies apply per thread, so this permits all operations on
                // the worker thread the task runs on.
                if (SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // An absent preference key sends "" as the id.
                String userid=sharePref.getString("userId","");
                String eventId=sharePref.getString("EId","");

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("user_id", userid);
                jsonObject.put("event_id", eventId);



                /*** Default Http Client**/
                HttpParams myParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(myParams);
                String jsonText = jsonObject.toString();
                System.out.println("loginValid1234566:" + jsonText);
                System.out.println("loginValid12:" + "logV");
                // Now Do the post
                HttpPost post = new HttpPost(Utils.MasterUrl1+"eventdetails.php");
                post.setHeader("Content-type", "application/json");

                StringEntity entity = new StringEntity(jsonObject.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(entity);

                HttpResponse response = client.execute(post);

                // The whole reply body is read as text. A reply that is not a JSON object throws
                // JSONException, which leaves flag as it was and the views unfilled.
                String temp = EntityUtils.toString(response.getEntity());
                JSONObject jobj = new JSONObject(temp.toString());
                System.out.println("messageRegister123search:"+jobj.toString());
                System.out.println("URL jobj00000"+jobj.toString());
                //status code
                if (jobj.getString("status").equals("OK")){
                    JSONObject jobj1 = jobj.getJSONObject("results");
                    JSONArray array=jobj1.getJSONArray("details");
                    JSONObject jobj2 = array.getJSONObject(0);
                    id=jobj2.getString("id");
                    name=jobj2.getString("title");
                    date=jobj2.getString("event_start_date");
                    share=jobj2.getString("share_content");
                    // image becomes Utils.bannerUrl followed by the server's file name, which
                    // gives the URL that Picasso loads.
                    image=Utils.bannerUrl+jobj2.getString("image");
                    locationStr=jobj2.getString("location");
                    guestallow=jobj2.getString("guest_allowed");
                    flag=true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            pd.dismiss();
            // flag is the same activity field that subRegistration sets; subRegistration resets it
            // before its request.
            if (flag){
                Picasso.with(EventRegister.this)
                        .load(image)
                        .into(eventImg);
                // The listener is never removed. Each global layout pass of eventImg captures the
                // view's current contents and draws a radius-10 blur back into the same view.
                eventImg.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener(){
                            @Override
                            public void onGlobalLayout() {
                                Blurry.with(EventRegister.this)
                                        .radius(10)
                                        .sampling(1)
                                        .async()
                                        .capture(eventImg)
                                        .into(eventImg);
                            }
                        }
                );
                // Runs of whitespace collapse to one space; for example, "Main\n  Hall" becomes
                // "Main Hall".
                location.setText(locationStr.replaceAll("\\s+"," "));
                regEvnt.setText(name);
                regDate.setText(date);
                regName.setText("Dear "+Utils.UserName);

                // This shows the server value, which the submit check also reads.
                maxCount.setText("Maximum guest allowed "+guestallow);
            }
        }
    }
    /**
     * Sends the registration built from type and count. onPreExecute clears flag and shows a
     * dialog the user cannot cancel, doInBackground sets flag and message from the reply, and
     * onPostExecute shows message and, on success, moves to EventConfirm.
     */
    class subRegistration extends AsyncTask<Void, String, String> {
        private String url;
        private String userid = "";
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag=false;
            pd = new ProgressDialog(EventRegister.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                int SDK_INT = android.os.Build.VERSION.SDK_INT;
                if (SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                String userid=sharePref.getString("userId","");
                // This local id hides the field, so the request uses the stored EId, while
                // EventConfirm below receives the field id taken from the extras or from
                // eventDetails.
                String id=sharePref.getString("EId","");

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("user_id", userid);
                jsonObject.put("event_id", id);
                jsonObject.put("type",type);
                // guests is sent as a JSON string, for example "2", "0" or "".
                jsonObject.put("guests",count);



                /*** Default Http Client**/
                HttpParams myParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(myParams);
                String jsonText = jsonObject.toString();
                System.out.println("loginValid1234566:" + jsonText);
                System.out.println("loginValid12:" + "logV");
                // Now Do the post
                HttpPost post = new HttpPost(Utils.MasterUrl1+"eventregistration.php");
                post.setHeader("Content-type", "application/json");

                StringEntity entity = new StringEntity(jsonObject.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(entity);

                HttpResponse response = client.execute(post);

                String temp = EntityUtils.toString(response.getEntity());
                JSONObject jobj = new JSONObject(temp.toString());
                System.out.println("messageRegister123:"+jobj.toString());
                System.out.println("jsonResponse:"+jobj);
                //status code
                if (jobj.getString("status").equals("OK")){
                    message=jobj.getString("message");
                    // The result is discarded. The call only makes a missing or non-object
                    // "results" throw JSONException, which leaves flag false as onPreExecute set it.
                    jobj.getJSONObject("results");

                    flag=true;
                }
                else {
                    flag=false;
                    message=jobj.getString("message");
                }
                android.util.Log.i("tag", temp);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e){
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            pd.dismiss();
            // On success the event fields go to EventConfirm and this activity finishes, so
            // pressing back there does not return to the form.
            if (flag){
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                Intent i = new Intent(EventRegister.this, EventConfirm.class);
                i.putExtra("id",id);
                i.putExtra("name",name);
                i.putExtra("date",date);
                i.putExtra("share",share);
                i.putExtra("image",image);
                i.putExtra("location",locationStr);
                startActivity(i);
                finish();
            }
            else {
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
