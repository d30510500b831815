/*
 * Uses status, code and message rather than the single state field that the other beans use. Its
 * results are nested in SearchDataBean.
 */
package com.valterel.Bean;

public class SearchBean {
	private int status;
	private int code;
	private String message;
	private SearchDataBean data;

	public int getCode() {
		return code;
	}

	public SearchDataBean getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

}
