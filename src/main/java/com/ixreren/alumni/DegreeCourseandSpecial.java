/*
 * Shows a searchable list of degrees, branches or specializations and writes the tapped entry
 * straight into a static field of the screen that opened it. The checkHouse intent extra sets the
 * title and hint, and it picks which list is shown and which field is written: modes 1 to 3 feed
 * MemberShipActivity, 4 and 5 feed FindRollNumber, and 6 feeds Academic. onCreate wires the views
 * and starts getCourseDetails, which downloads every course into shared lists on Utils on a worker
 * thread. Its onPostExecute then binds the chosen list to adapt, and from then on typing in the
 * search box filters that adapter. The other three tasks fill arrayList from further endpoints and
 * raise a success flag.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.Academic;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user search and pick a degree, branch, specialization or course
 * from the course list loaded from the server.
 */
public class DegreeCourseandSpecial extends AppCompatActivity {

	ListView listSearch;
	/**
	 * Stays null until getCourseDetails succeeds with a known mode, so the search watcher and the
	 * BloodGroup and profession tasks rely on it having been assigned by then.
	 */
	ArrayAdapter<String> adapt;
	AutoCompleteTextView editText;
	Toolbar mToolbar;
	ArrayAdapter<String> cty_adapter;
	ArrayList<String> city = new ArrayList<String>();
	/**
	 * Set to true by Domains when the job domain reply reports status OK.
	 */
	boolean upflag = false;
	ArrayList<String> ctry = new ArrayList<String>();
	ArrayList<String> phoneCode = new ArrayList<String>();
	String phonecode = "";
	List<HashMap<String,Object>> hashMaps = new ArrayList<>();
	/**
	 * Result buffer shared by Domains, BloodGroup and profession; each clears it before its
	 * request, so whichever task ran last decides its contents.
	 */
	ArrayList<String> arrayList=new ArrayList<>();
	/**
	 * Success flag shared by getCourseDetails, BloodGroup and profession; it is only ever set to
	 * true and is never reset.
	 */
	boolean reg_flag=false;
	/**
	 * Mode code from the launching intent, read once in onCreate and compared again when the list
	 * is bound and when a row is tapped.
	 */
	String checkHouse="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_places);

		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		TextView title = (TextView) mToolbar
				.findViewById(R.id.title);

