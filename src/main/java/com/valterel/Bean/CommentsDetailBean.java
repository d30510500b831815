/*
 * Pairs a String state with a single CommentItemBean returned by getList.
 */
package com.valterel.Bean;

public class CommentsDetailBean {
	private CommentItemBean list;
	private String state;
	public CommentItemBean getList() {
		return list;
	}
	public String getState() {
		return state;
	}
	
}
