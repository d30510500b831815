/*
 * Combines a state code, a list of SearchGameBean, one UserListBean and a list of AppListBean
 * rows, so one object carries games, user info and apps together.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class SearchRecommendBean {
	private int state;
	private ArrayList<SearchGameBean> game;
	private UserListBean userinfo;
	private ArrayList<AppListBean> applist;
	public ArrayList<AppListBean> getApplist() {
		return applist;
	}
	public ArrayList<SearchGameBean> getGame() {
		return game;
	}
	public int getState() {
		return state;
	}
	public UserListBean getUserinfo() {
		return userinfo;
	}
	

}
