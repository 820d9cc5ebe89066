/*
 * Holds one academic record of a profile being edited (year, roll number, degree, course,
 * specialisation and college) as strings with plain getters and setters. Every field starts as "",
 * so a record that is only partly filled still reads as empty text, not null.
 */
package com.ixreren.helpers;

/**
 * One academic record of the profile editor.
 */
public class EditProfileSetters {
	private String a_year = "";
	private String a_rollno = "";
	private String a_degree = "";
	private String a_course = "";
	private String a_special = "";
	private String college = "";

	public String getA_year() {
		return a_year;
	}

	public void setA_year(String a_year) {
		this.a_year = a_year;
	}

	public String getA_rollno() {
		return a_rollno;
	}

	public void setA_rollno(String a_rollno) {
		this.a_rollno = a_rollno;
	}

	public String getA_degree() {
		return a_degree;
	}

	public void setA_degree(String a_degree) {
		this.a_degree = a_degree;
	}

	public String getA_course() {
		return a_course;
	}

	public void setA_course(String a_course) {
		this.a_course = a_course;
	}

	public String getA_special() {
		return a_special;
	}

	public void setA_special(String a_special) {
		this.a_special = a_special;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}
}
