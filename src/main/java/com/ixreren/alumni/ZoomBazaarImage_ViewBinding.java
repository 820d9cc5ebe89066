/*
 * Writes the pager and the thumbnail LinearLayout straight into ZoomBazaarImage's fields when
 * constructed. Construction fails if either id is missing or has the wrong type. unbind nulls both
 * fields and the stored target.
 */
package com.ixreren.alumni;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the pager and thumbnail strip of ZoomBazaarImage by view id.
 */
public class ZoomBazaarImage_ViewBinding implements Unbinder {
private ZoomBazaarImage target;

@UiThread
public ZoomBazaarImage_ViewBinding(ZoomBazaarImage target) {
	// The one-argument form searches the window's decor view, so the activity's content view must
	// already be set.
	this(target, target.getWindow().getDecorView());
}

@UiThread
public ZoomBazaarImage_ViewBinding(ZoomBazaarImage target, View source) {
	this.target = target;

	target._pager = Utils.findRequiredViewAsType(source, R.id.pager, "field '_pager'", ViewPager.class);
	target._thumbnails = Utils.findRequiredViewAsType(source, R.id.thumbnails, "field '_thumbnails'", LinearLayout.class);
}

@Override
@CallSuper
public void unbind() {
	ZoomBazaarImage target = this.target;
	// A second unbind finds target already null and throws, so each binding can be released only
	// once.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target._pager = null;
	target._thumbnails = null;
}
}
