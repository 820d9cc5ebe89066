/*
 * Holds one member profile as forty-two string fields filled through setters. Most fields have a
 * matching getter, but several can only be set through this class, and two parallel sets of
 * visibility fields sit side by side. Fields given a "" default read as empty text before being
 * set; the rest read as null.
 */
package com.ixreren.helpers;

/**
 * One member profile as loaded by the profile screens.
 */
public class ProfileSetters {
	/**
	 * prof_name, prof_fnam and prof_ln are independent, so setting first and last names does not
	 * rebuild prof_name, and only prof_name has a getter.
	 */
	private String prof_name;
	private String prof_fnam;
	private String prof_ln;
	/**
	 * prof_pic has a getter, but cover_pic can only be set through this class.
	 */
	private String prof_pic;
	private String cover_pic;
	/**
	 * The contact fields default to "", so a profile without them reads as empty text rather than
	 * null.
	 */
	private String prof_mail = "";
	private String prof_mob = "";
	private String prof_ph = "";
	/**
	 * prof_dob, prof_martial and prof_bat start null and have getters; prof_gen has only a setter.
	 */
	private String prof_dob;
	private String prof_gen;
	private String prof_martial;
	private String prof_bat;
	private String prof_cour = "";
	private String prof_role = "";
	private String prof_com = "";
	private String prof_loc = "";
	/**
	 * prof_fb, prof_tw, prof_gp, web, prof_lik, prof_cmts, prof_evts and prof_views have setters
	 * but no getters in this class.
	 */
	private String prof_fb;
	private String prof_tw;
	private String prof_gp;
	private String web;
	private String prof_lik;
	private String prof_cmts;
	private String prof_evts;
	private String prof_views;
	/**
	 * email_visible, mobile_visible and phone_visible are separate from email_vis, mobile_vis and
	 * phone_vis below. Writing one trio never changes the other, and only the _vis trio can be
	 * read back.
	 */
	private String email_visible;
	private String mobile_visible;
	private String phone_visible;
	/**
	 * The readable visibility fields default to "", so an unset one reads as empty text.
	 */
	private String email_vis = "";
	private String mobile_vis = "";
	private String phone_vis = "";
	/**
	 * fri_req, acc_stat, req_stat and same_pro start null and are stored as text; the class gives
	 * their values no meaning, so callers compare them as strings.
	 */
	private String fri_req;
	private String acc_stat;
	private String req_stat;
	private String same_pro;
	/**
	 * country_code starts null here, as it does in DirectoryCatSetters.
	 */
	private String country_code;
	/**
	 * profession_new, emptype_new and active_new can be set but not read back through this class.
	 */
	private String profession_new;
	private String emptype_new;
	private String active_new;
	/**
	 * collegeName, key_skill, blood_group and address default to "", and each has both a getter
	 * and a setter.
	 */
	private String collegeName = "";
	private String key_skill = "";
	private String blood_group = "";
	private String address = "";

	public String getProf_name() {
		return prof_name;
	}

	public void setProf_name(String prof_name) {
		this.prof_name = prof_name;
	}

	public void setProf_fnam(String prof_fnam) {
		this.prof_fnam = prof_fnam;
	}

	public void setProf_ln(String prof_ln) {
		this.prof_ln = prof_ln;
	}

	public String getProf_pic() {
		return prof_pic;
	}

	public void setProf_pic(String prof_pic) {
		this.prof_pic = prof_pic;
	}

	public void setCover_pic(String cover_pic) {
		this.cover_pic = cover_pic;
	}

	public String getProf_mail() {
		return prof_mail;
	}

	public void setProf_mail(String prof_mail) {
		this.prof_mail = prof_mail;
	}

	public String getProf_mob() {
		return prof_mob;
	}

	public void setProf_mob(String prof_mob) {
		this.prof_mob = prof_mob;
	}

	public String getProf_ph() {
		return prof_ph;
	}

	public void setProf_ph(String prof_ph) {
		this.prof_ph = prof_ph;
	}

	public String getProf_dob() {
		return prof_dob;
	}

	public void setProf_dob(String prof_dob) {
		this.prof_dob = prof_dob;
	}

	public void setProf_gen(String prof_gen) {
		this.prof_gen = prof_gen;
	}

	public String getProf_martial() {
		return prof_martial;
	}

	public void setProf_martial(String prof_martial) {
		this.prof_martial = prof_martial;
	}

	public String getProf_bat() {
		return prof_bat;
	}

	public void setProf_bat(String prof_bat) {
		this.prof_bat = prof_bat;
	}

	public String getProf_cour() {
		return prof_cour;
	}

	public void setProf_cour(String prof_cour) {
		this.prof_cour = prof_cour;
	}

	public String getProf_role() {
		return prof_role;
	}

	public void setProf_role(String prof_role) {
		this.prof_role = prof_role;
	}

	public String getProf_com() {
		return prof_com;
	}

	public void setProf_com(String prof_com) {
		this.prof_com = prof_com;
	}

	public String getProf_loc() {
		return prof_loc;
	}

	public void setProf_loc(String prof_loc) {
		this.prof_loc = prof_loc;
	}

	public void setProf_fb(String prof_fb) {
		this.prof_fb = prof_fb;
	}

	public void setProf_tw(String prof_tw) {
		this.prof_tw = prof_tw;
	}

	public void setProf_gp(String prof_gp) {
		this.prof_gp = prof_gp;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public void setProf_lik(String prof_lik) {
		this.prof_lik = prof_lik;
	}

	public void setProf_cmts(String prof_cmts) {
		this.prof_cmts = prof_cmts;
	}

	public void setProf_evts(String prof_evts) {
		this.prof_evts = prof_evts;
	}

	public void setProf_views(String prof_views) {
		this.prof_views = prof_views;
	}

	public void setEmail_visible(String email_visible) {
		this.email_visible = email_visible;
	}

	public void setMobile_visible(String mobile_visible) {
		this.mobile_visible = mobile_visible;
	}

	public void setPhone_visible(String phone_visible) {
		this.phone_visible = phone_visible;
	}

	public String getEmail_vis() {
		return email_vis;
	}

	public void setEmail_vis(String email_vis) {
		this.email_vis = email_vis;
	}

	public String getMobile_vis() {
		return mobile_vis;
	}

	public void setMobile_vis(String mobile_vis) {
		this.mobile_vis = mobile_vis;
	}

	public String getPhone_vis() {
		return phone_vis;
	}

	public void setPhone_vis(String phone_vis) {
		this.phone_vis = phone_vis;
	}

	public String getFri_req() {
		return fri_req;
	}

	public void setFri_req(String fri_req) {
		this.fri_req = fri_req;
	}

	public String getAcc_stat() {
		return acc_stat;
	}

	public void setAcc_stat(String acc_stat) {
		this.acc_stat = acc_stat;
	}

	public String getReq_stat() {
		return req_stat;
	}

	public void setReq_stat(String req_stat) {
		this.req_stat = req_stat;
	}

	public String getSame_pro() {
		return same_pro;
	}

	public void setSame_pro(String same_pro) {
		this.same_pro = same_pro;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setProfession_new(String profession_new) {
		this.profession_new = profession_new;
	}

	public void setEmptype_new(String emptype_new) {
		this.emptype_new = emptype_new;
	}

	public void setActive_new(String active_new) {
		this.active_new = active_new;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getKey_skill() {
		return key_skill;
	}

	public void setKey_skill(String key_skill) {
		this.key_skill = key_skill;
	}

	public String getBlood_group() {
		return blood_group;
	}

	public void setBlood_group(String blood_group) {
		this.blood_group = blood_group;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
