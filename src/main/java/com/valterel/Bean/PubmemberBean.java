/*
 * Identifies one member by id, nickname and photo path. AppDetailBean holds one of these in its
 * pubmember field.
 */
package com.valterel.Bean;

public class PubmemberBean {
	private String memberid;//会员ID
	private String memberphoto;//会员图片路径
	private String membernick;//会员昵称
	public String getMemberid() {
		return memberid;
	}
	public String getMembernick() {
		return membernick;
	}

	public String getMemberphoto() {
		return memberphoto;
	}
}
