/*
 * Holds one chat message as sixteen string fields with getters and setters that store values
 * unchanged. Besides the text, sender and timing, it carries image fields, a path, and has_link
 * with the web_* title, description, image and link strings.
 */
package com.ixreren.helpers;

/**
 * One chat message of a conversation.
 */
public class Message {
	/**
	 * id, key_id, time, timeV, imageText and path start null; every other field starts as "", so
	 * those read as empty text before being set.
	 */
	private String id;
	private String key_id;
	private String u_id = "";
	private String msg = "";
	private String date = "";
	/**
	 * time and timeV are separate fields; setting one leaves the other unchanged.
	 */
	private String time;
	private String timeV;
	private String userimage = "";
	private String imagestatus = "";
	private String imageText;
	private String path;
	/**
	 * has_link is a plain string with no meaning assigned here. The web_* fields default to ""
	 * whether or not it is set.
	 */
	private String has_link = "";
	private String web_image = "";
	private String web_title = "";
	private String web_desc = "";
	private String web_link = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeV() {
		return timeV;
	}

	public void setTimeV(String timeV) {
		this.timeV = timeV;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public String getImagestatus() {
		return imagestatus;
	}

	public void setImagestatus(String imagestatus) {
		this.imagestatus = imagestatus;
	}

	public String getImageText() {
		return imageText;
	}

	public void setImageText(String imageText) {
		this.imageText = imageText;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getHas_link() {
		return has_link;
	}

	public void setHas_link(String has_link) {
		this.has_link = has_link;
	}

	public String getWeb_image() {
		return web_image;
	}

	public void setWeb_image(String web_image) {
		this.web_image = web_image;
	}

	public String getWeb_title() {
		return web_title;
	}

	public void setWeb_title(String web_title) {
		this.web_title = web_title;
	}

	public String getWeb_desc() {
		return web_desc;
	}

	public void setWeb_desc(String web_desc) {
		this.web_desc = web_desc;
	}

	public String getWeb_link() {
		return web_link;
	}

	public void setWeb_link(String web_link) {
		this.web_link = web_link;
	}
}
