// A small stand-in for SwipeRevealLayout of the swipe-reveal-layout library (com.chauthai), which no
// registry serves, written from this app's callers, with only the members the app calls (the row
// layouts hold it as swipe_layout_1 and ViewBinderHelper binds it).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the first is the secondary view (the actions behind the row, at its right
 * edge), the second the main view on top. Dragging the main view to the left reveals the secondary
 * view; let go past half of its width and the row stays open, otherwise it closes.
 */
public class SwipeRevealLayout extends ViewGroup {

	/** Told by open and close when the row changes state (used by ViewBinderHelper). */
	interface OnStateChangeListener {
		void onStateChanged(SwipeRevealLayout layout, boolean opened);
	}

	private View secondaryView, mainView;
	private boolean opened;
	private OnStateChangeListener listener;

	private final int touchSlop;
	private float downX, downY, downTranslation;
	private boolean dragging, settling;

	public SwipeRevealLayout(Context context) {
		this(context, null);
	}

	public SwipeRevealLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() != 2) {
			throw new IllegalStateException("SwipeRevealLayout needs two children: secondary and main view");
		}
		secondaryView = getChildAt(0);
		mainView = getChildAt(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width = Math.max(width, child.getMeasuredWidth());
			height = Math.max(height, child.getMeasuredHeight());
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = r - l - getPaddingRight();
		mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
		secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right,
				top + secondaryView.getMeasuredHeight());
		// open/close before the first layout could not know the width of the secondary view yet
		if (!dragging && !settling) {
			mainView.setTranslationX(opened ? -secondaryView.getWidth() : 0);
		}
	}

	public boolean isOpened() {
		return opened;
	}

	/** Shows the secondary view. */
	public void open(boolean animation) {
		settle(-secondaryView.getWidth(), animation);
		setOpened(true);
	}

	/** Hides the secondary view under the main view again. */
	public void close(boolean animation) {
		settle(0, animation);
		setOpened(false);
	}

	void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	private void settle(float translation, boolean animation) {
		mainView.animate().cancel();
		settling = false;
		if (animation && isLaidOut()) {
			settling = true;
			mainView.animate().translationX(translation).setDuration(200).withEndAction(new Runnable() {
				@Override
				public void run() {
					settling = false;
				}
			}).start();
		} else {
			mainView.setTranslationX(translation);
		}
	}

	private void setOpened(boolean opened) {
		boolean changed = this.opened != opened;
		this.opened = opened;
		if (changed && listener != null) {
			listener.onStateChanged(this, opened);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			return false;
		case MotionEvent.ACTION_MOVE:
			return startsDrag(event);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startsDrag(event)) {
				float translation = downTranslation + event.getX() - downX;
				mainView.setTranslationX(Math.max(-secondaryView.getWidth(), Math.min(0, translation)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (mainView.getTranslationX() < -secondaryView.getWidth() / 2f) {
					open(true);
				} else {
					close(true);
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				performClick();
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void startTouch(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		downTranslation = mainView.getTranslationX();
		dragging = false;
		mainView.animate().cancel();
		settling = false;
	}

	/** A horizontal move past the touch slop starts a drag; the list above stops scrolling then. */
	private boolean startsDrag(MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return dragging;
	}
}
