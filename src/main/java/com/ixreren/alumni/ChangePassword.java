/*
 * Checks that all three password fields are filled and that the two new entries match, then posts
 * the user id, old password and new password to changepassword.php through Workinfo.Save. When the
 * reply's status is OK, the new password is written under pass in both the app and MyPref
 * preference files, before the superclass's onPostExecute handles the reply.
 */
package com.ixreren.alumni;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.fragments.Workinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened from UserProfile and UserProfileFragment: the current, new and repeated new password,
 * sent to changepassword.php; back to the profile when it is changed.
 */
public class ChangePassword extends AppCompatActivity {
	EditText current, newPassword, confirm;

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
				// Every empty field gets its own error, so all blank fields are marked at once
				// instead of only the first.
				boolean reg = true;
				for (EditText s : new EditText[] { current, newPassword, confirm }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				// The empty check trims but this comparison uses the raw text, so "abc " and "abc"
				// pass the empty check and then count as different.
				if (reg && !newPassword.getText().toString().equals(confirm.getText().toString())) {
					Toast.makeText(ChangePassword.this, "New passwords do not match", Toast.LENGTH_SHORT).show();
				} else if (reg) {
					try {
						JSONObject json = new JSONObject();
						json.put("user_id", getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""));
						json.put("old_password", current.getText().toString());
						json.put("new_password", newPassword.getText().toString());
						new Workinfo.Save(ChangePassword.this, "changepassword.php", json, false) {
							// Both preference files are written before super.onPostExecute runs,
							// so they are already stored when Save goes on with the reply. commit
							// writes synchronously on the UI thread.
							@Override
							protected void onPostExecute(JSONObject reply) {
								// saved where Login saves it, which MainPage's Login reuses
								if (reply != null && reply.optString("status").equals("OK"))
									for (String f : new String[] { "app", "MyPref" })
										getSharedPreferences(f, MODE_PRIVATE).edit().putString("pass", newPassword.getText().toString()).commit();
								super.onPostExecute(reply);
							}
						}.execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
