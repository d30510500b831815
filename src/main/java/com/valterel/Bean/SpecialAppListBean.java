/*
 * Describes one entry with icon, userid, nickname, pcount and cate, all Strings. SpecialBean holds
 * a list of these through applist.
 */
package com.valterel.Bean;

public class SpecialAppListBean {
	private String icon;
	private String userid;
	private String nickname;
	private String pcount;
	private String cate;
	public String getCate() {
		return cate;
	}
	public String getIcon() {
		return icon;
	}
	public String getNickname() {
		return nickname;
	}

	public String getPcount() {
		return pcount;
	}
	public String getUserid() {
		return userid;
	}
	

}
