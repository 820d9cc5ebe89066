package com.ixreren.helpers;

/**
 * One agenda row of an event: time, day and what happens.
 */
public class AgentaSetters {
	/**
	 * Fields start as "", so getters return null only if a setter was given null.
	 */
	private String time = "";
	private String day = "";
	private String agenda = "";

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getAgenda() {
		return agenda;
	}

	public void setAgenda(String agenda) {
		this.agenda = agenda;
	}
}
