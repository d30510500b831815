/*
 * Holds an int state and a single UserListBean read through getUserlist.
 */
package com.valterel.Bean;

public class PersonalCenterBean {
	private int state;
	private UserListBean userlist;
	public int getState() {
		return state;
	}
	public UserListBean getUserlist() {
		return userlist;
	}
	

}
