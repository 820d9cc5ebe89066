/*
 * Completes registration: the user enters a mobile number and password and picks college details,
 * year, profession and blood group, then the form is posted as JSON. Pickers opened from the
 * static text views write their choices back into them, and DegreeList sets degreeStr, which is
 * what goes out as the degree. On an OK response the returned token and OTP type are saved, and
 * the matching verification screen opens with the token. Otherwise the server status is shown as a
 * toast.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;

import org.json.JSONObject;

/**
 * Registration form; opened by ActivateAccount with extras userId, tokenVal, mobile, emailormob.
 * YearListRegister and DegreeList write into its fields. On success the pending verification
 * (MyPref token / otp_type) is saved, which MainPage resumes at the next start.
 */
public class RegisterActivitySci extends AppCompatActivity {
	/**
	 * Static so the picker screens can set their text directly; the fields point at this
	 * instance's views.
	 */
	public static TextView choose_profession, blood_group, graduating_class, house_senior_school, college;
	/**
	 * Read as an EditText when the profession is Others, and its text replaces that word.
	 */
	public static View other;
	/**
	 * Reset in onCreate because the static value survives from a previous form.
	 */
	public static String degreeStr = "";
	EditText mobileEd, passwordEd;
	/**
	 * email holds the tokenVal extra and mobile holds the mobile extra. A mobile value of "0"
	 * selects email as the OTP type.
	 */
	String userToken, email, mobile, token = "", otp_type = "", msg = "";
	boolean reg_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_sci);
		userToken = getIntent().getStringExtra("userId");
		email = getIntent().getStringExtra("tokenVal");
		mobile = getIntent().getStringExtra("mobile");
		((TextView) findViewById(R.id.emailText)).setText(getIntent().getStringExtra("emailormob"));
		mobileEd = (EditText) findViewById(R.id.regMobile);
		passwordEd = (EditText) findViewById(R.id.regPassword);
		college = (TextView) findViewById(R.id.college);
		house_senior_school = (TextView) findViewById(R.id.house_senior_school);
		graduating_class = (TextView) findViewById(R.id.graduating_class);
		choose_profession = (TextView) findViewById(R.id.choose_profession);
		blood_group = (TextView) findViewById(R.id.blood_group);
		other = findViewById(R.id.other);
		degreeStr = "";

		house_senior_school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The degree picker opens only after a college has been entered; otherwise the
				// college field shows an error.
				if (college.getText().toString().trim().equals("")) {
					college.setError("Please enter your college");
				} else {
					Intent in = new Intent(RegisterActivitySci.this, DegreeList.class);
					in.putExtra("checkHouse", "1");
					startActivity(in);
				}
			}
		});
		// All three pickers open YearListRegister with checkProfession codes 1, 2 and 3, one per
		// field.
		graduating_class.setOnClickListener(picker("1"));
		choose_profession.setOnClickListener(picker("2"));
		blood_group.setOnClickListener(picker("3"));

		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean reg = true;
				// Five fields are required, and each empty one is flagged. Profession and blood
				// group may stay blank.
				for (TextView s : new TextView[] { mobileEd, passwordEd, college, house_senior_school, graduating_class }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					new register().execute();
				}
			}
		});
	}

	View.OnClickListener picker(final String code) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(RegisterActivitySci.this, YearListRegister.class);
				in.putExtra("checkProfession", code);
				startActivity(in);
			}
		};
	}

	class register extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset on each run so a retry starts from failure with the default message.
			reg_flag = false;
			msg = "Error while registering";
			pd = new ProgressDialog(RegisterActivitySci.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String profession = choose_profession.getText().toString();
				// Only an exact match on Others is replaced; any other text is sent as picked.
				if (profession.equals("Others")) {
					profession = ((EditText) other).getText().toString();
				}
				JSONObject json = new JSONObject();
				json.put("user_token", userToken);
				json.put("email", email);
				json.put("mobile", mobileEd.getText().toString().trim());
				json.put("password", passwordEd.getText().toString());
				json.put("college", college.getText().toString().trim());
				json.put("degree", degreeStr);
				json.put("year", graduating_class.getText().toString());
				json.put("profession", profession);
				json.put("blood_group", blood_group.getText().toString());
				// Uses the mobile extra, not the typed number. If the extra is missing, equals
				// throws and the catch keeps the default error.
				json.put("otp_type", mobile.equals("0") ? "email" : "mobile");

				JSONObject json_data = JSONfunctions.postJSON("register.php", json);
				if (json_data.getString("status").equals("OK")) {
					JSONObject result = json_data.getJSONObject("results");
					// Both values must be present in results; otherwise getString throws and the
					// registration counts as failed.
					token = result.getString("token");
					otp_type = result.getString("otp_type");
					reg_flag = true;
				} else
					msg = json_data.getString("status");
			} catch (Exception e) {
				e.printStackTrace();
				MyApplication.getInstance().trackException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (reg_flag) {
				// Stored in MyPref, not the app prefs, with commit, so they are written before the
				// verification screen starts.
				SharedPreferences.Editor prefs1 = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
				prefs1.putString("token", token);
				prefs1.putString("otp_type", otp_type);
				prefs1.commit();
				// An OTP type of email opens VerifyEmail; anything else opens VerifyAccount.
				Intent in = new Intent(RegisterActivitySci.this,
						otp_type.equals("email") ? VerifyEmail.class : VerifyAccount.class);
				// Passes on the token from the response, not the incoming userId extra, under the
				// key userId.
				in.putExtra("userId", token);
				startActivity(in);
				// Removes the form from the back stack, so Back from verification doesn't return
				// to it.
				finish();
			} else {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
