package com.ixreren.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter category of MultipleFilterActivity (a title from R.array.filter_category).
 *
 * The int constants are used two ways. COLLEGE, INDEX_YEAR, INDEX_DEGREE, INDEX_COURSE, COMPANY,
 * ROLE, INDUSTRY, CITY, STATE, COUNTRY and PROFESSION index the category list, so they follow the
 * order of R.array.filter_category and of filterItemListClicked. The same constants are the type
 * tags given to FilterValRecyclerAdapter, except that year, degree and course values are tagged
 * YEAR, DEGREE and COURSE, which are only tags and so differ from every index.
 */
public class MainFilterModel {
	/**
	 * Indexes 0 to 10 must stay contiguous and in the order of R.array.filter_category, because
	 * they are used as list positions.
	 */
	public static int COLLEGE = 0;
	public static int INDEX_YEAR = 1;
	public static int INDEX_DEGREE = 2;
	public static int INDEX_COURSE = 3;
	public static int COMPANY = 4;
	public static int ROLE = 5;
	public static int INDUSTRY = 6;
	public static int CITY = 7;
	public static int STATE = 8;
	public static int COUNTRY = 9;
	public static int PROFESSION = 10;
	/**
	 * The tag-only values start at 11, past the last index, so a tag can never coincide with a
	 * category index.
	 */
	public static int YEAR = 11;
	public static int DEGREE = 12;
	public static int COURSE = 13;

	private String title;
	private String sub;
	/**
	 * Starts empty and is never null. The getter hands out this live list, so caller additions
	 * land here.
	 */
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