		editText = (AutoCompleteTextView) findViewById(R.id.editText);
		listSearch = (ListView) findViewById(R.id.listSearch);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);

		((LinearLayout) mToolbar.findViewById(R.id.navigateview))
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SplashActivity.hideKeyboard(DegreeCourseandSpecial.this);
				finish();
			}
		});

		// The caller must pass checkHouse; getStringExtra returns null when the extra is absent,
		// and the equals calls below would then throw.
		checkHouse=getIntent().getStringExtra("checkHouse");

		// Modes 1 to 3 and 4 to 6 form two separate if chains, but the codes are distinct, so at
		// most one branch runs; an unknown code leaves the layout's default title and hint.
		if (checkHouse.equals("1")) {
			// Set the Title
			title.setText("Select Degree");
			// Set the search hint
			editText.setHint("Search Degree");
		} else if (checkHouse.equals("2")) {
			// Set the Title
			title.setText("Select Branch");
			// Set the search hint
			editText.setHint("Search Branch");
		} else if (checkHouse.equals("3")) {
			// Set the Title
			title.setText("Select Specialization");
			// Set the search hint
			editText.setHint("Search Specialization");
		}
		if (checkHouse.equals("4")) {
			// Set the Title
			title.setText("Select Degree");
			// Set the search hint
			editText.setHint("Search Degree");
		} else if (checkHouse.equals("5")) {
			// Set the Title
			title.setText("Select Course");
			// Set the search hint
			editText.setHint("Search Course");
		} else if (checkHouse.equals("6")) {
			// Set the Title
			title.setText("Select Course");
			// Set the search hint
			editText.setHint("Search Course");
		}

		// Tapping a row copies its text into the caller's static view for the current mode and
		// closes this screen; the text comes from parent, so after filtering it is the row the
		// user actually sees.
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SplashActivity.hideKeyboard(DegreeCourseandSpecial.this);
				// Mode 1 also stores the text in a_degree and mode 2 in a_course, while mode 3
				// only updates the specialization view.
				if (checkHouse.equals("1")) {
					String namecoun = parent.getItemAtPosition(position)
							.toString();
					MemberShipActivity.degree.setText(namecoun);
					MemberShipActivity.a_degree = namecoun;
					finish();
				} else if (checkHouse.equals("2")) {
					String namecoun = parent.getItemAtPosition(position)
							.toString();
					MemberShipActivity.branch.setText(namecoun);
					MemberShipActivity.a_course = namecoun;
					finish();
				} else if (checkHouse.equals("3")) {
					String namecoun = parent.getItemAtPosition(position)
							.toString();
					MemberShipActivity.specialization.setText(namecoun);
					finish();
				}
				if (checkHouse.equals("4")) {
					String namecoun = parent.getItemAtPosition(position)
							.toString();
					FindRollNumber.Degree.setText(namecoun);
					finish();
				} else if (checkHouse.equals("5")) {
					String namecoun = parent.getItemAtPosition(position)
							.toString();
					FindRollNumber.edCourse.setText(namecoun);
					finish();
				}else if (checkHouse.equals("6")) {
					String namecoun = parent.getItemAtPosition(position)
							.toString();
					// Mode 6 writes into the static courseEd view of the Academic fragment instead
					// of an activity.
					Academic.courseEd.setText(namecoun);
					finish();
				}
			}
		});

		// Started after the click listener is attached; adapt is assigned only when this task
		// finishes on the UI thread.
		new getCourseDetails().execute();

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The user's updated input
				String text = editText.getText().toString()
						.toLowerCase(Locale.getDefault());
				// Pass it to the adapter for filtering
				if (adapt != null) {
					// The null check covers typing before getCourseDetails has bound a list, or
					// after a failed load that left adapt null.
					adapt.getFilter().filter(text);
				}

			}
		});
	}

	/**
	 * Downloads courses.php and splits each course record into three lists held on Utils;
	 * onPostExecute then shows one of them, chosen by mode.
	 */
	class getCourseDetails extends AsyncTask<Void, String,String> {
		private String url;
		private String userid = "";
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it,
			// whether or not the request worked.
			pd = new ProgressDialog(DegreeCourseandSpecial.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Relaxes StrictMode for the worker thread this task runs on; setThreadPolicy
				// applies only to the calling thread.
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy =
							new StrictMode.ThreadPolicy.Builder().permitAll()
									.build();
					StrictMode.setThreadPolicy(policy);
				}
				url = Utils.MasterUrl + "courses.php";

				// The lists live on Utils rather than on this activity, so they are cleared first
				// to keep a second load from appending to the entries left from an earlier one.
				Utils.degreedet.clear();
				Utils.branchdet.clear();
				Utils.specdet.clear();
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if(json.getString("status").equals("OK")){

					JSONObject resultObject=json.getJSONObject("results");
					JSONArray courses=resultObject.getJSONArray("courses");
					for(int i=0;i<courses.length();i++){

						JSONObject jsonObject = courses.getJSONObject(i);

						// Degree and branch get one entry per course, so a degree shared by
						// several courses appears that many times; empty specializations are
						// skipped, so specdet can be shorter. Example: courses B.Tech/CSE/"" and
						// B.Tech/ECE/VLSI give degreedet [B.Tech, B.Tech], branchdet [CSE, ECE]
						// and specdet [VLSI].
						Utils.degreedet.add(jsonObject.getString("degree"));
						Utils.branchdet.add(jsonObject.getString("branch"));
						if(!jsonObject.getString("specialization").equals("")) {
							Utils.specdet.add(jsonObject.getString("specialization"));
						}
					}
					// Reached only when the status is OK and every record parsed; a JSONException
					// or any other exception skips it, and onPostExecute then shows the toast.
					reg_flag = true;
				}

			}
			catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			
			// Modes 1 and 4 both show degreedet, modes 2, 5 and 6 all show branchdet, and mode 3
			// shows specdet; an unknown mode binds nothing, and adapt keeps its earlier value.
			if (reg_flag) {


					
					new HashSet<String>();
					if(checkHouse.equals("1")){
						adapt = new ArrayAdapter<String>(DegreeCourseandSpecial.this,
								android.R.layout.simple_list_item_1, Utils.degreedet);
						listSearch.setAdapter(adapt);
					
					}else if(checkHouse.equals("2")){
						adapt = new ArrayAdapter<String>(DegreeCourseandSpecial.this,
								android.R.layout.simple_list_item_1, Utils.branchdet);
						listSearch.setAdapter(adapt);

					}else if(checkHouse.equals("3")){
						adapt = new ArrayAdapter<String>(DegreeCourseandSpecial.this,
								android.R.layout.simple_list_item_1, Utils.specdet);
						listSearch.setAdapter(adapt);
						
					}
					if (checkHouse.equals("4")) {
						adapt = new ArrayAdapter<String>(DegreeCourseandSpecial.this,
								android.R.layout.simple_list_item_1, Utils.degreedet);
						listSearch.setAdapter(adapt);
					} else if (checkHouse.equals("5")) {
						adapt = new ArrayAdapter<String>(DegreeCourseandSpecial.this,
								android.R.layout.simple_list_item_1, Utils.branchdet);
						listSearch.setAdapter(adapt);
					}  else if (checkHouse.equals("6")) {
						adapt = new ArrayAdapter<String>(DegreeCourseandSpecial.this,
								android.R.layout.simple_list_item_1, Utils.branchdet);
						listSearch.setAdapter(adapt);
					}
				
				
			} else {
				// Shown when reg_flag is still false, meaning the status was not OK or parsing
				// threw; the list stays empty.
				Toast.makeText(getApplicationContext(),"Failed to get course details",Toast.LENGTH_SHORT).show();
			}
		}
	} // END : Course details async task
	
	/**** Background Functions to get job domains ****/
	public class Domains extends AsyncTask<Void, String, String> {
		/**
		 * Fetches jobdomains.php, whose job_domains array holds plain strings, into arrayList and
		 * sets upflag when the status is OK; onPostExecute only closes the dialog.
		 */
		private String url, userid = "";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(DegreeCourseandSpecial.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... params) {

			JSONObject json;
			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				url = Utils.MasterUrl + "jobdomains.php";
				arrayList.clear();

				json = JSONfunctions.getJSONfromURL(url);
				


				// Response Validation Starts Here
				
				String Response_status = json.getString("status");
				if (Response_status.equals("OK")) {

					JSONObject resultObject=json.getJSONObject("results");
					JSONArray job_domains=resultObject.getJSONArray("job_domains");
					for(int i=0;i<job_domains.length();i++){
						arrayList.add(job_domains.getString(i));
					}
					upflag = true;
				}

				// Response Validation Ends Here
				

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Only failures other than JSONException are passed to the application-wide
				// exception tracker.
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
		}
	}

	/**
	 * Loads bloodgroup.php, adding the blood field of each object to arrayList and setting
	 * reg_flag on an OK status; onPostExecute then calls notifyDataSetChanged on adapt, which must
	 * already be assigned.
	 */
	class BloodGroup extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(DegreeCourseandSpecial.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// Cleared before the request, so a failed call leaves arrayList empty instead of
				// holding the values of an earlier task.
				arrayList.clear();
				url = Utils.MasterUrl + "bloodgroup.php";

				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if(json.getString("status").equals("OK")){

					JSONObject resultObject=json.getJSONObject("results");
					JSONArray blood=resultObject.getJSONArray("bloodgroup");
					for(int i=0;i<blood.length();i++){
						JSONObject jsonObject = blood.getJSONObject(i);
						arrayList.add(jsonObject.getString("blood"));
					}
					reg_flag = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			adapt.notifyDataSetChanged();
		}
	}// END :BloodGroup Async Task


	/**
	 * Same flow as BloodGroup, but against profession.php, reading the profession field of each
	 * object into arrayList.
	 */
	class profession extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(DegreeCourseandSpecial.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				arrayList.clear();
				url = Utils.MasterUrl + "profession.php";

				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if(json.getString("status").equals("OK")){

					JSONObject resultObject=json.getJSONObject("results");
					JSONArray profession=resultObject.getJSONArray("profession");
					for(int i=0;i<profession.length();i++){
						JSONObject jsonObject = profession.getJSONObject(i);
						arrayList.add(jsonObject.getString("profession"));
					}
					reg_flag = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			// Like BloodGroup, this needs adapt to have been assigned, because it is called
			// without a null check.
			adapt.notifyDataSetChanged();
		}
	}// END :profession Async Task
}
