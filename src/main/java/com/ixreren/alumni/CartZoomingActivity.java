package com.ixreren.alumni;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.TouchImageView;
import com.squareup.picasso.Picasso;

/**
 * Full-screen zoomable view of the picture whose path the caller stored under "imagePath".
 */
public class CartZoomingActivity extends AppCompatActivity {
	ImageView close;
	String imgPath;
	SharedPreferences sharePref;
	TouchImageView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_zooming);
		close = (ImageView) findViewById(R.id.close);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		imgPath = sharePref.getString("imagePath", "");
		view = (TouchImageView) findViewById(R.id.zoomImage);
		Picasso.with(this).load(imgPath).into(view);
		view.setMaxZoom(4f);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
