/*
 * Gives one praising member's id and photo. mList starts as an empty list, so getmList returns a
 * non-null list unless something replaces the field.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class AppdetailPraiseBean {
	 private String memberid;//赞用户id
	 private String memberphoto;//用户Icon
	 private ArrayList<AppdetailPraiseBean> mList=new ArrayList<>();
	public String getMemberid() {
		return memberid;
	}
	public String getMemberphoto() {
		return memberphoto;
	}
	 public ArrayList<AppdetailPraiseBean> getmList() {
		return mList;
	}

}
