package com.ixreren.adapter;

/**
 * One value of a directory filter category. Name, token and checked value are never null, since
 * the filter lists call toString() and equals() on them without checks.
 */
public class FilterDefaultMultipleListModel {
	private String name = "";
	private String token = "";
	private String checkedValue = "";
	/**
	 * isSelected and checked are separate flags, and neither setter changes the other.
	 */
	private boolean isSelected;
	private boolean checked;

	public String getName() {
		return name;
	}

	/**
	 * The setters store the value as given, so callers must pass non-null strings to keep the
	 * never-null rule.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCheckedValue() {
		return checkedValue;
	}

	public void setCheckedValue(String checkedValue) {
		this.checkedValue = checkedValue;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
