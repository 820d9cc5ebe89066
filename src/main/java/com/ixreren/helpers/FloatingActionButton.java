package com.ixreren.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button of the profile screens' action menu.
 */
public class FloatingActionButton extends ImageButton {

	/**
	 * Adds nothing to ImageButton; both constructors only pass their arguments on.
	 */
	public FloatingActionButton(Context context) {
		super(context);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
