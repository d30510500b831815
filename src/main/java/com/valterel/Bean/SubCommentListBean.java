/*
 * Holds one reply with the same fields as CommentItemBean except the nested reply list, so replies
 * go only one level deep. It is Serializable because CommentItemBean keeps a list of these and
 * must serialize them too.
 */
package com.valterel.Bean;

import java.io.Serializable;

public class SubCommentListBean implements Serializable{
	private String appid;//评论应用id
	private String content;//内容
	private String memberid;//会员id
	private String membernick;//会员昵称
	private String memberphoto;//会员图片
	private String messageid;//评论id
	private String parentid;//回复id
	private String time;//时间
	/**
	 * As in CommentItemBean, getIsdel returns the raw int with no check on its value.
	 */
	private int isdel;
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
	public String getTime() {
		return time;
	}
	

}
