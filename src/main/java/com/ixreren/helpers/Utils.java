package com.ixreren.helpers;

import java.util.ArrayList;

/**
 * App-wide settings and session values. Every server address is built from Host, the one
 * place where the backend (the local stand-in server) is set.
 */
public class Utils {

	/**
	 * Every URL below is joined once, when the class loads, so reassigning Host later changes none
	 * of them. Host must stay above them because static fields initialise in text order.
	 */
	public static String Host = "http://localhost:8095/";

	// GET endpoints (JSONfunctions) and JSON-POST endpoints
	public static String MasterUrl = Host + "api/";
	/**
	 * Tests reassign this and MasterUrl to point at a port with no server, then restore them. Both
	 * must stay non-final for that to work.
	 */
	public static String MasterUrl1 = Host + "api/";

	// Image prefixes: the server returns file names that are appended to these.
	public static String profileUrl = Host + "uploads/profile/";
	public static String coverPic = Host + "uploads/cover/";
	public static String srcImg = Host + "uploads/images/";
	public static String srcImgNews = Host + "uploads/news/";
	public static String bannerUrl = Host + "uploads/banner/";

	// Web pages
	public static String jobUrl = Host + "jobs/";
	public static String privacy = Host + "privacy.html";

	// Session: set at login / by the dashboard's profile load
	public static String UserId = "";
	public static String UserName = "";
	/**
	 * Starts null, unlike UserId and UserName, which start empty. Check for null before using it.
	 */
	public static String ProfilePicUrl = null;

	// Degree, branch and specialization lists of the academic pickers
	public static ArrayList<String> degreedet = new ArrayList<String>();
	public static ArrayList<String> branchdet = new ArrayList<String>();
	public static ArrayList<String> specdet = new ArrayList<String>();
}
