/*
 * Holds an int state and a list of GameListBean items, which is null until filled.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class GameBean {
	private int state;
	private ArrayList<GameListBean> list;
	public ArrayList<GameListBean> getList() {
		return list;
	}
	public int getState() {
		return state;
	}
	
}
