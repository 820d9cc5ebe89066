package com.ixreren.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button showing one icon (the needs lists' "post a need" button).
 */
public class FloatingActionButton1 extends ImageButton {

	public FloatingActionButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * icon is a drawable resource id; it replaces whatever image the button showed.
	 */
	public void setIcon(int icon) {
		setImageResource(icon);
	}
}
