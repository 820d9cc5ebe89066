/*
 * Lets a user start account activation by entering an email address, or jump to login, and talks
 * to the server through two background tasks. The send button checks the address locally with
 * isValidEmail, then accountCheck posts it to checkaccount.php. Depending on the returned
 * check_type, it either opens RegisterActivitySci with the email and the returned user_token or
 * shows the server's message. The login link opens the Login screen, or, when a userId is already
 * saved, runs loginCheck1 with the stored user and password against login.php and routes to
 * profile completion, email verification or the home dashboard. Both tasks hand results to their
 * onPostExecute through fields of the activity, written on the worker thread and read afterwards
 * on the UI thread.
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
import android.util.Log;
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

public class ActivateAccount extends AppCompatActivity {

    EditText code;
    ImageView back, close;
    TextView forgotRollNo, post, activate_acc, login;
    RelativeLayout main;
    /**
     * acc_code is the trimmed email typed by the user, acc_code1 the user_token returned by
     * checkaccount.php, and check_type the server's routing code read by
     * accountCheck.onPostExecute.
     */
    String acc_code = "", acc_code1 = "", check_type = "";
    /**
     * acc_flag records whether checkaccount.php answered with status OK.
     */
    boolean acc_flag = false, reg = true;
    /**
     * mobile is sent as the "mobile" extra to RegisterActivitySci and starts as "0"; message holds
     * the text shown in the check_type "2" toast.
     */
    String mobile = "0", message;
    Toolbar mToolbar;
    /**
     * sharePref is the private "app" preferences file; prefs1 is one editor over it, created in
     * onCreate and reused by loginCheck1.onPostExecute.
     */
    SharedPreferences sharePref;
    SharedPreferences.Editor prefs1;
    /**
     * Login results copied out of the login.php reply by loginCheck1.doInBackground so that
     * onPostExecute can pick the next screen; user and pwd come from the saved preferences.
     */
    String loc_str, email_str, email, user, pwd, msg, user_id;
    /**
     * Set only when login.php replies with status OK; onPostExecute uses it to choose between
     * moving on and going back to the Login screen.
     */
    boolean login_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_account);

        TextView title = (TextView) findViewById(R.id.title);

        TextView cancel = (TextView) findViewById(R.id.cancel);
        // Both the cancel text and the close icon just finish the activity, returning to whatever
        // screen launched it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forgotRollNo = (TextView) findViewById(R.id.forgotRollNo);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FindRollNumber opens on top without finishing this activity, so back returns here.
        forgotRollNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivateAccount.this, FindRollNumber.class);
                startActivity(intent);
            }
        });
        post = (TextView) findViewById(R.id.ver_mob_new);
        // Preferences and editor are created before any listener can fire, because the register
        // listener and loginCheck1 read and write through them.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        prefs1 = sharePref.edit();
        // Validates in two stages before touching the network: empty input and then a malformed
        // address each show a white snackbar with red text and a Dismiss action, and only a valid
        // address starts accountCheck.
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.hideKeyboard(ActivateAccount.this);
                // code and main are assigned further down in onCreate; this works because a click
                // can only arrive after onCreate has returned.
                acc_code = code.getText().toString().trim();
                if (acc_code.equals("")) {
                    // The placeholder "Action" is replaced by the Dismiss action set below, since
                    // a snackbar holds one action; its text is black on the white background.
                    final Snackbar snackbar = Snackbar.make(main, "Please enter your email address", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).setActionTextColor(getResources().getColor(R.color.pure_black));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(ActivateAccount.this, R.color.pure_white));
                    TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.red_snackbar));
                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                } else if (!isValidEmail(acc_code)) {
                    final Snackbar snackbar = Snackbar.make(main, "Please enter your valid email address", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).setActionTextColor(getResources().getColor(R.color.pure_black));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(ActivateAccount.this, R.color.pure_white));
                    TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.red_snackbar));
                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                } else {
                    // Network work runs off the UI thread; accountCheck reads acc_code from the
                    // field set just above.
                    new accountCheck().execute();
                }
            }
        });
        code = (EditText) findViewById(R.id.code);
        main = (RelativeLayout) findViewById(R.id.main);

        activate_acc = (TextView) findViewById(R.id.account);
        activate_acc.setText("Eg: 88ECE58 - \"88\"  Batch, ECE Department \"58\"  Number");
        TextView register = (TextView) findViewById(R.id.register);
        // Html.fromHtml renders the <b> tag so that "Login Now" appears bold.
        register.setText(Html.fromHtml("Already registered ?  <b>Login Now</b> "));
        // A saved userId decides the path: without one the user goes to the Login screen and this
        // activity finishes; with one the stored credentials are replayed through loginCheck1,
        // provided a network is up.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user = sharePref.getString("user", "");
                String user_id = sharePref.getString("userId", "");
                System.out.println("userandPwd12:" + user + ", " + user_id);
                if (user_id.equals("")) {
                    Intent intent = new Intent(ActivateAccount.this, Login.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Checks Wi-Fi, mobile and Bluetooth in turn, and any one reporting connected
                    // starts loginCheck1; getNetworkInfo can return null for a type the device
                    // lacks, hence the null checks.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiNwInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileNwInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo bluetoothNwInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
                    if (wifiNwInfo != null && wifiNwInfo.isConnected()) {
                        new loginCheck1().execute();
                    } else if (mobileNwInfo != null && mobileNwInfo.isConnected()) {
                        new loginCheck1().execute();
                    } else if (bluetoothNwInfo != null && bluetoothNwInfo.isConnected()) {
                        new loginCheck1().execute();
                    } else if ((wifiNwInfo == null || !wifiNwInfo.isConnected()) && (mobileNwInfo == null || !mobileNwInfo.isConnected()) && (bluetoothNwInfo == null || !bluetoothNwInfo.isConnected())) {
                        Intent intent = new Intent(ActivateAccount.this, NoInternetConnection.class);
                        intent.putExtra("findActvity", "1");
                        startActivity(intent);
                    }
                }
            }
        });

        // Reports a view of this screen through MyApplication's tracker.
        MyApplication.getInstance().trackScreenView("Activate Account - Android");

    }

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Posts the entered email to checkaccount.php and leaves the verdict in the activity's
     * acc_flag, check_type, acc_code1 and message fields for onPostExecute.
     */
    class accountCheck extends AsyncTask<Void, String, String> {
        private String url;
        ProgressDialog pd;
        private String userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ActivateAccount.this);
            pd.setMessage("Please wait...");
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it,
            // even when the request fails.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("item", acc_code);

                HttpParams httpParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParams);

                String jsonStr = json.toString();
                System.out.println("loginValid1234566:" + jsonStr);
                System.out.println("loginValid12:logV");

                // Utils.MasterUrl1 supplies the server base; the body is marked application/json
                // both in the request header and as the entity's content encoding header.
                HttpPost httppost = new HttpPost(Utils.MasterUrl1 + "checkaccount.php");
                httppost.setHeader("Content-type", "application/json");
                StringEntity entity = new StringEntity(json.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(entity);
                // Blocking call on the worker thread; a transport failure lands in one of the
                // catch branches below.
                HttpResponse response = client.execute(httppost);
                String jsonResult = EntityUtils.toString(response.getEntity());
                // The reply must be a JSON object with status, message and check_type; a missing
                // key raises JSONException and falls into the retry branch.
                JSONObject object = new JSONObject(jsonResult);
                System.out.println("messageRegister123:" + object.toString());
                // On OK the token under results.user_token is kept for the registration screen;
                // any other status still supplies check_type and message so onPostExecute can
                // route the user.
                if (object.getString("status").equals("OK")) {
                    // Runs of whitespace, including line breaks, collapse to one space, so "Email
                    // not\nfound" becomes "Email not found".
                    message = (object.getString("message").replaceAll("\\s+", " "));
                    JSONObject results_object = object.getJSONObject("results");
                    acc_code1 = results_object.getString("user_token");
                    check_type = object.getString("check_type");
                    acc_flag = true;
                } else {
                    check_type = object.getString("check_type");
                    message = (object.getString("message").replaceAll("\\s+", " "));
                    acc_flag = false;
                }
                Log.i("tag", jsonResult);
            } catch (ClientProtocolException e) {
                // no reply to go by (check_type "2" shows the message)
                check_type = "2";
                message = "Please try again";
                e.printStackTrace();
            } catch (IOException e) {
                // Each failure branch forces check_type "2" with a generic message, so
                // onPostExecute shows a toast instead of navigating; only the IOException branch
                // also reports through MyApplication.
                check_type = "2";
                message = "Please try again";
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            } catch (JSONException e) {
                check_type = "2";
                message = "Please try again";
                e.printStackTrace();
            }
            // Returns null because results travel through the activity fields rather than the
            // AsyncTask result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // check_type alone decides the outcome in either branch of acc_flag: "0" and "1" open
            // RegisterActivitySci with the user_token as userId and the email as both tokenVal and
            // emailormob, while "2" shows message as a toast and keeps this screen open. Any other
            // value does nothing visible beyond closing the dialog.
            if (acc_flag) {
                if (check_type.equals("0")) {
                    Intent intent = new Intent(ActivateAccount.this, RegisterActivitySci.class);
                    intent.putExtra("userId", acc_code1);
                    intent.putExtra("tokenVal", acc_code);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("emailormob", acc_code);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so back from registration
                    // does not return here.
                    finish();
                } else if (check_type.equals("1")) {
                    Intent intent = new Intent(ActivateAccount.this, RegisterActivitySci.class);
                    intent.putExtra("userId", acc_code1);
                    intent.putExtra("tokenVal", acc_code);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("emailormob", acc_code);
                    startActivity(intent);
                    finish();
                } else if (check_type.equals("2")) {
                    Toast.makeText(getApplicationContext(), message.replaceAll("\\s+", " "), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (check_type.equals("0")) {
                    Intent intent = new Intent(ActivateAccount.this, RegisterActivitySci.class);
                    intent.putExtra("userId", acc_code1);
                    intent.putExtra("tokenVal", acc_code);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("emailormob", acc_code);
                    startActivity(intent);
                    finish();
                } else if (check_type.equals("1")) {
                    Intent intent = new Intent(ActivateAccount.this, RegisterActivitySci.class);
                    intent.putExtra("userId", acc_code1);
                    intent.putExtra("tokenVal", acc_code);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("emailormob", acc_code);
                    startActivity(intent);
                    finish();
                } else if (check_type.equals("2")) {
                    Toast.makeText(getApplicationContext(), message.replaceAll("\\s+", " "), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Replays the saved user and pass against login.php; on success it stores profile details in
     * preferences and sets login_flag, which onPostExecute uses to pick the next screen.
     */
    public class loginCheck1 extends AsyncTask<Void, String, String> {
        private String url;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ActivateAccount.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Credentials are read from the "app" preferences; if a key is absent, an empty string
            // is sent in its place.
            user = sharePref.getString("user", "");
            pwd = sharePref.getString("pass", "");
            try {
                System.out.println("loginValid12:logV");
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("user", user);
                editor.commit();

                JSONObject json = new JSONObject();
                // The stored user value goes out under the JSON key "mobile" alongside "password".
                json.put("mobile", user);
                json.put("password", pwd);

                HttpParams httpParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParams);

                System.out.println("loginValid1234566:" + user);
                System.out.println("loginValid12:logV");

                HttpPost httppost = new HttpPost(Utils.MasterUrl1 + "login.php");
                httppost.setHeader("Content-type", "application/json");
                StringEntity entity = new StringEntity(json.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(entity);
                HttpResponse response = client.execute(httppost);
                String jsonResult = EntityUtils.toString(response.getEntity());
                JSONObject object = new JSONObject(jsonResult);
                System.out.println("messageRegister123:" + object.toString());
                // On OK the top-level keys location_form, email_verify, email, name,
                // share_message, approval, city, longitude and latitude, plus results.user_id,
                // must all be present; a missing one throws JSONException before login_flag is
                // set, so the attempt counts as failed.
                if (object.getString("status").equals("OK")) {
                    JSONObject results_object = object.getJSONObject("results");
                    String approval = object.getString("approval");
                    loc_str = object.getString("location_form");
                    System.out.println("locationStr:" + loc_str);
                    email_str = object.getString("email_verify");
                    email = object.getString("email");
                    String name = object.getString("name");
                    user_id = results_object.getString("user_id");
                    String messageU = object.getString("share_message");
                    // Each commit writes the pending value to disk synchronously on this worker
                    // thread.
                    SharedPreferences.Editor editor1 = sharePref.edit();
                    editor1.putString("userId", user_id);
                    editor1.commit();
                    editor1.putString("nameU", name);
                    editor1.commit();
                    editor1.putString("email1", email);
                    editor1.commit();
                    editor1.putString("share_message_main", messageU);
                    editor1.commit();
                    editor1.putString("approval", approval);
                    editor1.commit();
                    editor1.putString("city", object.getString("city"));
                    editor1.commit();
                    editor1.putString("longitude", object.getString("longitude"));
                    editor1.commit();
                    editor1.putString("latitude", object.getString("latitude"));
                    editor1.commit();
                    // Keeps the id in the static Utils.UserId as well as in preferences.
                    Utils.UserId = user_id;
                    login_flag = true;
                } else {
                    // On a non-OK reply the status text itself becomes the toast shown over the
                    // Login screen.
                    msg = object.getString("status").toString();
                }
                Log.i("tag", jsonResult);
            } catch (ClientProtocolException e) {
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            System.out.println("locationStr:" + loc_str);
            // The order of checks matters: an incomplete location form goes to
            // UpdateInformationTabs first, then an unverified email goes to VerifyEmailAll, and
            // only when both are "OK" does the user reach HomeDashboardActivity. Each path first
            // saves user_id, user and pass through prefs1.
            if (login_flag) {
                if (!loc_str.equals("OK")) {
                    System.out.println("loginValid120:logV");
                    prefs1.putString("user_id", user_id);
                    prefs1.commit();
                    System.out.println("userId:" + user_id);
                    prefs1.putString("user", user);
                    prefs1.commit();
                    prefs1.putString("pass", pwd);
                    prefs1.commit();
                    Intent intent = new Intent(ActivateAccount.this, UpdateInformationTabs.class);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("emailVal", email_str);
                    intent.putExtra("email", email);
                    startActivity(intent);
                } else if (!email_str.equals("OK")) {
                    System.out.println("loginValid1201:logV");
                    prefs1.putString("user_id", user_id);
                    prefs1.commit();
                    System.out.println("userId:" + user_id);
                    prefs1.putString("user", user);
                    prefs1.commit();
                    prefs1.putString("pass", pwd);
                    prefs1.commit();
                    Intent intent = new Intent(ActivateAccount.this, VerifyEmailAll.class);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("email", email);
                    startActivity(intent);
                } else {
                    System.out.println("loginValid1202:" + user);
                    prefs1.putString("user_id", user_id);
                    prefs1.commit();
                    System.out.println("userId:" + user_id);
                    prefs1.putString("user", user);
                    prefs1.commit();
                    prefs1.putString("pass", pwd);
                    prefs1.commit();
                    // Clears communityId and topicId and sets the default filter title before
                    // opening the dashboard.
                    SharedPreferences.Editor editor1 = sharePref.edit();
                    editor1.putString("communityId", "");
                    editor1.commit();
                    editor1.putString("topicId", "");
                    editor1.commit();
                    editor1.putString("titleCommunity", "Filter Subscription");
                    editor1.commit();
                    Intent intent = new Intent(ActivateAccount.this, HomeDashboardActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                }
                // A successful login closes this screen, whichever destination was chosen.
                finish();
            } else {
                // On failure the Login screen opens and the toast shows msg; this activity is not
                // finished, so back returns here.
                Intent intent = new Intent(ActivateAccount.this, Login.class);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
