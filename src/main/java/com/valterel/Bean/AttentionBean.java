/*
 * Wraps a single state String; nothing here sets it, so it starts null.
 */
package com.valterel.Bean;

public class AttentionBean {
	private String state;
	public String getState() {
		return state;
	}

}
