/*
 * Fetches JSON objects from the server over Apache HttpClient, creating a new client for every
 * call. getJSONfromURL performs a GET on a full URL and reports failure as a null result. postJSON
 * sends a JSON body to a page under Utils.MasterUrl1 and lets every failure propagate as an
 * exception. Both return the reply parsed as one JSON object.
 */
package com.ixreren.helpers;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JSONfunctions {

	/**
	 * GETs the url and parses the body as a JSON object. Returns null when the request or the
	 * parsing fails.
	 */
	public static JSONObject getJSONfromURL(String url) {
		String result = "";
		JSONObject jArray = null;

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// The body is decoded as UTF-8 whatever charset the reply declares.
			result = EntityUtils.toString(entity, "UTF-8");
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			// A connection or read failure returns null at once, before any parsing is attempted.
			return null;
		}

		try {
			jArray = new JSONObject(result);
		} catch (Exception e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}

		// Still null when parsing failed, so a caller cannot tell a bad reply from a failed
		// connection.
		return jArray;
	}

	/** POSTs json as the body to Utils.MasterUrl1 + page and parses the reply as a JSON object. */
	public static JSONObject postJSON(String page, JSONObject json) throws Exception {
		HttpClient client = new DefaultHttpClient(new BasicHttpParams());
		HttpPost request = new HttpPost(Utils.MasterUrl1 + page);
		request.setHeader("Content-type", "application/json");
		StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
		se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		request.setEntity(se);
		HttpResponse response = client.execute(request);
		// Here the body is decoded with EntityUtils' default charset handling, not forced UTF-8. A
		// reply that is not a JSON object throws JSONException to the caller.
		return new JSONObject(EntityUtils.toString(response.getEntity()));
	}
}
