/*
 * Landing screen that, when it starts, checks the server version and maintenance state and then
 * either opens a follow-up screen or waits for the user. onCreate reads stored credentials and
 * tokens, launches versionCheck when wifi, mobile or bluetooth is connected, and wires the
 * buttons. versionCheck routes to AppMaintenance or VersionChecker, or starts verifyCodeCheck when
 * a stored token exists; that task opens an email or account verification screen. The login button
 * starts loginCheck1, which posts the stored mobile and password to the server and routes by the
 * returned location and email flags. The tasks pass results to their onPostExecute through shared
 * activity fields such as login_flag, ver, loc_str, email_str, user_id and msg, not through return
 * values.
 */
package com.ixreren.alumni;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPage extends AppCompatActivity {
	Button login, register;
	/**
	 * Two preference files are used: prefs and prefs1 read and write "MyPref", while sharePref
	 * (set later in onCreate) reads and writes "app"; the login click reads "app", but the login
	 * task sends the user and pwd values read from "MyPref".
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefs1;
	ConnectionDetector cd;
	private ProgressDialog mProgressDialog;
	/**
	 * Both are read from "MyPref" with the literal string "null" as default, and versionCheck
	 * compares token against that literal to decide whether a stored token exists.
	 */
	String token, otp;
	/**
	 * login_flag is set by versionCheck when the server version matches and by the login tasks on
	 * a successful login, and each onPostExecute reads it to pick the next screen; ver is set only
	 * by verifyCodeCheck.
	 */
	boolean login_flag = false, reg = true, ver = false;
	Bundle b;
	SharedPreferences sharePref;
	Button activateAcc;
	String user, pwd;
	TextView help, activate,registerActivate;
	String version_flag = "1";
	private GoogleApiClient mGoogleApiClient;
	private static final int PERMISSION_REQUEST_CODE = 1;
	private static final int RC_SIGN_IN = 9001;
	private static final String TAG = "SignInActivity";
	String logout;
	String updt;
	/**
	 * These start as empty strings so the equals("OK") checks in onPostExecute cannot hit null
	 * before a login response fills them.
	 */
	String loc_str = "", msg = "", user_id, email_str = "", email = "";
	/**
	 * Stays empty unless versionCheck parses a response, so the "1" check in its onPostExecute is
	 * false when the request fails.
	 */
	String app_maintenance = "", app_maintenance_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page_new);
		// Reset to "1" first, then replaced by the "id" extra when the intent carries extras;
		// getString gives null if the bundle has no "id" key.
		version_flag = "1";
		prefs = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		prefs1 = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE).edit();
		b = getIntent().getExtras();
		if (b != null)
			version_flag = b.getString("id");
		// registerActivate opens ActivateAccount, while activateAcc uses the register button id
		// and opens ActivateAccount_New; login, register and activateAcc reach the same view
		// lookup.
		registerActivate = (TextView) findViewById(R.id.registerActivate);
		activateAcc = (Button) findViewById(R.id.register);

		login = (Button) findViewById(R.id.login);
		register = (Button) findViewById(R.id.register);
		activate = (TextView) findViewById(R.id.acc_act);
		help = (TextView) findViewById(R.id.help);

		activateAcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(MainPage.this, ActivateAccount_New.class);
				startActivity(in);
			}
		});

		registerActivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(MainPage.this, ActivateAccount.class);
				startActivity(in);
			}
		});

		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		MyApplication.getInstance().trackScreenView("Landing Screen - Android");
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MainPage.this, HelpActivity.class);
				startActivity(i);
			}
		});
		cd = new ConnectionDetector(getApplicationContext());
		// These copies are what loginCheck1 later sends and copies back into both preference
		// files.
		token = prefs.getString("token", "null");
		otp = prefs.getString("otp_type", "null");
		user = prefs.getString("user", "");
		pwd = prefs.getString("pass", "");
		System.out.println("userandPwd:" + user);
		// Check wifi, mobile data and bluetooth tethering before contacting the server
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device lacks, so each check tests for
		// null before isConnected.
		android.net.NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		android.net.NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		android.net.NetworkInfo bluetooth = conMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

		// At most one versionCheck starts, since the three branches are exclusive and all start
		// the same task.
		if (wifi != null && wifi.isConnected()) {
			new versionCheck().execute();
		} else if (mobile != null && mobile.isConnected()) {
			new versionCheck().execute();
		} else if (bluetooth != null && bluetooth.isConnected()) {
			new versionCheck().execute();
		} else if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())
				&& (bluetooth == null || !bluetooth.isConnected())) {
			// Reached when none of the three network types is connected; this condition is the
			// exact opposite of the three before it.
			Intent no = new Intent(this, NoInternetConnection.class);
			no.putExtra("findActvity", "1");
			startActivity(no);
		}
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// These locals shadow the fields only inside this listener; only userId decides
				// the branch, and an empty userId means no successful login has been stored in
				// "app".
				String user = sharePref.getString("user", "");
				String pwd = sharePref.getString("pass", "");
				String userId = sharePref.getString("userId", "");
				System.out.println("userandPwd12:" + user + ", " + userId);
				if (userId.equals("")) {
					// Each commit writes synchronously, so every counter key is gone from "app"
					// before the Login screen opens.
					SharedPreferences.Editor prefEditDefault = sharePref.edit();
					prefEditDefault.remove("inc5");
					prefEditDefault.commit();
					prefEditDefault.remove("vis_cou0");
					prefEditDefault.commit();
					prefEditDefault.remove("vis_cou");
					prefEditDefault.commit();
					prefEditDefault.remove("inc1");
					prefEditDefault.commit();
					prefEditDefault.remove("inc2");
					prefEditDefault.commit();
					prefEditDefault.remove("inc3");
					prefEditDefault.commit();
					prefEditDefault.remove("vis_cou1");
					prefEditDefault.commit();
					prefEditDefault.remove("vis_cou2");
					prefEditDefault.commit();
					prefEditDefault.remove("inc4");
					prefEditDefault.commit();
					Intent in = new Intent(MainPage.this, Login.class);
					startActivity(in);
				} else {
					System.out.println("loginValid:logV");
					// Same three-way network test as in onCreate, here choosing between the login
					// task and the no-connection screen.
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					android.net.NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					android.net.NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					android.net.NetworkInfo bluetooth = conMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

					if (wifi != null && wifi.isConnected()) {
						new loginCheck1().execute();
					} else if (mobile != null && mobile.isConnected()) {
						new loginCheck1().execute();
					} else if (bluetooth != null && bluetooth.isConnected()) {
						new loginCheck1().execute();
					} else if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())
							&& (bluetooth == null || !bluetooth.isConnected())) {
						Intent no = new Intent(MainPage.this, NoInternetConnection.class);
						no.putExtra("findActvity", "1");
						startActivity(no);
					}
				}
			}
		});
		activate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(MainPage.this, ActivateAccount.class);
				startActivity(in);
			}
		});
		// Runtime permission checks apply from API 23 (M); on older versions the manifest grant is
		// enough, so nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!checkPermission()) {
				requestPermission();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// finish() ends this activity before the default back handling runs on it.
		finish();
		super.onBackPressed();
	}

	/**
	 * Fetches url with a blocking GET and then through JSONfunctions, logging the body; the task
	 * returns null and its onPostExecute only dismisses the dialog.
	 */
	class verifyCodeCheck1 extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			// Loosens the thread policy for this worker thread so blocking network calls are not
			// flagged.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			try {
				System.out.println("webserviceClose:hello");
				HttpClient client = new DefaultHttpClient();
				HttpGet request = new HttpGet(this.url);
				ResponseHandler<String> handler = new BasicResponseHandler();
				try {
					// BasicResponseHandler returns the body as a string and throws
					// HttpResponseException, a ClientProtocolException, for status 300 or above,
					// leaving result empty.
					result = client.execute(request, handler);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				System.out.println("webserviceClose:hello1, " + result);
				JSONfunctions.getJSONfromURL(url);
			} catch (Exception e) {
				Log.e("log_tag", "Error converting result " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (ver) {

			}
		}
	}

	/**
	 * Logs in with the user and pwd fields on a background thread, stores the profile fields the
	 * server returns into "app", and routes to the next screen in onPostExecute.
	 */
	public class loginCheck1 extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// the flag may still be set by the version check
			login_flag = false;
			try {


				System.out.println("loginValid12:logV");
				// The credentials are saved into "app" before the request, so they persist even
				// when the login then fails.
				SharedPreferences.Editor prefsEdit = sharePref.edit();
				prefsEdit.putString("user", user);
				prefsEdit.commit();
				prefsEdit.putString("pass", pwd);
				prefsEdit.commit();
				// Builds a body like {"mobile":"9876543210","password":"secret"} from the fields
				// read out of "MyPref" in onCreate.
				JSONObject jsonobj = new JSONObject();

				jsonobj.put("mobile", user);

				jsonobj.put("password", pwd);
				HttpParams httpParams = new BasicHttpParams();

				HttpClient client = new DefaultHttpClient(httpParams);
				System.out.println("loginValid1234566:" + user);
				System.out.println("loginValid12:logV");
				HttpPost request = new HttpPost(Utils.MasterUrl1 + "login.php");
				request.setHeader("Content-type", "application/json");
				// The JSON text goes in as the raw request entity, with the Content-type header
				// marking it as JSON.
				StringEntity entity = new StringEntity(jsonobj.toString());
				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				request.setEntity(entity);
				HttpResponse httpresponse = client.execute(request);
				HttpEntity entitys = httpresponse.getEntity();

				String response = EntityUtils.toString(entitys);

				// A non-JSON body throws JSONException here, which is caught below and leaves
				// login_flag false.
				JSONObject json_data = new JSONObject(response);
				System.out.println("messageRegister123:"+json_data.toString());
					String resultCheck = json_data.getString("status");
					if (resultCheck.equals("OK")) {
						// Every key read in this block must be present: getString and
						// getJSONObject throw JSONException for a missing key, which skips the
						// rest and leaves login_flag false.
						JSONObject result = json_data.getJSONObject("results");
						String appoval = json_data.getString("approval");
						loc_str = json_data.getString("location_form");
						System.out.println("locationStr:"+loc_str);
						email_str = json_data.getString("email_verify");
						email = json_data.getString("email");
						String namVal = json_data.getString("name");
						user_id = result.getString("user_id");
						String share = json_data.getString("share_message");
						// Each commit saves at once, so values written before a later missing key
						// throws stay stored in "app".
						SharedPreferences.Editor prefEditDefault = sharePref.edit();
						prefEditDefault.putString(
								"userId", user_id);
						prefEditDefault.commit();
						prefEditDefault.putString(
								"nameU", namVal);
						prefEditDefault.commit();
						prefEditDefault.putString(
								"email1", email);
						prefEditDefault.commit();
						prefEditDefault.putString(
								"share_message_main", share);
						prefEditDefault.commit();
						prefEditDefault.putString("approval", appoval);
						prefEditDefault.commit();
						prefEditDefault.putString("city", json_data.getString("city"));
						prefEditDefault.commit();
						prefEditDefault.putString("longitude", json_data.getString("longitude"));
						prefEditDefault.commit();
						prefEditDefault.putString("latitude", json_data.getString("latitude"));
						prefEditDefault.commit();

						Utils.UserId = user_id;
						// Set only after every field was read and saved, so the success flag
						// implies a complete profile and a set Utils.UserId.
						login_flag = true;
					} else
						msg = json_data.getString("status").toString();
				Log.i("tag", response);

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
			System.out.println("locationStr:"+loc_str);
			if (login_flag) {

				if(!loc_str.equals("OK")){
					System.out.println("loginValid120:logV");
					// Each branch copies user_id and the credentials into "MyPref" so the values
					// onCreate reads there match this login.
					prefs1.putString("user_id", user_id);
					prefs1.commit();
					System.out.println("userId:" + user_id);
					prefs1.putString("user", user);
					prefs1.commit();
					prefs1.putString("pass", pwd);
					prefs1.commit();
					Intent in = new Intent(MainPage.this, UpdateInformationTabs.class);
					in.putExtra("user_id", user_id);
					in.putExtra("emailVal", email_str);
					in.putExtra("email", email);
					startActivity(in);
				}else {
					if(!email_str.equals("OK")){
						System.out.println("loginValid1201:logV");
						prefs1.putString("user_id", user_id);
						prefs1.commit();
						System.out.println("userId:" + user_id);
						prefs1.putString("user", user);
						prefs1.commit();
						prefs1.putString("pass", pwd);
						prefs1.commit();
						Intent in= new Intent(MainPage.this, VerifyEmailAll.class);
						in.putExtra("user_id", user_id);
						in.putExtra("email", email);
						startActivity(in);
					}else {

						System.out.println("loginValid1202:"+user);
						prefs1.putString("user_id", user_id);
						prefs1.commit();
						System.out.println("userId:" + user_id);
						prefs1.putString("user", user);
						prefs1.commit();
						prefs1.putString("pass", pwd);
						prefs1.commit();
						// Before the dashboard opens, the community and topic filter in "app" is
						// reset to empty ids and the title "Filter Subscription".
						SharedPreferences.Editor prefEditDefault = sharePref.edit();
						prefEditDefault.putString(
								"communityId", "");
						prefEditDefault.commit();
						prefEditDefault.putString(
								"topicId", "");
						prefEditDefault.commit();
						prefEditDefault.putString(
								"titleCommunity", "Filter Subscription");
						prefEditDefault.commit();
						Intent in = new Intent(MainPage.this, HomeDashboardActivity.class);
						in.putExtra("user_id", user_id);
						startActivity(in);
					}
				}

				// The landing screen closes only after a successful login; on failure it stays on
				// the back stack under Login.
				finish();
			}
			else {
				// Any failure, including no connection, opens Login and shows msg, which may be
				// empty.
				Intent in = new Intent(MainPage.this, Login.class);
				startActivity(in);
				Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Same login request as loginCheck1, but it stores only userId, clears the counter keys on the
	 * dashboard path, does not finish this activity, and checks the connection before sending the
	 * user to Login.
	 */
	class loginCheck extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			System.out.println("loginValid12:logV");
			// Only user is written to "app" here, not the password.
			SharedPreferences.Editor prefsEdit = sharePref.edit();
			prefsEdit.putString("user", user);
			prefsEdit.commit();
			try {
				JSONObject jsonobj = new JSONObject();

				jsonobj.put("mobile", user);

				jsonobj.put("password", pwd);
				HttpParams httpParams = new BasicHttpParams();

				HttpClient client = new DefaultHttpClient(httpParams);
				System.out.println("loginValid1234566:" + user);
				System.out.println("loginValid12:logV");
				HttpPost request = new HttpPost(Utils.MasterUrl1 + "login.php");
				request.setHeader("Content-type", "application/json");
				StringEntity entity = new StringEntity(jsonobj.toString());
				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				request.setEntity(entity);
				HttpResponse httpresponse = client.execute(request);
				HttpEntity entitys = httpresponse.getEntity();

				String response = EntityUtils.toString(entitys);

				JSONObject json_data = new JSONObject(response);
				System.out.println("messageRegister123:"+json_data.toString());
				String resultCheck = json_data.getString("status");
				if (resultCheck.equals("OK")) {
					JSONObject result = json_data.getJSONObject("results");
					loc_str = json_data.getString("location_form");
					System.out.println("locationStr:"+loc_str);
					email_str = json_data.getString("email_verify");
					email = json_data.getString("email");
					user_id = result.getString("user_id");
					SharedPreferences.Editor prefEditDefault = sharePref.edit();
					prefEditDefault.putString(
							"userId", user_id);
					prefEditDefault.commit();

					Utils.UserId = user_id;
					login_flag = true;
				} else
					msg = json_data.getString("status").toString();
				Log.i("tag", response);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {

				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// login_flag is not reset in this task, so a true value left by versionCheck also
			// takes the success path.
			if (login_flag) {

				if(!loc_str.equals("OK")){

					Intent in = new Intent(MainPage.this, UpdateInformationTabs.class);
					in.putExtra("user_id", user_id);
					in.putExtra("emailVal", email_str);
					in.putExtra("email", email);
					startActivity(in);
				}else {
					if(!email_str.equals("OK")){

						Intent in= new Intent(MainPage.this, VerifyEmailAll.class);
						in.putExtra("user_id", user_id);
						in.putExtra("email", email);
						startActivity(in);
					}else {

						// Counter keys are cleared only when the dashboard will open; the other
						// two routes keep them.
						SharedPreferences.Editor prefEditDefault = sharePref.edit();
						prefEditDefault.remove("vis_cou");
						prefEditDefault.commit();
						prefEditDefault.remove("inc1");
						prefEditDefault.commit();
						prefEditDefault.remove("inc2");
						prefEditDefault.commit();
						prefEditDefault.remove("inc3");
						prefEditDefault.commit();
						prefEditDefault.remove("vis_cou1");
						prefEditDefault.commit();
						prefEditDefault.remove("vis_cou2");
						prefEditDefault.commit();
						prefEditDefault.remove("inc4");
						prefEditDefault.commit();
						prefEditDefault.putString(
								"communityId", "");
						prefEditDefault.commit();
						prefEditDefault.putString(
								"topicId", "");
						prefEditDefault.commit();
						prefEditDefault.putString(
								"titleCommunity", "Filter Subscription");
						prefEditDefault.commit();
						Intent in = new Intent(MainPage.this, HomeDashboardActivity.class);
						in.putExtra("user_id", user_id);
						startActivity(in);
					}
				}

			}
			else {
				// Without a connection only a toast is shown and the user stays on this screen.
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(getApplicationContext(),
							"Please check internet connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent in = new Intent(MainPage.this, Login.class);
					startActivity(in);
					Toast.makeText(getApplicationContext(), msg,
							Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}



	/**
	 * Asks the server whether the stored token is still valid and, if so, opens the verification
	 * screen matching the stored otp type.
	 */
	class verifyCodeCheck extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// With token "abc123" and otp "email" the request becomes MasterUrl +
				// "checklocaltoken.php?token=abc123&otp_type=email".
				url = Utils.MasterUrl + "checklocaltoken.php?token=" + token
						+ "&otp_type=" + otp;
				JSONObject json = JSONfunctions.getJSONfromURL(this.url);
				String resultCheck = json.getString("status");
				if (resultCheck.equals("OK")) {
					// ver stays false on any non-OK status or exception, and onPostExecute then
					// shows one of the error toasts.
					ver = true;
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
			if (ver) {
				// Only the exact value "email" opens VerifyEmail; any other otp, including the
				// default "null", opens VerifyAccount, and both receive the token as the "userId"
				// extra.
				if (otp.equals("email")) {
					Intent in = new Intent(MainPage.this, VerifyEmail.class);
					in.putExtra("userId", token);
					startActivity(in);
					finish();
				} else {
					Intent in = new Intent(MainPage.this, VerifyAccount.class);
					in.putExtra("userId", token);
					startActivity(in);
					finish();
				}
			} else if (!cd.isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(),
						"Please check internet connection", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getApplicationContext(), "Error while Login",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Reads the server's version, forced-update flag and maintenance state, saves the maintenance
	 * values into "app", and sets login_flag when the installed versionName matches.
	 */
	class versionCheck extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				url = Utils.MasterUrl + "appversion.php";
				System.out.println("URL display"+url);
				JSONObject json = JSONfunctions.getJSONfromURL(this.url);
				String resultCheck = json.getString("status");
				if (resultCheck.equals("OK")) {
					JSONObject result = json.getJSONObject("results");
					String version = result.getString("version");
					// updt is passed to VersionChecker as its "id" extra when the versions differ;
					// it stays unset if the request fails.
					updt = result.getString("compulsary_update");
					System.out.println("upDate:"+result.toString());
					app_maintenance=result.getString("app_maintenance");
					app_maintenance_time=result.getString("app_maintenance_time");
					System.out.println("app_maintTime:"+app_maintenance_time);
					SharedPreferences.Editor prefEditDefault = sharePref.edit();
					prefEditDefault.putString(
							"app_maintenance", app_maintenance);
					prefEditDefault.commit();
					prefEditDefault.putString(
							"app_maintenance_time", app_maintenance_time);
					prefEditDefault.commit();
					System.out.println("upDate:"+updt);
					PackageInfo pInfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					// The comparison uses versionName; a server version "2.3" matches only an
					// installed versionName of exactly "2.3".
					String versionCodeName = "" + pInfo.versionCode;
					String versior = pInfo.versionName;
					if (version.equals(versior)) {
						login_flag = true;
					}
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
			// This toast does not stop the routing below, which still runs with whatever the
			// failed request left in the fields.
			if (!cd.isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(),
						"Please check internet connection", Toast.LENGTH_SHORT)
						.show();
			}
			// Maintenance takes priority over the version check: "1" opens AppMaintenance and
			// closes this screen.
			if(app_maintenance.equals("1")){
				Intent in = new Intent(MainPage.this,
						AppMaintenance.class);
				startActivity(in);
				finish();
			} else {
				// A mismatch or a failed request leaves login_flag false and opens VersionChecker,
				// while this screen stays underneath.
				if (!login_flag) {
					Intent in = new Intent(MainPage.this,
							VersionChecker.class);
					in.putExtra("id", updt);
					startActivity(in);
				} else if (login_flag) {
					// The token is read again from "MyPref" so a value saved since onCreate is
					// used; without one nothing more happens and the user stays here.
					token = prefs.getString("token", "null");
					System.out.print("tokenVal:" + token);
					if (!token.equals("null")) {
						new verifyCodeCheck().execute();
					}
				} else if (!cd.isConnectingToInternet()) {
					Toast.makeText(getApplicationContext(),
							"Please check internet connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Error while Login", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
	// method for check permission
	private boolean checkPermission() {
		// Only fine location is checked; PERMISSION_GRANTED means the user has allowed it.
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	// show request permission for granted permission
	private void requestPermission() {
		// When the system says a rationale should be shown, only the toast appears and no
		// permission dialog is requested on this pass.
		if (ActivityCompat.shouldShowRequestPermissionRationale
				(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			Toast.makeText(this, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					PERMISSION_REQUEST_CODE);
		}
	}

	// result of request permission
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only PERMISSION_REQUEST_CODE is handled, and just the first grant result is looked at.
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0) {
					boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				}
				break;
		}
	}
}
