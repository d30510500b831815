/*
 * Holds userid, session and state as Strings, each null until something assigns it.
 */
package com.valterel.Bean;

public class LoginBean {
	private String userid;
	private String session;
	private String state;
	public String getSession() {
		return session;
	}
	public String getState() {
		return state;
	}
	public String getUserid() {
		return userid;
	}
	
}
