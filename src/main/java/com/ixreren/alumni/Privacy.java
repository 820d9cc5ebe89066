/*
 * Shows the privacy policy in a WebView on a screen whose toolbar is titled Privacy Policy and
 * whose up arrow finishes the activity. A blocking progress dialog appears before the first load
 * and again before each link load. The WebView client dismisses it when a page finishes, so it
 * covers every navigation. The toolbar's bell view is hidden, though it still gets a click
 * listener that opens a dialog with an OK button.
 */
package com.ixreren.alumni;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.Utils;

public class Privacy extends AppCompatActivity {

	Toolbar mToolbar;
	WebView wv;
	String tit;
	private ProgressDialog progDailog;
	Bundle b;
	TextView textHeader, apply;
	Activity activity;
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_view);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		wv = (WebView) findViewById(R.id.job_web);
		TextView teNxt = (TextView) mToolbar.findViewById(R.id.bell);
		teNxt.setText("");
		teNxt.setVisibility(View.GONE);
		TextView tit = (TextView) mToolbar.findViewById(R.id.title);
		tit.setText("Privacy Policy");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MyApplication.getInstance().trackScreenView("Privacy Policy Page Screen - Android");

		teNxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The activity field is read when the click happens, and onCreate assigns it
				// further down, before any click can arrive.
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.apply_job);
				Button bt = (Button) dialog.findViewById(R.id.ok);
				bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		activity = this;
		progDailog = new ProgressDialog(activity);
		progDailog.setMessage("Please wait...");
		progDailog.setCancelable(false);
		// The dialog cannot be cancelled, so the screen stays blocked until onPageFinished
		// dismisses it.
		progDailog.show();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Showing the dialog, loading the URL here and returning true keeps each link
				// inside this WebView, and onPageFinished dismisses the dialog again.
				progDailog.show();
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progDailog.dismiss();
			}
		});
		wv.loadUrl(Utils.privacy);
	}

}
