/*
 * Holds an int state and a list of TagBean entries read by getList.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class RegisteredBean {
	private int state;
	private ArrayList<TagBean> list;
	public ArrayList<TagBean> getList() {
		return list;
	}
	public int getState() {
		return state;
	}
	

}
