/*
 * Carries the size, version, introduction, system needs and download count of one app. It is
 * marked Serializable, and all its fields are Strings, which serialize as well.
 */
package com.valterel.Bean;

import java.io.Serializable;

public class AppdetailItemBean implements Serializable{
	private String size;//应用大小
	private String version;//应用版本
	private String introduction;//介绍
	private String system;//系统需求
	private String downloadnum;//下载次数
	public String getDownloadnum() {
		return downloadnum;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getSize() {
		return size;
	}
	public String getSystem() {
		return system;
	}
	public String getVersion() {
		return version;
	}
	

}
