/*
 * Gathers a user's profile: ids, contacts, nickname, icon and background, tags both as a String
 * and as a TagBean list, counts and an attention state. Most fields have only getters. attstate,
 * userbatt, userid and bitmap also have setters, so these four can be changed in place on an
 * object already held. The Bitmap sits beside the text fields, and no method here other than
 * setBitmap assigns it.
 */
package com.valterel.Bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class UserListBean {
	private String userid;
	private String usercate;
	private String usercxycate;
	private String useratt;
	private String userbatt;
	private String userphone;
	private String useremail;
	private String usersoft;
	private String sharelinks;
	private String userweibo;
	private String usercontact;
	private String userweixin;
	private String userqq;
	private String nickname;
	private String usericon;
	private String userspecialbackimage;
	private String usertags;
	private String usercity;
	private String userintro;
	private String usershoucangcount;
	private String userlvli;
	/**
	 * usertagsisselect is a list of TagBean, separate from the plain usertags String, and nothing
	 * here keeps the two in step.
	 */
	private ArrayList<TagBean> usertagsisselect;
	private String attstate;
	/**
	 * state is an int here, while attstate is a String.
	 */
	private int state;
	/**
	 * Holds a decoded Android Bitmap, not parsed text.
	 */
	private Bitmap bitmap;
	
	public String getAttstate() {
		return attstate;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getNickname() {
		return nickname;
	}
	public String getSharelinks() {
		return sharelinks;
	}
	public int getState() {
		return state;
	}
	public String getUseratt() {
		return useratt;
	}
	public String getUserbatt() {
		return userbatt;
	}
	public String getUsercate() {
		return usercate;
	}
	public String getUsercity() {
		return usercity;
	}
	public String getUsercontact() {
		return usercontact;
	}
	public String getUsercxycate() {
		return usercxycate;
	}
	public String getUseremail() {
		return useremail;
	}
	public String getUsericon() {
		return usericon;
	}
	public String getUserid() {
		return userid;
	}
	public String getUserintro() {
		return userintro;
	}
	public String getUserlvli() {
		return userlvli;
	}
	public String getUserphone() {
		return userphone;
	}
	public String getUserqq() {
		return userqq;
	}
	public String getUsershoucangcount() {
		return usershoucangcount;
	}
	public String getUsersoft() {
		return usersoft;
	}
	public String getUserspecialbackimage() {
		return userspecialbackimage;
	}
	public String getUsertags() {
		return usertags;
	}
	public ArrayList<TagBean> getUsertagsisselect() {
		return usertagsisselect;
	}
	public String getUserweibo() {
		return userweibo;
	}
	public String getUserweixin() {
		return userweixin;
	}
	public void setAttstate(String attstate) {
		this.attstate = attstate;
	}
	/**
	 * Stores the reference it is given, so the caller and this bean share the same Bitmap object.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setUserbatt(String userbatt) {
		this.userbatt = userbatt;
	}
	/**
	 * setUserid replaces the id without touching any other field.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
	

}
