package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.fragments.Workinfo;

import org.json.JSONObject;

/**
 * Opened from UserProfile and UserProfileFragment: the current, new and repeated new password,
 * sent to changepassword.php; back to the profile when it is changed.
 */
public class ChangePassword extends AppCompatActivity {
	EditText current, newPassword, confirm;
	boolean flag = false;
	String msg = "Please check internet connection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		((TextView) findViewById(R.id.title)).setText("Change Password");
		current = (EditText) findViewById(R.id.currentPassword);
		newPassword = (EditText) findViewById(R.id.newPassword);
		confirm = (EditText) findViewById(R.id.confirmPassword);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean reg = true;
				for (EditText s : new EditText[] { current, newPassword, confirm }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg && !newPassword.getText().toString().equals(confirm.getText().toString())) {
					Toast.makeText(ChangePassword.this, "New passwords do not match", Toast.LENGTH_SHORT).show();
				} else if (reg) {
					new changePassword().execute();
				}
			}
		});
	}

	class changePassword extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ChangePassword.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				SharedPreferences sharePref = getSharedPreferences("app", 0);
				JSONObject json = new JSONObject();
				json.put("user_id", sharePref.getString("userId", ""));
				json.put("old_password", current.getText().toString());
				json.put("new_password", newPassword.getText().toString());
				JSONObject reply = Workinfo.post("changepassword.php", json);
				flag = reply.getString("status").equals("OK");
				msg = reply.getString("message");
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
			Toast.makeText(ChangePassword.this, msg, Toast.LENGTH_SHORT).show();
			if (flag) {
				finish();
			}
		}
	}
}
