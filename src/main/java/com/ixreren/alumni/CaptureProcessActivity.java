/*
 * Shows the profile picture whose path is saved under imagePath and, when remove is tapped, posts
 * the user id to deleteprofilepic.php through Workinfo.Save. Picasso loads the picture, and a load
 * that throws is swallowed so the screen still opens.
 */
package com.ixreren.alumni;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.fragments.Workinfo;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own profile picture, whose path UserProfile stores under "imagePath"; removing it calls
 * deleteprofilepic.php as UserProfile's deleteProfile does, then shows UserProfile again.
 */
public class CaptureProcessActivity extends AppCompatActivity {
	SharedPreferences sharePref;
	String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_process);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		imgPath = sharePref.getString("imagePath", "");
		// An empty path makes Picasso's load throw, and the catch lets the screen open with no
		// picture.
		try {
			Picasso.with(this).load(imgPath).into((ImageView) findViewById(R.id.image));
		} catch (Exception ex) {

		}
		findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject json = new JSONObject().put("user_id", sharePref.getString("userId", ""));
					new Workinfo.Save(CaptureProcessActivity.this, "deleteprofilepic.php", json, true).execute();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
