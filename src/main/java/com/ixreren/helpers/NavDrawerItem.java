package com.ixreren.helpers;

/**
 * One entry of the navigation drawer.
 */
public class NavDrawerItem {
	/**
	 * Null until FragmentDrawer.getData sets it from the drawer's string array.
	 */
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
