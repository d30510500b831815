/*
 * Holds an int state and a list of SpecialAppListBean entries read by getApplist.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class SpecialBean {
	private int state;
	private ArrayList<SpecialAppListBean> applist;
	public ArrayList<SpecialAppListBean> getApplist() {
		return applist;
	}
	public int getState() {
		return state;
	}
	

}
