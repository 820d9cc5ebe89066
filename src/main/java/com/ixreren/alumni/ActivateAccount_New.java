/*
 * Lets a user look up their account by email address, or resume a saved login from the same
 * screen. Tapping the submit view checks the typed email on the device. If it passes, accountCheck
 * posts it as JSON to checkaccount.php on a background thread, and the reply's check_type decides
 * whether registration opens with the returned token or the server message is shown. Tapping the
 * login prompt uses the userId saved in the "app" preferences. Without one it opens the login
 * screen; with one and a live network, loginCheck1 replays the saved credentials against login.php
 * and routes to profile update, email verification or the dashboard.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixreren.helpers.Utils;

import java.io.IOException;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both doInBackground methods return null, so the background tasks hand their results to
 * onPostExecute through the fields below instead of through AsyncTask return values.
 */
public class ActivateAccount_New extends AppCompatActivity {

    TextView post, activate_acc, forgotRollNo;
    SharedPreferences sharePref;
    SharedPreferences.Editor prefs1;
    EditText code;
    RelativeLayout main;
    /**
     * acc_code is the trimmed email the user typed. It is sent to the server and also forwarded to
     * registration as tokenVal and emailormob.
     */
    String acc_code = "";
    /**
     * acc_code1 receives results.user_token from a successful check. check_type selects the next
     * screen in accountCheck.onPostExecute, and "2" is also used for a local failure.
     */
    String acc_code1 = "", check_type = "";
    String message;
    /**
     * True only when checkaccount.php answered with status "OK".
     */
    boolean acc_flag = false;
    ImageView back, close;
    boolean reg = true;
    /**
     * Sent to registration as the mobile extra; nothing in this class changes it from "0".
     */
    String mobile = "0";
    String user;
    String pwd;
    String email_str, loc_str, email;
    String user_id;
    String msg;
    /**
     * Set true when the login.php reply has status "OK"; loginCheck1.onPostExecute branches on it.
     */
    boolean login_flag = false;
    TextView login;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_account_new);
        TextView title = (TextView) findViewById(R.id.title);
        TextView cancel = (TextView)findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        forgotRollNo = (TextView)findViewById(R.id.forgotRollNo);
        close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        forgotRollNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(ActivateAccount_New.this, FindRollNumber.class);
                startActivity(i);
            }
        });
        post = (TextView) findViewById(R.id.ver_mob_new);
        // The login path goes through this private "app" preferences file, including the saved
        // user, pass and userId keys.
        sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
        prefs1 = sharePref.edit();
        // The listener reads code and main, which are assigned further down. This works because a
        // click can only arrive after onCreate has returned.
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.hideKeyboard(ActivateAccount_New.this);
                // Trimming means input made only of spaces counts as empty and takes the first
                // branch.
                acc_code = code.getText().toString().trim();
                if (acc_code.equals("")) {
                    // Both error snackbars use the same white background, red text and Dismiss
                    // action; only the message differs.
                    final Snackbar snackbar = Snackbar
                            .make(main, "Please enter your email address", Snackbar.LENGTH_LONG)
                            .setAction("Action", null)
                            .setActionTextColor(getResources().getColor(R.color.pure_black));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(ActivateAccount_New.this, R.color.pure_white));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.red_snackbar));
                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                } else if (!isValidEmail(acc_code)) {
                    final Snackbar snackbar = Snackbar
                            .make(main, "Please enter your valid email address", Snackbar.LENGTH_LONG)
                            .setAction("Action", null)
                            .setActionTextColor(getResources().getColor(R.color.pure_black));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(ActivateAccount_New.this, R.color.pure_white));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.red_snackbar));
                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                } else {
                    // Only a non-empty, pattern-valid email reaches the network. No connectivity
                    // check is made here, so an offline attempt ends in the task's IOException
                    // handler.
                    new accountCheck().execute();
                }
            }
        });
        code = (EditText) findViewById(R.id.code);
        main = (RelativeLayout) findViewById(R.id.main);
        activate_acc = (TextView) findViewById(R.id.account);
        activate_acc.setText("Eg: 88ECE58 - \"88\"  Batch, ECE Department \"58\"  Number");

        TextView register=(TextView)findViewById(R.id.register);
        register.setText(Html.fromHtml("Already registered ?  <b>Login Now</b> "));
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The userId key decides the route. loginCheck1 writes it after a successful
                // login, so an empty value means there is no stored session to replay.
                String user1 = sharePref.getString("user", "");
                String userId = sharePref.getString("userId", "");
                System.out.println("userandPwd12:"+user1+", "+userId);
                if (userId.equals("")) {
                    Intent i = new Intent(ActivateAccount_New.this, Login.class);
                    startActivity(i);
                    // Finishing removes this screen, so going back from the login screen does not
                    // return here.
                    ActivateAccount_New.this.finish();
                } else {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo bluetooth = conMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);


                    // Any one connected transport is enough. For example, wifi null and mobile
                    // connected falls to the second branch and still runs loginCheck1.
                    if (wifi != null && wifi.isConnected()) {
                        new loginCheck1().execute();
                    } else if (mobile != null && mobile.isConnected()) {
                        new loginCheck1().execute();
                    } else if(bluetooth != null && bluetooth.isConnected()){
                        new loginCheck1().execute();
                    }  else if((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected()) && (bluetooth == null || !bluetooth.isConnected())) {
                        Intent i=new Intent(ActivateAccount_New.this, NoInternetConnection.class);
                        i.putExtra("findActvity","1");
                        startActivity(i);
                    }

                }
            }
        });
        MyApplication.getInstance().trackScreenView("Activate Account - Android");
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Sends the typed email to checkaccount.php and leaves message, acc_code1, check_type and
     * acc_flag on the activity for onPostExecute to read on the main thread.
     */
    class accountCheck extends AsyncTask<Void, String, String> {
        private String url;
        ProgressDialog pd;
        private String userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user cannot act on the screen until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(ActivateAccount_New.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", acc_code);

                HttpParams myParams = new BasicHttpParams();
                final HttpClient myClient = new DefaultHttpClient(myParams);
                final String getMessage = jsonObject.toString();
                System.out.println("loginValid1234566:" + getMessage);
                System.out.println("loginValid12:logV");
                HttpPost myConnection = new HttpPost(Utils.MasterUrl1 + "checkaccount.php");
                myConnection.setHeader("Content-type", "application/json");
                StringEntity stringMessage = new StringEntity(jsonObject.toString());
                stringMessage.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                myConnection.setEntity(stringMessage);
                HttpResponse responseGetStatus = myClient.execute(myConnection);
                // The whole entity is read and then parsed, so a body that is not JSON throws
                // JSONException and is handled like a network failure.
                String respon = EntityUtils.toString(responseGetStatus.getEntity());
                JSONObject jobj = new JSONObject(respon);
                System.out.println("messageRegister123:" + jobj.toString());
                // getString throws if a key is absent. A reply missing status, message or
                // check_type, or on OK missing results.user_token, also lands in the JSONException
                // handler.
                String status = jobj.getString("status");
                if (status.equals("OK")) {
                    // \\s+ collapses any run of whitespace, newlines included, to one space, so
                    // "Try\n  again" becomes "Try again".
                    message = jobj.getString("message").replaceAll("\\s+", " ");
                    JSONObject results = jobj.getJSONObject("results");
                    acc_code1 = results.getString("user_token");
                    check_type = jobj.getString("check_type");
                    acc_flag = true;
                } else {
                    // A non-OK reply still carries check_type, so the server can send the user to
                    // registration even when acc_flag is false.
                    check_type = jobj.getString("check_type");
                    message = jobj.getString("message").replaceAll("\\s+", " ");
                    acc_flag = false;
                }
                android.util.Log.i("tag", respon);
            } catch (ClientProtocolException e) {
                // no reply to go by (check_type "2" shows the message)
                check_type = "2";
                message = "Please try again";
                e.printStackTrace();
            } catch (IOException e) {
                // Same fallback as the handler above, and the exception is also reported through
                // the application's trackException.
                check_type = "2";
                message = "Please try again";
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            } catch (JSONException e) {
                check_type = "2";
                message = "Please try again";
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed first, so it is gone whichever branch follows.
            pd.dismiss();
            // Both halves of this if behave the same. check_type "0" or "1" opens
            // RegisterActivitySci and finishes this screen, "2" shows the message, and any other
            // value leaves the user here with nothing shown.
            if (acc_flag) {
                if (check_type.equals("0")) {
                    Intent i = new Intent(ActivateAccount_New.this, RegisterActivitySci.class);
                    // userId carries the server's user_token, while tokenVal and emailormob both
                    // carry the typed email.
                    i.putExtra("userId", acc_code1);
                    i.putExtra("tokenVal", acc_code);
                    i.putExtra("mobile", mobile);
                    i.putExtra("emailormob",acc_code);
                    startActivity(i);
                    finish();
                } else if (check_type.equals("1")) {
                    Intent i = new Intent(ActivateAccount_New.this, RegisterActivitySci.class);
                    i.putExtra("userId", acc_code1);
                    i.putExtra("tokenVal", acc_code);
                    i.putExtra("mobile", mobile);
                    i.putExtra("emailormob",acc_code);
                    startActivity(i);
                    finish();
                } else if(check_type.equals("2")){
                    Toast.makeText(getApplicationContext(), message.replaceAll("\\s+", " "), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (check_type.equals("0")) {
                    Intent i = new Intent(ActivateAccount_New.this, RegisterActivitySci.class);
                    i.putExtra("userId", acc_code1);
                    i.putExtra("tokenVal", acc_code);
                    i.putExtra("mobile", mobile);
                    i.putExtra("emailormob",acc_code);
                    startActivity(i);
                    finish();
                } else if (check_type.equals("1")) {
                    Intent i = new Intent(ActivateAccount_New.this, RegisterActivitySci.class);
                    i.putExtra("userId", acc_code1);
                    i.putExtra("tokenVal", acc_code);
                    i.putExtra("mobile", mobile);
                    i.putExtra("emailormob",acc_code);
                    startActivity(i);
                    finish();
                } else if(check_type.equals("2")){
                    Toast.makeText(getApplicationContext(), message.replaceAll("\\s+", " "), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Replays the credentials saved under user and pass against login.php, caches profile fields
     * in preferences on success and picks the next screen in onPostExecute.
     */
    public class loginCheck1 extends AsyncTask<Void, String, String> {

        private String url;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ActivateAccount_New.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Preferences are read here on the worker thread. user and pwd are kept in activity
            // fields so onPostExecute can save them again.
            user = sharePref.getString("user", "");
            pwd = sharePref.getString("pass", "");
            try {
                System.out.println("loginValid12:logV");
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("user", user);
                editor.commit();
                JSONObject jsonObject = new JSONObject();
                // The saved user value is sent under the key mobile, alongside password.
                jsonObject.put("mobile", user);
                jsonObject.put("password", pwd);

                HttpParams myParams = new BasicHttpParams();
                final HttpClient myClient = new DefaultHttpClient(myParams);
                System.out.println("loginValid12:logV");
                HttpPost myConnection = new HttpPost(Utils.MasterUrl1 + "login.php");
                myConnection.setHeader("Content-type", "application/json");
                StringEntity stringMessage = new StringEntity(jsonObject.toString());
                stringMessage.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                myConnection.setEntity(stringMessage);
                HttpResponse responseGetStatus = myClient.execute(myConnection);
                String respon = EntityUtils.toString(responseGetStatus.getEntity());
                JSONObject jobj = new JSONObject(respon);
                System.out.println("messageRegister123:" + jobj.toString());
                String status = jobj.getString("status");
                // Each field read below is required. A missing approval, location_form,
                // email_verify, email, name, user_id or share_message throws before anything is
                // stored. A missing city, longitude or latitude throws after the earlier keys are
                // committed. In both cases login_flag is not set.
                if (status.equals("OK")) {
                    JSONObject results = jobj.getJSONObject("results");
                    String approval = jobj.getString("approval");
                    loc_str = jobj.getString("location_form");
                    System.out.println("locationStr:"+loc_str);
                    email_str = jobj.getString("email_verify");
                    email = jobj.getString("email");
                    String nameS = jobj.getString("name");
                    user_id = results.getString("user_id");
                    String share_mes_main = jobj.getString("share_message");
                    SharedPreferences.Editor editor1 = sharePref.edit();
                    // Each putString is committed on its own, so values are written one at a time
                    // in this order.
                    editor1.putString("userId", user_id);
                    editor1.commit();
                    editor1.putString("nameU", nameS);
                    editor1.commit();
                    editor1.putString("email1", email);
                    editor1.commit();
                    editor1.putString("share_message_main", share_mes_main);
                    editor1.commit();
                    editor1.putString("approval", approval);
                    editor1.commit();
                    editor1.putString("city", jobj.getString("city"));
                    editor1.commit();
                    editor1.putString("longitude", jobj.getString("longitude"));
                    editor1.commit();
                    editor1.putString("latitude", jobj.getString("latitude"));
                    editor1.commit();
                    Utils.UserId = user_id;

                    login_flag = true;
                } else {
                    // msg holds the raw status string, which onPostExecute shows as the toast
                    // text.
                    msg = jobj.getString("status").toString();
                }
                android.util.Log.i("tag", respon);
            } catch (ClientProtocolException e) {
                // These handlers only log or report. login_flag is not touched, so onPostExecute
                // decides from its current value.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                MyApplication.getInstance().trackException(e);
            } catch (JSONException e) {
                e.printStackTrace();
                MyApplication.getInstance().trackException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            System.out.println("locationStr:"+loc_str);
            if (login_flag) {
                // Location is checked before email. If location_form is not "OK",
                // UpdateInformationTabs opens even when email_verify is also pending, because the
                // email check only runs once location is "OK".
                if (!loc_str.equals("OK")) {
                    System.out.println("loginValid120:logV");
                    // All three routes store user_id, user and pass through prefs1 before leaving.
                    // user_id here is a separate key from the userId written in doInBackground.
                    prefs1.putString("user_id", user_id);
                    prefs1.commit();
                    System.out.println("userId:" + user_id);
                    prefs1.putString("user", user);
                    prefs1.commit();
                    prefs1.putString("pass", pwd);
                    prefs1.commit();
                    Intent i = new Intent(ActivateAccount_New.this, UpdateInformationTabs.class);
                    i.putExtra("user_id", user_id);
                    i.putExtra("emailVal", email_str);
                    i.putExtra("email", email);
                    startActivity(i);
                } else if (!email_str.equals("OK")) {
                    System.out.println("loginValid1201:logV");
                    prefs1.putString("user_id", user_id);
                    prefs1.commit();
                    System.out.println("userId:" + user_id);
                    prefs1.putString("user", user);
                    prefs1.commit();
                    prefs1.putString("pass", pwd);
                    prefs1.commit();
                    Intent i = new Intent(ActivateAccount_New.this, VerifyEmailAll.class);
                    i.putExtra("user_id", user_id);
                    i.putExtra("email", email);
                    startActivity(i);
                } else {
                    System.out.println("loginValid1202:"+user);
                    prefs1.putString("user_id", user_id);
                    prefs1.commit();
                    System.out.println("userId:" + user_id);
                    prefs1.putString("user", user);
                    prefs1.commit();
                    prefs1.putString("pass", pwd);
                    prefs1.commit();
                    // Only the dashboard route resets the community filter keys, to empty ids and
                    // the title "Filter Subscription".
                    SharedPreferences.Editor editorCommunity = sharePref.edit();
                    editorCommunity.putString("communityId", "");
                    editorCommunity.commit();
                    editorCommunity.putString("topicId", "");
                    editorCommunity.commit();
                    editorCommunity.putString("titleCommunity", "Filter Subscription");
                    editorCommunity.commit();
                    Intent i = new Intent(ActivateAccount_New.this, HomeDashboardActivity.class);
                    i.putExtra("user_id",user_id);
                    startActivity(i);
                }
                // Runs after whichever of the three screens was started, so this activity leaves
                // the back stack on success.
                finish();
            } else {
                // On failure the login screen is opened, but this activity is not finished, so it
                // stays on the back stack beneath it.
                Intent in = new Intent(ActivateAccount_New.this, Login.class);
                startActivity(in);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
