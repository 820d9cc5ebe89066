/*
 * Pages through InfoAdapter's help slides. The done view is static so the adapter can change its
 * label, and tapping it advances one page or closes the screen on the last page.
 */
package com.ixreren.alumni;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixreren.adapter.InfoAdapter;

/**
 * Help slides shown from MainPage. InfoAdapter sets the text of done ("Next" / "Done").
 */
public class HelpActivity extends AppCompatActivity {
	/**
	 * Static, so it keeps pointing at this activity's view until another HelpActivity replaces it.
	 */
	public static TextView done;
	ViewPager viewPager;
	InfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_new);
		done = (TextView) findViewById(R.id.done);
		viewPager = (ViewPager) findViewById(R.id.helpPager);
		adapter = new InfoAdapter(HelpActivity.this);
		viewPager.setAdapter(adapter);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 3 slides, taps on pages 0 and 1 move forward; on page 2, next is 3, which
				// is not below the count, so the activity finishes.
				int next = viewPager.getCurrentItem() + 1;
				if (next < adapter.getCount()) {
					viewPager.setCurrentItem(next);
				} else {
					finish();
				}
			}
		});
	}
}
