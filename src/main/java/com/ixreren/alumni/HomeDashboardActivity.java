/*
 * Runs the main dashboard of the alumni app. On creation it checks connectivity, loads the user's
 * profile summary in the background to fill the drawer header and toolbar badges, and, unless the
 * stored approval flag is "0", builds a four-tab pager whose start tab comes from the launching
 * intent. Drawer taps reach displayView through onDrawerItemSelected and mostly open other
 * activities. When a location provider is on and, on API 23+, fine location is already granted, it
 * starts the nested BackService, which geocodes the position every minute and notifies on entering
 * a new city. The activity, its task and the service share the "app" preferences file.
 */
package com.ixreren.alumni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixreren.fragments.Feeds;
import com.ixreren.fragments.HomeDashboardFragment;
import com.ixreren.fragments.MyTripsDrawerFragment;
import com.ixreren.fragments.OneFragment;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.FragmentDrawer;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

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
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDashboardActivity extends
		AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

	private static final int PERMISSION_REQUEST_CODE = 1;
	/**
	 * Public and static, so it outlives this instance. onCreate overwrites it with the "cFeeds"
	 * extra, which makes it null when the launching intent lacks that extra.
	 */
	public static String cFeeds = "1";
	DrawerLayout mDrawerLayout;
	NavigationView mNavigationView;
	FragmentManager mFragmentManager;
	FragmentTransaction mFragmentTransaction;
	SharedPreferences sharePref;
	LinearLayout linShare;
	TextView bell, friendReq, message, bellCount, reqCount, messageCount, share;
	Toolbar mToolbar;
	/**
	 * Badge counts kept as strings and filled by profilePicLoad. Being static, they keep the last
	 * fetched values across instances. A value of "0" hides the matching badge in onPostExecute.
	 */
	static String msg = "0", not = "0", req = "0";
	Fragment fragment = null;
	Context context = this;
	String title = "";
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Start tab index as text. The default "0" is Home. The approved path replaces it with the
	 * "commentnavigation" extra, which may be null; setupViewPager then catches the parse failure
	 * and the pager stays on tab 0.
	 */
	String commentnavigation = "0";
	/**
	 * Only a successful profile fetch sets this value for the bell badge.
	 */
	String notification_count="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_dashboard_fragment);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		bell = (TextView) mToolbar.findViewById(R.id.bell);
		friendReq = (TextView) mToolbar.findViewById(R.id.freiRquest);
		message = (TextView) mToolbar.findViewById(R.id.msg);
		bellCount = (TextView) mToolbar.findViewById(R.id.count_bell);
		reqCount = (TextView) mToolbar.findViewById(R.id.count_friend);
		messageCount = (TextView) mToolbar.findViewById(R.id.count_msg);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		share = (TextView) mToolbar.findViewById(R.id.share);
		bell = (TextView) mToolbar.findViewById(R.id.bell);
		hideKeyboard(HomeDashboardActivity.this);
		sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
		// A connection on Wi-Fi, mobile or Bluetooth starts the profile fetch; with none, the
		// NoInternetConnection screen opens on top. getNetworkInfo can return null for a network
		// type the device lacks, hence the null checks.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wif = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mob = connec
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo bluetooth = connec
				.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

		if (wif != null && wif.isConnected()) {
			new profilePicLoad().execute();
		} else if (mob != null && mob.isConnected()) {
			new profilePicLoad().execute();

		} else if (bluetooth != null && bluetooth.isConnected()) {

			new profilePicLoad().execute();
		} else {
			// if no network is available networkInfo will be null
			// otherwise check if we are connected
			Intent intent=new Intent(HomeDashboardActivity.this,NoInternetConnection.class);
			intent.putExtra("findActvity", "8");
			startActivity(intent);

		}

		bell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeDashboardActivity.this,NotificationList.class);
				startActivity(intent);
			}
		});

		// Opens a plain-text share chooser. The subject comes from resources and the body from the
		// stored "share_message_main" value, which is empty if it was never saved.
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.application_heading));
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,sharePref.getString("share_message_main", ""));
				startActivity(Intent.createChooser(sharingIntent,"Share Using"));
			}
		});

		// A provider check that throws leaves its flag false. BackService starts only if GPS or
		// network location is enabled. On API 23+ it also needs fine location already granted:
		// checkPermission only checks and never asks.
		LocationManager lm = null;
		boolean gps_enabled = false;
		boolean network_enabled = false;

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			LocationManager s = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			gps_enabled = s.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			LocationManager s1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			network_enabled = s1.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (!gps_enabled && !network_enabled) {


		}else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				System.out.println("dddddd:one");
				if (checkPermission()) {
					startService(new Intent(HomeDashboardActivity.this, BackService.class));

				}
			} else {
				System.out.println("dddddd:two");
				startService(new Intent(HomeDashboardActivity.this, BackService.class));
			}
		}

		MyApplication.getInstance().trackScreenView("Dashboard Screen - Android");

		// The badge and the icon below do the same thing. Because commit writes synchronously,
		// friendCircle=1 is saved before Messages starts with check 3 and refresh "3".
		reqCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor editor = sharePref.edit();
				editor.putInt("friendCircle", 1);
				editor.commit();
				int posTabs = sharePref.getInt("friendCircle", 0);
				System.out.println("posTabs:"+posTabs);
				Intent intent = new Intent(HomeDashboardActivity.this,Messages.class);
				intent.putExtra("check", 3);
				intent.putExtra("refresh", "3");
				startActivity(intent);
			}
		});

		friendReq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor editor = sharePref.edit();
				editor.putInt("friendCircle", 1);
				editor.commit();


				Intent intent = new Intent(HomeDashboardActivity.this,Messages.class);
				intent.putExtra("check", 3);
				intent.putExtra("refresh", "3");
				startActivity(intent);
			}
		});

		// The icon and its count badge below both open Messages with refresh "0" and no "check"
		// extra.
		message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HomeDashboardActivity.this,Messages.class);
				intent.putExtra("refresh", "0");
				startActivity(intent);
			}
		});

		messageCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HomeDashboardActivity.this,Messages.class);
				intent.putExtra("refresh", "0");
				startActivity(intent);
			}
		});

		// The drawer fragment comes from the layout. Setting this activity as its listener sends
		// every item tap to onDrawerItemSelected and then to displayView.
		FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navigation_drawer);

		drawerFragment.setUp(R.id.fragment_navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawerLayout), mToolbar);
		drawerFragment.setDrawerListener(this);

		sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);

		// Only a stored "0" takes the pending-approval path; a missing value ("") counts as
		// approved. On that path the tabs are never built, so viewPager stays null.
		String approval = "";
		approval = sharePref.getString("approval", "");
		if (approval.equals("0")) {
			final Dialog dialog = new Dialog(HomeDashboardActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_approval);
			// Only outside touches are blocked. The back key still cancels the dialog, and the
			// cancel listener below then finishes the activity.
			dialog.setCanceledOnTouchOutside(false);
			final TextView view = (TextView) dialog.findViewById(R.id.logout);
			TextView textView = (TextView) dialog.findViewById(R.id.text);
			TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
			TextView textViews = (TextView) dialog.findViewById(R.id.secondText);
			TextView mail = (TextView) dialog.findViewById(R.id.mailText);
			mail.setText(Html.fromHtml(getResources().getString(R.string.email)));

			String email = sharePref.getString("email1", "");

			textView.setText("Dear " + sharePref.getString("nameU", "") + ",");

			String firstLine = "Thanks for registering with "+getResources().getString(R.string.project_title)+" Your account has been created successfully and you are a step from your account activation. As we want our Alumni data to be safe and secure, we double check the account before activation. You will shortly receive an 'activation success' message to this email address - ";
			String secondLine =email+" once your account is validated. On receiving the 'activation success' message, you would be able to start using the Alumni portal/ app and stay connected with the alumni network of Greenfield group of Institutions";
			SpannableStringBuilder spn = new SpannableStringBuilder(
					firstLine + "" + secondLine);
			// the e-mail address is shown in bold
			spn.setSpan(new StyleSpan(Typeface.NORMAL), 0, email.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// The shown text is firstLine followed by secondLine, and secondLine starts with the
			// e-mail. So the bold span starts where firstLine ends: for a 300-character firstLine
			// and a 12-character address it covers characters 300 to 312.
			spn.setSpan(new StyleSpan(Typeface.BOLD), firstLine.length(),
					firstLine.length() + email.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			textView1.setText(spn);

			dialog.show();

			// The dialog's button sends the user to Login and finishes this screen, so back does
			// not return to the blocked dashboard.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(HomeDashboardActivity.this,Login.class);
					startActivity(intent);
					finish();
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		} else {

			try {
				// getStringExtra returns null instead of throwing when an extra is absent, so both
				// fields can end up null here.
				commentnavigation = getIntent().getStringExtra("commentnavigation");
				cFeeds = getIntent().getStringExtra("cFeeds");
			}catch (NullPointerException e){
				e.printStackTrace();
			}

			ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wif1 = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mob1 = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo bluetooth1 = con.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

			// Tabs are built only while some network is connected; otherwise the no-connection
			// screen is shown and viewPager stays null. An off-screen limit of 3 keeps all four
			// pages (the current one plus three) alive, so switching tabs does not recreate them.
			if (wif1 != null && wif1.isConnected()) {

				viewPager = (ViewPager) findViewById(R.id.viewpager);
				setupViewPager(viewPager);
				viewPager.setOffscreenPageLimit(3);

				tabLayout = (TabLayout) findViewById(R.id.tabs);
				tabLayout.setupWithViewPager(viewPager);
			} else if (mob1 != null && mob1.isConnected()) {

				viewPager = (ViewPager) findViewById(R.id.viewpager);
				setupViewPager(viewPager);
				viewPager.setOffscreenPageLimit(3);

				tabLayout = (TabLayout) findViewById(R.id.tabs);
				tabLayout.setupWithViewPager(viewPager);

			} else if (bluetooth1 != null && bluetooth1.isConnected()) {

				viewPager = (ViewPager) findViewById(R.id.viewpager);
				setupViewPager(viewPager);
				viewPager.setOffscreenPageLimit(3);

				tabLayout = (TabLayout) findViewById(R.id.tabs);
				tabLayout.setupWithViewPager(viewPager);
			} else {
				// if no network is available networkInfo will be null
				// otherwise check if we are connected
				Intent intent=new Intent(HomeDashboardActivity.this,NoInternetConnection.class);
				intent.putExtra("findActvity", "8");
				startActivity(intent);

			}
		}
	}



	/**
	 * Fetches the profile summary for the stored user id. onPreExecute shows a non-cancelable
	 * progress dialog, doInBackground POSTs JSON and stores the results in Utils, preferences and
	 * the badge fields, and onPostExecute fills the drawer header and badges on the UI thread.
	 */
	@SuppressWarnings("deprecation")
	class profilePicLoad extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";
		HttpResponse response;
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(HomeDashboardActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Relaxes the thread policy for the background thread that runs this request.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				// If no id was ever stored the request is still sent, with "user_id" set to "".
				String userId = sharePref.getString("userId", "");

				JSONObject jo = new JSONObject();
				jo.put("user_id", userId);

				System.out.println("bazarList:" + jo);

				HttpParams httpParameters = new BasicHttpParams();

				HttpClient httpClient = null;

				httpClient = new DefaultHttpClient(httpParameters);

				String json = jo.toString();

				System.out.println("loginValid1234566:" + json);

				System.out.println("loginValid12:logV");

				HttpPost httpPost = new HttpPost(Utils.MasterUrl+"profilepic.php");
				httpPost.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(jo.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPost.setEntity(se);
				response = httpClient.execute(httpPost);


				// Only a "status" of "OK" changes any state; any other status leaves the earlier
				// values. Every failure is reported to MyApplication and ends with null, so
				// onPostExecute always runs with whatever values are current.
				String result = EntityUtils.toString(response.getEntity());

				JSONObject json1 = new JSONObject(result);
				System.out.println("loginValid1234566Noti:" + json1.toString());
				String status = json1.getString("status");
				if (status.equals("OK")) {
					JSONObject results = json1.getJSONObject("results");
					JSONObject profile = results.getJSONObject("profile");
					// The picture URL is Utils.profileUrl followed by the server's "pic" value. It
					// is kept in Utils.ProfilePicUrl for Picasso and in the "profilePic"
					// preference, and the username is kept the same way.
					Utils.ProfilePicUrl = Utils.profileUrl+profile.getString("pic");
					String strss = Utils.profileUrl+profile.getString("pic");
					System.out.println("UtilsprofileUrl:" + Utils.ProfilePicUrl);
					Utils.UserName = profile.getString("username");
					String userName = profile.getString("username");

					Editor editor2 = sharePref.edit();
					editor2.putString("userName", userName);
					editor2.commit();

					Editor editor1 = sharePref.edit();
					editor1.putString("profilePic", strss);
					editor1.commit();

					// These server fields give the badge numbers, read back in onPostExecute. They
					// stay strings so they can be compared to "0" and shown without conversion.
					msg = profile.getString("new_msgs");
					not = profile.getString("new_enquiry");
					req = profile.getString("friend_requests");
					notification_count = profile.getString("notification_count");

				}
			} catch (JSONException e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			} catch (Exception e2) {
				MyApplication.getInstance().trackException(e2);

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed first so it closes even if a later step throws. An
			// IllegalArgumentException or NullPointerException anywhere in the block skips all
			// remaining image, badge and name updates.
			pd.dismiss();
			try {
				Picasso.with(HomeDashboardActivity.this)
						.load(Utils.ProfilePicUrl)
						.transform(new CircleTransform())
						.into(FragmentDrawer.imageView_round);
				// A count of "0" sets INVISIBLE, which keeps the badge's layout space; any other
				// value is shown as it is.
				if (notification_count.equals("0")) {
					bellCount.setVisibility(View.INVISIBLE);
				} else {
					bellCount.setVisibility(View.VISIBLE);
					bellCount.setText(notification_count);
				}

				if (msg.equals("0")) {
					messageCount.setVisibility(View.INVISIBLE);
				} else {
					messageCount.setVisibility(View.VISIBLE);
					messageCount.setText(msg);
				}

				if (req.equals("0")) {
					reqCount.setVisibility(View.INVISIBLE);
				} else {
					reqCount.setVisibility(View.VISIBLE);
					reqCount.setText(req);
				}

				// An empty name shows the guest greeting. Otherwise only the first character is
				// upper-cased: "john" becomes "John", and a one-letter name works because
				// substring(1) gives "".
				if (Utils.UserName.equals("")) {
					FragmentDrawer.userName.setText("Welcome, Guest");
				} else {
					String userNames = Utils.UserName;
					String userNames1 = userNames.substring(0, 1)
							.toUpperCase()
							+ userNames.substring(1);
					FragmentDrawer.userName.setText(userNames1);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tab order fixes the indexes: Home 0, Feeds 1, Trips 2, Help Board 3. displayView relies on
	 * this when it selects Feeds. A non-numeric or null commentnavigation throws inside the try,
	 * and the pager stays on tab 0.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFrag(new HomeDashboardFragment(), "Home");
		adapter.addFrag(new Feeds(), "Feeds");
		adapter.addFrag(new MyTripsDrawerFragment(), "Trips");
		adapter.addFrag(new OneFragment(), "Help Board");
		viewPager.setAdapter(adapter);
		try {
			viewPager.setCurrentItem(Integer.parseInt(commentnavigation));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Titles and fragments sit in two lists with the same index. addFrag appends to both together,
	 * so getPageTitle(i) always names getItem(i).
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	/**
	 * Maps a drawer position to an action; positions outside 0 to 16 do nothing. Most cases clear
	 * the shared OneFragment.catString and start an activity. Case 0 also removes "topicId" from
	 * preferences, and case 4 only changes the tab.
	 */
	private void displayView(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction();
		switch (position) {
			case 0:
				try {
					Editor editor = sharePref.edit();
					editor.remove("topicId");
					editor.commit();
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Starting this class from itself without flags puts a fresh dashboard on top of
				// the current one, which is not finished.
				startActivity(new Intent(HomeDashboardActivity.this, HomeDashboardActivity.class));
				break;
			case 1:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}

				Intent directory = new Intent(HomeDashboardActivity.this, AlumniDirectory.class);
				directory.putExtra("reloadIntent", "0");
				startActivity(directory);
				break;
			case 2:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent forum = new Intent(HomeDashboardActivity.this, ForumsActivity.class);
				forum.putExtra("forums", "0");
				startActivity(forum);
				break;
			case 3:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent chapter = new Intent(HomeDashboardActivity.this, ChapterActivity.class);
				chapter.putExtra("chapter", "0");
				startActivity(chapter);
				break;
			case 4:
				// Index 1 is the Feeds tab; there are no tabs when they were never built.
				if (viewPager != null)
					viewPager.setCurrentItem(1);
				break;
			case 5:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(new Intent(HomeDashboardActivity.this, TripsDrawerActivity.class));
				break;
			case 6:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(new Intent(HomeDashboardActivity.this, Messages.class));

				break;
			case 7:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				// One editor is reused. Each commit writes every value put so far, so all three
				// filter pairs are reset to "Filter by chapter" and "" before EventHistory starts.
				Editor editors = sharePref.edit();
				editors.putString("filterVal", "Filter by chapter");
				editors.commit();

				editors.putString("filterId", "");
				editors.commit();

				editors.putString("filterValS", "Filter by chapter");
				editors.commit();

				editors.putString("filterIdS", "");
				editors.commit();

				editors.putString("filterVal1", "Filter by chapter");
				editors.commit();

				editors.putString("filterId1", "");
				editors.commit();

				startActivity(new Intent(HomeDashboardActivity.this, EventHistory.class));
				break;
			case 8:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(new Intent(HomeDashboardActivity.this, JobsMainActivity.class));

				break;
			case 9:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}

				Intent intent1 = new Intent(HomeDashboardActivity.this, AlumniNeeds.class);
				intent1.putExtra("needTab", "0");
				startActivity(intent1);


				break;
			case 10:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Same reset as the event filters, for the news filter keys, done before
				// LatestNews opens.
				Editor editor1 = sharePref.edit();
				editor1.putString("filterValNews", "Filter by chapter");
				editor1.commit();

				editor1.putString("filterIdNews", "");
				editor1.commit();

				editor1.putString("filterValNews1", "Filter by chapter");
				editor1.commit();

				editor1.putString("filterIdNews1", "");
				editor1.commit();

				startActivity(new Intent(HomeDashboardActivity.this, LatestNews.class));
				break;
			case 11:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(new Intent(HomeDashboardActivity.this, NewsAlbum.class));

				break;
			case 12:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(new Intent(HomeDashboardActivity.this, UserProfile.class));
				break;
			case 13:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}

				Intent intent2 = new Intent(HomeDashboardActivity.this, BazzarListTabs.class);
				intent2.putExtra("title", "Filter category");
				intent2.putExtra("title1", "Filter category");
				intent2.putExtra("id", "");
				intent2.putExtra("id1", "");

				startActivity(intent2);

				break;

			case 14:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The store app's scheme is tried first. If nothing can handle it, startActivity
				// throws ActivityNotFoundException and the web store page opens instead. Both
				// intents come from rateIntentForUrl.
				try {
					startActivity(rateIntentForUrl("market://details"));
				} catch (ActivityNotFoundException e) {
					startActivity(rateIntentForUrl("http://play.google.com/store/apps/details"));
				}
				break;
			case 15:
				startActivity(new Intent(HomeDashboardActivity.this, FundraisingActivity.class));

				break;
			case 16:
				try {
					OneFragment.catString = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(new Intent(HomeDashboardActivity.this, Settings.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onDrawerItemSelected(View view, int position) {

		displayView(position);

	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				exitByBackKey();

				return true;
		}

		return super.onKeyDown(keycode, e);
	}

	protected void exitByBackKey() {

		AlertDialog alertbox = new AlertDialog.Builder(this)
				.setMessage("Do you want to exit application?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

						// With CLEAR_TOP, an existing MainPage in this task has everything above
						// it cleared and is brought forward. This screen also finishes itself.
						Intent i = new Intent(HomeDashboardActivity.this, MainPage.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
					}
				})
				.show();

	}

	private Intent rateIntentForUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url,
				getPackageName())));
		// NO_HISTORY keeps the store page off the back stack. MULTIPLE_TASK with NEW_DOCUMENT (API
		// 21+) opens it as its own document task; older versions use CLEAR_WHEN_TASK_RESET
		// instead.
		int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
		} else {
			//noinspection deprecation,deprecation
			flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
		}
		intent.addFlags(flags);
		return intent;
	}

	/**
	 * The context must be an Activity because of the cast below. When no view has focus there is
	 * no window token, so the method does nothing.
	 */
	public static void hideKeyboard(Context context) {

		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// check if no view has focus:
		View v = ((Activity) context).getCurrentFocus();
		if (v == null)
			return;
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * A static nested service, so it holds no reference to the activity. It is started, not bound:
	 * onBind returns null. onCreate schedules the timer task, each tick may call getLocationName,
	 * and that may call callService to post a notification.
	 */
	public static class BackService extends Service {

		static final String ACTION = "NotifyServiceAction";
		static final String STOP_SERVICE = "";
		static final int RQS_STOP_SERVICE = 1;
		String cityssss="Madurai";
		int UNIQUE_REQUEST_CODE = 0;
		GPSTracker gpsTracker;
		SharedPreferences sharePref;
		public class NotifyServiceReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				int rqs = intent.getIntExtra("RQS", 0);
			}
		}

		NotifyServiceReceiver notifyServiceReceiver;

		Timer timer;

		/**
		 * Runs on the Timer's own thread, off the main thread, so the blocking Geocoder lookup is
		 * acceptable here. If both providers are off the tick does nothing. A null location throws
		 * NullPointerException, which is caught, so that tick is skipped.
		 */
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {

				LocationManager lm = null;
				boolean gps_enabled = false;
				boolean network_enabled = false;

				lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				try {
					LocationManager s = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					gps_enabled = s.isProviderEnabled(LocationManager.GPS_PROVIDER);
				} catch (Exception ex) {
				}
				try {
					LocationManager s1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					network_enabled = s1.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				} catch (Exception ex) {
				}

				if ((!gps_enabled) && (!network_enabled)) {

				} else {
					try {
						Location location = gpsTracker.getLocation();


						latitude = location.getLatitude();
						longitude = location.getLongitude();
						getLocationName(latitude, longitude);

					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		};

		@Nullable
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onCreate() {
			super.onCreate();

			sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
			// Both sharePref and gpsTracker are set before scheduling, because the task reads them
			// on its first run.
			gpsTracker = new GPSTracker(this);
			timer = new Timer();
			// First run after 1000 ms, then every 60 * 1000 = 60000 ms (one minute).
			timer.schedule(timerTask, 1000 , 60 * 1000);

			notifyServiceReceiver = new NotifyServiceReceiver();

		}

		/**
		 * The latest fix from the timer task, boxed on assignment and unboxed again when passed to
		 * getLocationName.
		 */
		Double latitude;
		Double longitude;

		// returns the distance in miles; the log shows it in kilometres
		private double distance(double lat1, double lon1, double lat2, double lon2) {
			// Spherical law of cosines: acos of this sum is the central angle in radians.
			double theta = lon1 - lon2;
			double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
			dist = Math.acos(dist);
			dist = rad2deg(dist);
			// Degrees × 60 nautical miles per degree × 1.1515 gives statute miles. Two points one
			// degree of latitude apart give 60 × 1.1515 = 69.09 miles, logged as about 111.2 km.
			dist = dist * 60 * 1.1515;
			System.out.println("distanceeee1234KMM:" + 1.609 * dist);
			return dist;
		}

		private double deg2rad(double deg) {
			return (deg * Math.PI / 180.0);
		}

		private double rad2deg(double rad) {
			return (rad * 180.0 / Math.PI);
		}

		/**
		 * Stores the city under "token" and the literal "type" under "type", then posts the
		 * notification. With no stored userId the pending intent stays null and tapping does
		 * nothing. Otherwise the tap opens AlumniHomeMapDirectory with the dashboard beneath it,
		 * so back leads to the dashboard.
		 */
		public void callService(String city){
			System.out.println("latLong:534535, "+3453);


			Editor editor = sharePref.edit();
			editor.putString("token", city);
			editor.commit();

			Editor editor1 = sharePref.edit();
			editor1.putString("type", "type");
			editor1.commit();

			PendingIntent pendingIntent = null;
			System.out.println("userId:" +sharePref.getString("userId", ""));
			if (sharePref.getString("userId", "").equals("")){

			} else {
				Intent resultIntent = new Intent(BackService.this, AlumniHomeMapDirectory.class);
				resultIntent.putExtra("token", city);

				resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				Intent intent = new Intent(BackService.this, HomeDashboardActivity.class);
				resultIntent.putExtra("whatever", "");

				// Post-increment gives each notification a new request code (0, then 1, and so
				// on), so a new pending intent does not reuse an earlier one. FLAG_ONE_SHOT lets
				// each one be sent only once.
				pendingIntent = PendingIntent.getActivities(BackService.this, UNIQUE_REQUEST_CODE++, new Intent[] { intent, resultIntent }, PendingIntent.FLAG_ONE_SHOT);
			}


			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
					BackService.this);

			notificationBuilder.setDefaults(Notification.DEFAULT_ALL)
					.setWhen(System.currentTimeMillis())
					.setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.landing_page_logo))
					.setSmallIcon(R.mipmap.android_push_icon)
					.setContentTitle("Welcome to "+ city)
					.setContentText("Find and connect with alumni located in "+ city)
					.setContentIntent(pendingIntent)
					.setDefaults(Notification.DEFAULT_ALL)
					.setPriority(NotificationCompat.PRIORITY_DEFAULT)
					.setContentInfo("Info");

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification id is always 0, so each new city notification replaces the one
			// before.
			notificationManager.notify(0, notificationBuilder.build());
		}

		/**
		 * Checks up to 10 geocoder results. A non-empty locality triggers a notification only if
		 * it differs from both the home "city" and the last announced "cityPrevious"; it is then
		 * saved as the new "cityPrevious". Example: home "Oslo" and locality "Bergen" give a
		 * notification; the next tick in "bergen" gives none, and neither does returning to
		 * "oslo". Returns the last locality seen, or "Not Found".
		 */
		public String getLocationName(double lattitude , double longitude) {
			String cityName ="Not Found";
			Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
			List<Address> addresses;
			try {
				// Several results with different localities can each trigger a notification in one
				// call. An IOException, such as when no lookup service is reachable, is printed
				// and "Not Found" is returned.
				addresses = gcd.getFromLocation(lattitude, longitude, 10);
				for (Address adrs : addresses) {
					if (adrs != null) {

						String city = adrs.getLocality();
						if (city != null && !city.equals("")) {
							// Localities are lower-cased; "city" is compared ignoring case.
							cityName = city.toLowerCase();

							System.out.println("city ::  "  + cityName +", "+ sharePref.getString("cityPrevious", "")+", "+sharePref.getString("city", ""));
							if (sharePref.getString("cityPrevious", "").equals("")) {
								if (sharePref.getString("city", "").equalsIgnoreCase(cityName)) {
									System.out.println("ddddddddddd:one");
								} else {
									if (sharePref.getString("cityPrevious", "").equals(cityName)) {
										System.out.println("ddddddddddd:two");
									} else {
										System.out.println("ddddddddddd:three");
										Editor editor = sharePref.edit();
										editor.putString("cityPrevious", cityName);
										editor.commit();

										if (cityName.equals("")) {

										} else {
											System.out.println("ddddddddddd:four");
											callService(cityName);
										}
									}
								}
							} else {
								if (sharePref.getString("city", "").equalsIgnoreCase(cityName)) {
								} else  if (sharePref.getString("cityPrevious", "").equals(cityName)) {
								} else {
									Editor editor = sharePref.edit();
									editor.putString("cityPrevious", cityName);
									editor.commit();

									if (cityName.equals("")) {

									} else {
										callService(cityName);
									}
								}
							}
						}

					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			return cityName;
		}

	}

	/**
	 * Checks only ACCESS_FINE_LOCATION and returns true only when it is already granted.
	 */
	private boolean checkPermission() {
		if (ContextCompat.checkSelfPermission(HomeDashboardActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION )!= PackageManager.PERMISSION_GRANTED ) {

			return false;
		} else {
			return true;
		}
	}
}
