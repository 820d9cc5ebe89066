package com.ixreren.fragments;

import android.os.Bundle;

import com.ixreren.alumni.R;

/**
 * Edits the contact details My Profile shows (mobile, email, phone): Personal's form, loaded from
 * myprofile.php, saved to updatecontact.php, then My Profile again.
 */
public class Contact extends Personal {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layout = R.layout.edit_contact;
		required = 2;
		title = "Contact";
		save = "updatecontact.php";
		ids = new int[] { R.id.mobile, R.id.email, R.id.phone };
		keys = new String[] { "mobile", "email", "phone" };
		// Every field is set before super.onCreate, so Personal's setup sees these values for the
		// contact form.
		super.onCreate(savedInstanceState);
	}
}
