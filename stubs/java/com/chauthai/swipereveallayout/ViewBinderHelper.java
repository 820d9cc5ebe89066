// A small stand-in for ViewBinderHelper of the swipe-reveal-layout library (com.chauthai), which no
// registry serves, written from this app's callers, with only the members the app calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers per row id whether its SwipeRevealLayout is open, so a recycled row view shows the
 * state of the row it is bound to now; with setOpenOnlyOne(true), opening one row closes the rest.
 */
public class ViewBinderHelper {

	private final Map<String, Boolean> openStates = new HashMap<String, Boolean>();
	private final Map<String, SwipeRevealLayout> layouts = new HashMap<String, SwipeRevealLayout>();
	private boolean openOnlyOne;

	public void bind(SwipeRevealLayout layout, final String id) {
		// a recycled layout is still registered under the id of the row it showed before
		layouts.values().remove(layout);
		layouts.put(id, layout);
		layout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
			@Override
			public void onStateChanged(SwipeRevealLayout layout, boolean opened) {
				openStates.put(id, opened);
				if (opened && openOnlyOne) {
					closeOthers(id);
				}
			}
		});
		if (Boolean.TRUE.equals(openStates.get(id))) {
			layout.open(false);
		} else {
			layout.close(false);
		}
	}

	public void setOpenOnlyOne(boolean openOnlyOne) {
		this.openOnlyOne = openOnlyOne;
	}

	private void closeOthers(String id) {
		for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
			if (!equal(entry.getKey(), id)) {
				entry.getValue().close(true);
			}
		}
		for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
			if (!equal(entry.getKey(), id)) {
				entry.setValue(false);
			}
		}
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
