/*
 * Lets the signed-in user view and edit their academic record. On creation it loads the saved
 * record for the user id in the "app" preferences, fills the college, degree, course, year and
 * roll-number fields, and wires each picker field to a list screen. Tapping Update checks that
 * college, degree, year and course are non-empty, in that order, and if so posts the record back
 * and opens the profile screen on success. Degree, course and college are held in static fields,
 * and the load and submit tasks share the flag field to report success to their UI-thread
 * callbacks. It also defines tasks that fetch country and course lists into static lists.
 */
package com.ixreren.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixreren.alumni.CollegeList;
import com.ixreren.alumni.CourseList;
import com.ixreren.alumni.DegreeList;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SplashActivity;
import com.ixreren.alumni.UserProfile;
import com.ixreren.alumni.YearListRegister;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.EditProfileSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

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

/**
 * The text boxes show values, but the degree and college sent on submit come from degreestr and
 * collegeStr, not from the boxes.
 */
public class Academic extends AppCompatActivity {
	EditText editRoll, editSpec, editCourse;
	TextView editUpdate;
	String roll,special;
	boolean reg = true;
	
	public EditProfileSetters prof;
	/**
	 * These are static, so the views and strings are reached through the class rather than through
	 * one instance; each new onCreate rebinds the views to its own layout.
	 */
	public static EditText editDeg,editGrdYr,courseEd,college;
	EditText rollNo;
	String year;
	public static ArrayList<String> ctry = new ArrayList<String>();
	/**
	 * An empty string means "not chosen". The Update check and the course picker both test for ""
	 * rather than null.
	 */
	public static String course = "",degreestr="",collegeStr = "";
	TextView addEducation;
	ArrayList<String> yr = new ArrayList<String>();
	/**
	 * editProfileLoad sets flag after a successful load, and subAcademic resets it and then sets
	 * it on submit; upflag and reg_flag report the country and course fetches. Each is written in
	 * a background step and read in the matching onPostExecute on the UI thread.
	 */
	boolean flag = false,upflag = false,reg_flag = false;
	EditProfileSetters editprof;
	ConnectionDetector cd;
	SharedPreferences sharePref;
	int touch = 1;
	LinearLayout main;
	private static final int COMPLEX_UNIT_DIP = 200;
	/**
	 * Binds views, attaches picker launchers, starts the profile load, registers the Update
	 * handler, then builds the year list and deduplicates the shared degree, branch and
	 * specialization lists. The load runs asynchronously, so the fields stay empty until its
	 * onPostExecute fills them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.academic_new_design);
		this.getWindow().
				setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tvHeading = findViewById(R.id.title);
		TextView tvCancel = findViewById(R.id.cancel);
		TextView tvUpdate = findViewById(R.id.post);
		tvUpdate.setText("Update");
		tvHeading.setText("Academic");
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SplashActivity.hideKeyboard(Academic.this);
				finish();
			}
		});
		this.getWindow().
				setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		editGrdYr = findViewById(R.id.edit_grd_yr);
		editDeg = findViewById(R.id.edit_deg);
		courseEd = findViewById(R.id.course);
		rollNo = findViewById(R.id.rollNo);
		college = findViewById(R.id.college);
		addEducation = findViewById(R.id.addEducation);
		main = findViewById(R.id.main);
		addEducation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Academic.this, EducationinfoCollege.class);
				startActivity(i);
			}
		});
		college.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Academic.this, CollegeList.class);
				i.putExtra("checkHouse", "2");
				startActivity(i);
			}
		});
		editprof = new EditProfileSetters();
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		// Its result arrives later on the UI thread. Until then degreestr and collegeStr keep
		// whatever values they already held, because they are static.
		new editProfileLoad().execute();
		MyApplication.getInstance().trackScreenView("Edit Academic information Screen - Android");
		tvUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SplashActivity.hideKeyboard(Academic.this);
				// course and year are read from the text boxes at click time, while degree and
				// college come from the static strings set elsewhere.
				course	= courseEd.getText().toString().trim();
				roll = rollNo.getText().toString().trim();
			    editDeg.getText().toString().trim().replace(" ","-");
				// Lowercases and turns each space into a hyphen, so "Batch 2010" becomes
				// "batch-2010"; a plain "2010" is unchanged.
				year = editGrdYr.getText().toString().toLowerCase().replace( " ","-");
				// The checks run college, degree, year, course. Only the first empty value gets a
				// snackbar, so a form missing both college and course reports only the college.
				if (collegeStr.equals("")) {
					final Snackbar snackbar = Snackbar.make(main, "Please select the college", Snackbar.LENGTH_LONG)
							.setAction("Action", null);
					snackbar.setActionTextColor(getResources().getColor(R.color.pure_black1));
					View snackbarView = snackbar.getView();
					snackbarView.setBackgroundColor(ContextCompat.getColor(Academic.this, R.color.pure_white1));
					TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
					textView.setTextColor(getResources().getColor(R.color.red_snackbar1));
					snackbar.setAction("Dismiss", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							snackbar.dismiss();;
						}
					});
					snackbar.show();
				}else if(degreestr.equals("")){
					final Snackbar snackbar = Snackbar.make(main, "Please select the degree", Snackbar.LENGTH_LONG)
							.setAction("Action", null);
					snackbar.setActionTextColor(getResources().getColor(R.color.pure_black1));
					View snackbarView = snackbar.getView();
					snackbarView.setBackgroundColor(ContextCompat.getColor(Academic.this, R.color.pure_white1));
					TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
					textView.setTextColor(getResources().getColor(R.color.red_snackbar1));
					snackbar.setAction("Dismiss", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							snackbar.dismiss();;
						}
					});
					snackbar.show();
				}else if(year.equals("")){
					final Snackbar snackbar = Snackbar.make(main, "Please select the graduated year", Snackbar.LENGTH_LONG)
							.setAction("Action", null);
					snackbar.setActionTextColor(getResources().getColor(R.color.pure_black1));
					View snackbarView = snackbar.getView();
					snackbarView.setBackgroundColor(ContextCompat.getColor(Academic.this, R.color.pure_white1));
					TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
					textView.setTextColor(getResources().getColor(R.color.red_snackbar1));
					snackbar.setAction("Dismiss", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							snackbar.dismiss();;
						}
					});
					snackbar.show();
				}else if (course.equals("")){
					final Snackbar snackbar = Snackbar.make(main, "Please select the course", Snackbar.LENGTH_LONG)
							.setAction("Action", null);
					snackbar.setActionTextColor(getResources().getColor(R.color.pure_black1));
					View snackbarView = snackbar.getView();
					snackbarView.setBackgroundColor(ContextCompat.getColor(Academic.this, R.color.pure_white1));
					TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
					textView.setTextColor(getResources().getColor(R.color.red_snackbar1));
					snackbar.setAction("Dismiss", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							snackbar.dismiss();;
						}
					});
					snackbar.show();
				}else {
					new subAcademic().execute();
				}
			}
		});
		// Fills yr with 126 strings, "1897" through "2022" inclusive.
		for (int i = 1897; i <= 2022; i++) {
			String s = i + "";
			yr.add(s);
		}
		// Passing each shared list through a HashSet drops duplicates but also loses order:
		// ["BE","BE","MCA"] becomes two entries in hash order.
		Set<String> st = new HashSet<String>();
		st.addAll(Utils.degreedet);
		Utils.degreedet.clear();
		Utils.degreedet.addAll(st);
		Set<String> stBranch = new HashSet<String>();
		stBranch.addAll(Utils.branchdet);
		Utils.branchdet.clear();
		Utils.branchdet.addAll(stBranch);
		Set<String> stSpec = new HashSet<String>();
		stSpec.addAll(Utils.specdet);
		Utils.specdet.clear();
		Utils.specdet.addAll(stSpec);
		// Added after the dedupe, so it sits at the end of the specialization list.
		Utils.specdet.add("Select Specialization");
		editDeg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Academic.this, DegreeList.class);
				i.putExtra("checkHouse", "2");
				startActivity(i);
			}
		});
		courseEd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The course picker depends on a chosen degree. With degreestr empty, only a short
				// toast appears and no screen opens.
				if (degreestr.equals("")){
					Toast.makeText(Academic.this,"Please select the degree",Toast.LENGTH_SHORT).show();;
				}else {

					Intent i = new Intent(Academic.this, CourseList.class);
					i.putExtra("checkHouse", "2");
					startActivity(i);
				}
			}
		});
		editGrdYr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Academic.this, YearListRegister.class);
				i.putExtra("checkProfession", "0023");
				startActivity(i);
			}
		});
	}
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }
	  @Override
	public void onResume() {
	      super.onResume();
	      MyApplication.getInstance().trackScreenView("Edit Academic information Screen - Android");
	  }
	/**
	 * Shows a dialog with no title that lists ar. Tapping a row copies that row's text into ed and
	 * cancels the dialog, so ed ends up holding exactly one choice from ar.
	 */
	public void SpinnerPop(final ArrayList<String> ar, final EditText ed) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.spinner_list);
		final ListView listView = (ListView) dialog.findViewById(R.id.list);
		dialog.show();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Academic.this,
				R.layout.spinner_layout, R.id.spinnerTarget, ar);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String text = (String) listView.getItemAtPosition(position);
				ed.setText(text);
				dialog.cancel();
			}
		});
	}
	/**
	 * Fetches country names from Utils.MasterUrl + "country.php" into the static ctry list and
	 * reports failure by toast.
	 */
	class update extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url, userid = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Academic.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... para) {
			try {
				// Lifts StrictMode thread-policy checks on the worker thread before the blocking
				// network call.
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}
				url = Utils.MasterUrl + "country.php";

				JSONObject json = JSONfunctions.getJSONfromURL(url);
                // Cleared before the status check, so a reply whose status is not "OK" leaves ctry
                // empty rather than stale.
                ctry.clear();
				if (json.getString("status").equals("OK")) {
					JSONObject job = json.getJSONObject("results");
					JSONArray jarr = job.getJSONArray("country");
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject job1 = jarr.getJSONObject(i);
						ctry.add(job1.getString("country_name"));
					}

					// Set only after every country row is parsed. A JSONException partway through
					// leaves upflag false even though ctry already holds the rows read so far.
					upflag = true;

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
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pd.dismiss();
			// On failure the message depends on connectivity: with no network the user gets the
			// connection hint, otherwise the generic error.
			if (!upflag) {
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(Academic.this,
							"Please check internet connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Academic.this,
							"Error while getting account", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}

	}
	/**
	 * Fetches the course catalog and rebuilds the shared degree, branch and specialization lists
	 * in Utils.
	 */
	class getCourseDetails extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url, userid = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Academic.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... para) {
			try {
				System.out.println("courseDetailss:werwr");
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}
				url = Utils.MasterUrl + "courses.php";
				// The three lists are replaced with new empty ones before the request, so if it
				// fails they stay empty instead of keeping old entries.
				Utils.degreedet = new ArrayList<String>();
				Utils.branchdet = new ArrayList<String>();
				Utils.specdet = new ArrayList<String>();
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if (json.getString("status").equals("OK")) {
					JSONObject job = json.getJSONObject("results");
					JSONArray jarr = job.getJSONArray("courses");
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject job1 = jarr.getJSONObject(i);
						// degreedet and branchdet get one entry per row, so index i in both comes
						// from the same course. specdet skips empty specializations and so does
						// not line up with them. Example: rows (BE, CSE, "") and (ME, Thermal,
						// Heat) give degreedet [BE, ME], branchdet [CSE, Thermal] and specdet
						// [Heat].
						Utils.degreedet.add(job1.getString("degree"));
						Utils.branchdet.add(job1.getString("branch"));
						if(!job1.getString("specialization").equals("")){
							Utils.specdet.add(job1.getString("specialization"));
						}
					}
					reg_flag = true;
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
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pd.dismiss();
			if (!reg_flag) {
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(Academic.this,
							"Please check internet connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Academic.this,
							"Error while getting account", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}
	/**
	 * Loads the user's saved academic record and copies it into the form.
	 */
	class editProfileLoad extends AsyncTask<Void, String, String> {

		ProgressDialog pd;
		private String url, userid = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Academic.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... para) {
			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}

				// A missing key yields "", which is still sent as the user id.
				String userId = sharePref.getString("userId", "");
				System.out.println("userIdd:" + userId);
				JSONObject jsonObject = new JSONObject();
				// The request body is {"user_id": id}, posted as JSON to Utils.MasterUrl1 +
				// "editprofileinfo.php".
				jsonObject.put("user_id", userId);

				HttpParams httpParams = new BasicHttpParams();
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				String jso = jsonObject.toString();
				System.out.println("loginValid1234566:" + jso);
				System.out.println("loginValid12:logV");

				HttpPost request;
				request = new HttpPost(Utils.MasterUrl1 + "editprofileinfo.php");
				request.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(jsonObject.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				request.setEntity(se);
				HttpResponse response = httpClient.execute(request);
				String resFromServer = EntityUtils.toString(response
						.getEntity());
				JSONObject json;
				json = new JSONObject(resFromServer);

				// Only a status of "OK" fills editprof from results.academic. Any other status
				// leaves its fields untouched and flag false.
				if (json.getString("status").equals("OK")) {
					JSONObject job = json.getJSONObject("results");
					JSONObject jarr = job.getJSONObject("academic");
					editprof.setA_year(jarr.getString("year"));
					editprof.setA_rollno(jarr.getString("roll_no"));
					editprof.setA_degree(jarr.getString("degree"));
					editprof.setA_course(jarr.getString("course"));
					editprof.setA_special(jarr.getString("special"));
					editprof.setCollege(jarr.getString("college"));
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
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pd.dismiss();
			// Runs of whitespace collapse to one space, so "B  Tech\n" becomes "B Tech "; the ends
			// are not trimmed. The degree box shows the raw value, while degreestr holds the
			// collapsed one.
			degreestr  = editprof.getA_degree().toString().replaceAll("\\s+"," ");
			course = editprof.getA_course().toString().replaceAll("\\s+"," ");
			college.setText(editprof.getCollege().toString().replaceAll("\\s+"," "));
			collegeStr = editprof.getCollege().toString().replaceAll("\\s+"," ");
			editDeg.setText(editprof.getA_degree().toString());
			courseEd.setText(editprof.getA_course().toString().replaceAll("\\s+"," "));
			// special is kept only to be sent back on submit; this screen has no field that edits
			// it.
			special = editprof.getA_special();
			editGrdYr.setText(editprof.getA_year().toString());
			rollNo.setText(editprof.getA_rollno());

		}

	}
	/**
	 * Posts the edited record and, on an "OK" status, opens the profile screen.
	 */
	class subAcademic extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private String url, userid = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Academic.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			// Cleared first so that a true left over from the earlier load cannot count as a
			// successful submit.
			flag = false;

		}

		@Override
		protected String doInBackground(Void... para) {
			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				JSONObject jsonObject = new JSONObject();
				String userId = sharePref.getString("userId", "");
				JSONObject rootObject = new JSONObject();
				// Body keys are roll_no, g_year, degree, course, special, user_id and college. The
				// year goes as g_year in the lowercased, hyphenated form built in the Update
				// handler.
				rootObject.put("roll_no",roll);
				rootObject.put("g_year",year);
				rootObject.put("degree",degreestr);
				rootObject.put("course",course);
				rootObject.put("special",special);
				rootObject.put("user_id",userId);
				rootObject.put("college",collegeStr);
				HttpParams httpParams = new BasicHttpParams();

				HttpClient httpClient = new DefaultHttpClient(httpParams);
				String jso = rootObject.toString();
				System.out.println("loginValid1234566:" + jso);
				System.out.println("loginValid12:logV");

				HttpPost request;
				request = new HttpPost(Utils.MasterUrl1 + "updateacademic.php");
				request.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(rootObject.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				request.setEntity(se);
				HttpResponse response = httpClient.execute(request);
				String resFromServer = EntityUtils.toString(response
						.getEntity());

				JSONObject json = new JSONObject(resFromServer);
				System.out.println("messageRegister123:" + json.toString());
				System.out.println("jsonResponse:" + json);
				// Any status other than "OK", and any caught exception thrown before this line,
				// leaves flag false.
				if(json.getString("status").equals("OK")){
					flag=true;
				}else{
					flag=false;
				}
				Log.i("tag", resFromServer);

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
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			pd.dismiss();
			// Only success gives feedback; on failure the dialog closes and the form stays as it
			// was. UserProfile opens with reloadIntent 0, and this activity is not finished, so it
			// stays on the back stack.
			if (flag) {
				Toast.makeText(Academic.this,
						"Academic Information Updated Successfully",
						Toast.LENGTH_SHORT).show();
				Intent profile = new Intent(Academic.this, UserProfile.class);
				profile.putExtra("reloadIntent", 0);
				startActivity(profile);
			}
		}

	}
}
