/*
 * Holds an int state and one UpdateListBean that carries the update details.
 */
package com.valterel.Bean;

public class UpdateBean {
	private int state;
	private UpdateListBean list;
	public UpdateListBean getList() {
		return list;
	}
	public int getState() {
		return state;
	}

	
	
}
