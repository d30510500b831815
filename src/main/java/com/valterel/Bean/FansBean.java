/*
 * Pairs an int state with a list of UserListBean entries; both start as 0 and null.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class FansBean {
	private int state;
	private ArrayList<UserListBean> userlist;
	public int getState() {
		return state;
	}
	public ArrayList<UserListBean> getUserlist() {
		return userlist;
	}
}
