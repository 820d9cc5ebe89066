/*
 * Vertical LinearLayout container. Both constructors set VERTICAL after super() has applied any
 * XML attributes, so an orientation given in layout XML is overridden.
 */
package com.ixreren.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical group holding the profile screens' FloatingActionButtons.
 */
public class FloatingActionsMenu extends LinearLayout {

	public FloatingActionsMenu(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
