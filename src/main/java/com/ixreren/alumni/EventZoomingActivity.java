/*
 * Shows an event image full screen with zoom. onCreate puts the intent's "title" extra in the
 * caption. It loads the URL stored under "imagePath" in the "app" preferences into the
 * TouchImageView with Picasso and sets its maximum zoom to 4. The close icon finishes the
 * activity.
 */
package com.ixreren.alumni;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.ProfileSetters;
import com.ixreren.helpers.TouchImageView;
import com.squareup.picasso.Picasso;

public class EventZoomingActivity extends AppCompatActivity {
    ImageView zoomImage;
    ImageView close;
    String imgPath;
    String image, canName;
    Toolbar mToolbar;
    ProfileSetters prof;
    SharedPreferences sharePref;
    TouchImageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_zooming);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        close = (ImageView) findViewById(R.id.close);

        TextView canName=(TextView)findViewById(R.id.canName);
        canName.setText(getIntent().getStringExtra("title"));
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        // The image path comes from the preferences, not the intent, so the caller must store it
        // under "imagePath" before starting this screen. This local also hides the imgPath field.
        String imgPath = sharePref.getString("imagePath", "");
        System.out.println("imagePath:"+imgPath);
        prof=new ProfileSetters();
        view=(TouchImageView)findViewById(R.id.zoomImage);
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
