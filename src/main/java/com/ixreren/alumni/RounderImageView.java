/*
 * Draws an ImageView's content inside a circle whose diameter is the view's shorter side, centred
 * in the view; one Path is reused and rebuilt on each draw.
 */
package com.ixreren.alumni;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to a circle.
 */
public class RounderImageView extends ImageView {

	private final Path clipPath = new Path();

	public RounderImageView(Context context) {
		super(context);
	}

	public RounderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RounderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a drawable, or before layout has given a size, nothing is drawn.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// For a 200×120 view the radius is 60, so the circle is centred at (100, 60) and touches
		// the top and bottom edges.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore keep the circular clip from affecting anything drawn on the canvas
		// after this view.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
