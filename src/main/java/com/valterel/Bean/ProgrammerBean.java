/*
 * Holds an int state and a list of UserListBean entries, which start as 0 and null.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class ProgrammerBean {
	private int state;
	private ArrayList<UserListBean> userlist;
	public ArrayList<UserListBean> getUserlist() {
		return userlist;
	}
	public int getState() {
		return state;
	}

}
