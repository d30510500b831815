/*
 * Represents one comment with its author, ids, time, delete flag and replies held as
 * SubCommentListBean items. It is Serializable, which works for the nested list only because
 * SubCommentListBean is Serializable too.
 */
package com.valterel.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentItemBean implements Serializable{
	private String appid;//评论应用id
	private String content;//内容
	private String memberid;//会员id
	private String membernick;//会员昵称
	private String memberphoto;//会员图片
	private String messageid;//评论id
	private String parentid;//回复id
	private String time;//时间
	/**
	 * getIsdel returns the raw int, so a value other than 0 or 1 passes through unchecked.
	 */
	private int isdel;//0:未删除 1:已删除
	/**
	 * Nothing here initialises this list, so it is null when absent.
	 */
	private ArrayList<SubCommentListBean> subcommentlist;
	public String getAppid() {
		return appid;
	}
	public String getContent() {
		return content;
	}
	public int getIsdel() {
		return isdel;
	}
	public String getMemberid() {
		return memberid;
	}
	public String getMembernick() {
		return membernick;
	}
	public String getMemberphoto() {
		return memberphoto;
	}
	public String getMessageid() {
		return messageid;
	}
	public String getParentid() {
		return parentid;
	}
	public ArrayList<SubCommentListBean> getSubcommentlist() {
		return subcommentlist;
	}
	public String getTime() {
		return time;
	}
	

	
}
