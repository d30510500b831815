/*
 * Holds an int state and a list of ProductItemBean entries read by getApplist.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class ProductBean {
	private int state;
	private ArrayList<ProductItemBean> applist;
	public ArrayList<ProductItemBean> getApplist() {
		return applist;
	}
	public int getState() {
		return state;
	}
	

}
