package com.valterel.Bean;

import java.util.ArrayList;

public class ProgrammerBean {
	private int state;
	private ArrayList<UserListBean> userlist;
	/**
	 * getApplist returns the userlist field; no getter is named after userlist.
	 */
	public ArrayList<UserListBean> getApplist() {
		return userlist;
	}
	public int getState() {
		return state;
	}

}
