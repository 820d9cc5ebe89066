package com.ixreren.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and lets the user pinch-zoom it, from the fitted size
 * up to maxZoom times that size.
 */
public class TouchImageView extends ImageView {

	private float maxZoom = 3f;
	// Zoom relative to the fitted image; 1 is the fitted size.
	private float zoom = 1f;
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setMaxZoom(float max) {
		maxZoom = max;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Always consumes the event so the detector keeps getting the whole gesture; there is no
		// click or scroll handling.
		return true;
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// Start from the fitted position.
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// Clamped to [1, maxZoom]. For example, zoom 2.5 with factor 1.5 and maxZoom 3 gives 3, so
		// the factor applied becomes 3 / 2.5 = 1.2.
		float newZoom = Math.max(1f, Math.min(maxZoom, zoom * factor));
		factor = newZoom / zoom;
		zoom = newZoom;
		// Back at the fitted size, FIT_CENTER takes over again and the next gesture restarts from
		// the fitted matrix.
		if (zoom == 1f) {
			setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		matrix.postScale(factor, factor, focusX, focusY);
		setImageMatrix(matrix);
	}
}
