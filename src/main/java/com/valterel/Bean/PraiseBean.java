/*
 * Holds state and praise as Strings, so praise is text and not a number.
 */
package com.valterel.Bean;

public class PraiseBean {
	private String state;
	private String praise;
	public String getPraise() {
		return praise;
	}
	public String getState() {
		return state;
	}
	

}
