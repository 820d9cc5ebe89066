/*
 * Plain string holder for one comment, with a getter and setter per field and no logic.
 */
package com.ixreren.helpers;

/**
 * One comment: who wrote it, what, when, and what the viewer may do with it.
 */
public class CommentsSetters {
	/**
	 * cmt_name, cmt_time, cmt_id and cmt_user start null, and the other five fields start as empty
	 * strings, so getters in the first group can return null before their setters run.
	 */
	private String cmt_name;
	private String cmt_msg = "";
	private String cmt_time;
	private String cmt_image = "";
	private String cmt_id;
	private String cmt_act = "";
	private String cmt_user;
	private String commentimage = "";
	private String reply_count = "";

	public String getCmt_name() {
		return cmt_name;
	}

	public void setCmt_name(String cmt_name) {
		this.cmt_name = cmt_name;
	}

	public String getCmt_msg() {
		return cmt_msg;
	}

	public void setCmt_msg(String cmt_msg) {
		this.cmt_msg = cmt_msg;
	}

	public String getCmt_time() {
		return cmt_time;
	}

	public void setCmt_time(String cmt_time) {
		this.cmt_time = cmt_time;
	}

	public String getCmt_image() {
		return cmt_image;
	}

	public void setCmt_image(String cmt_image) {
		this.cmt_image = cmt_image;
	}

	public String getCmt_id() {
		return cmt_id;
	}

	public void setCmt_id(String cmt_id) {
		this.cmt_id = cmt_id;
	}

	public String getCmt_act() {
		return cmt_act;
	}

	public void setCmt_act(String cmt_act) {
		this.cmt_act = cmt_act;
	}

	public String getCmt_user() {
		return cmt_user;
	}

	public void setCmt_user(String cmt_user) {
		this.cmt_user = cmt_user;
	}

	public String getCommentimage() {
		return commentimage;
	}

	public void setCommentimage(String commentimage) {
		this.commentimage = commentimage;
	}

	public String getReply_count() {
		return reply_count;
	}

	/**
	 * The count is kept as a string; nothing here parses it.
	 */
	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}
}
