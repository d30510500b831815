/*
 * Bundles a state code, a last-page flag, user info and a list of AppListBean rows. isLastpage
 * returns false until the field is set.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class CollectionBean {
	private int state;
	private boolean lastpage;
	public boolean isLastpage() {
		return lastpage;
	}

	private UserListBean userinfo;
	private ArrayList<AppListBean> applist;
	public ArrayList<AppListBean> getApplist() {
		return applist;
	}
	public int getState() {
		return state;
	}
	public UserListBean getUserinfo() {
		return userinfo;
	}
	
}
