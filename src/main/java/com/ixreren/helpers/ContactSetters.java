/*
 * Holds one contact person's name, phone and mail as plain strings, each with a getter and setter;
 * all three are null until set.
 */
package com.ixreren.helpers;

/**
 * One event contact person.
 */
public class ContactSetters {
	private String name;
	private String phone;
	private String mail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
