/*
 * Pairs a pid with a pname; SearchRecommendBean holds a list of these.
 */
package com.valterel.Bean;

public class SearchGameBean {
	private String pid;
	private String pname;
	public String getPid() {
		return pid;
	}
	public String getPname() {
		return pname;
	}
	

}
