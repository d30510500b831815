/*
 * Holds the detail of one app: ids, display strings, a praise flag and count, a nested
 * AppdetailItemBean, a PubmemberBean, a praise list and screenshots. Only getters exist and
 * nothing here assigns a field, so each value stays null or 0 until something outside writes the
 * private fields.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class AppDetailBean {
	private String downloadUrl;// 下载地址
	private String appstoreid;// 点击download的下载url参数值
	private String pack;// 包名
	private String appid;// 应用id
	private String screenfirst;// 首图
	private String icon;// 应用Icon
	private String point;//Point
	private String name;// 应用名称
	private int col;// 收藏
	/**
	 * getIspra returns the raw int, so a value other than 0 or 1 passes through unchecked.
	 */
	private int ispra;// 点赞状态 0 未点赞 1 已点赞
	private AppdetailItemBean items;//items
	private PubmemberBean pubmember;//发布着信息
	private String des;// 应用描述
	private String weburl;// web预览地址
	/**
	 * praisecount is a String, so it must be parsed before any arithmetic.
	 */
	private String praisecount;// 赞数量
	private ArrayList<AppdetailPraiseBean> praise;//praise
	private ArrayList<String> screenshot;//screenshot

	public String getAppid() {
		return appid;
	}

	public String getAppstoreid() {
		return appstoreid;
	}

	public int getCol() {
		return col;
	}

	public String getDes() {
		return des;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	

	public String getIcon() {
		return icon;
	}

	public int getIspra() {
		return ispra;
	}

	public AppdetailItemBean getItems() {
		return items;
	}


	public String getName() {
		return name;
	}

	public String getPack() {
		return pack;
	}

	public String getPoint() {
		return point;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up in this bean.
	 */
	public ArrayList<AppdetailPraiseBean> getPraise() {
		return praise;
	}

	public String getPraisecount() {
		return praisecount;
	}

	public PubmemberBean getPubmember() {
		return pubmember;
	}
	public String getScreenfirst() {
		return screenfirst;
	}

	public ArrayList<String> getScreenshot() {
		return screenshot;
	}

	public String getWeburl() {
		return weburl;
	}
	
}
