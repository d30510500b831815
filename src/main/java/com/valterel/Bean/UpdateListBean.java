/*
 * Gives the url, description, size, version, update time and app name, all as Strings, so size and
 * version need parsing before any numeric comparison.
 */
package com.valterel.Bean;

public class UpdateListBean {
	private String url;
	private String des;
	private String size;
	private String version;
	private String  updatetime;
	private String appname;
	public String getUpdatetime() {
		return updatetime;
	}
	public String getAppname() {
		return appname;
	}

	public String getDes() {
		return des;
	}
	public String getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}
	public String getVersion() {
		return version;
	}
	

}
