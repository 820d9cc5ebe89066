package com.ixreren.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter category of MultipleFilterActivity (a title from R.array.filter_category).
 *
 * The int constants are used two ways. COLLEGE, INDEX_SIZE, INDEX_STYLE, INDEX_COLOR, YEAR, DEGREE,
 * COURSE, CITY, STATE, COUNTRY and PROFESSION index the category list, so they follow the order of
 * filterItemListClicked: position 1 (year) fills the "size" list, 2 (degree) the "style" list,
 * 3 (course) the "color" list, 4 (company) YEAR, 5 (role) DEGREE, 6 (industry) COURSE, and so on.
 * They are also the type tags given to FilterValRecyclerAdapter, together with SIZE, STYLE and
 * COLOR, which are only tags and so differ from every index.
 */
public class MainFilterModel {
	public static int COLLEGE = 0;
	public static int INDEX_SIZE = 1;
	public static int INDEX_STYLE = 2;
	public static int INDEX_COLOR = 3;
	public static int COMPANY = 4;
	public static int ROLE = 5;
	public static int INDUSTRY = 6;
	public static int CITY = 7;
	public static int STATE = 8;
	public static int COUNTRY = 9;
	public static int PROFESSION = 10;
	public static int SIZE = 11;
	public static int STYLE = 12;
	public static int COLOR = 13;

	private String title;
	private String sub;
	private List<String> subtitles = new ArrayList<String>();
	private boolean isSelected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	/**
	 * The ticked tokens of this category; the activity adds to this list directly.
	 */
	public List<String> getSubtitles() {
		return subtitles;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
