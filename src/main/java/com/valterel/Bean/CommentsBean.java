/*
 * Holds a page of comments: a state code, the comment count as an int, and the CommentItemBean
 * list.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class CommentsBean {
	private int state;
	private int plcount;//获取评论数量
	private ArrayList<CommentItemBean> list;
	public ArrayList<CommentItemBean> getList() {
		return list;
	}
	public int getPlcount() {
		return plcount;
	}
	public int getState() {
		return state;
	}
	
	

}
