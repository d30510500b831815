/*
 * Pairs an id string with a picture string, both null until set.
 */
package com.valterel.Bean;

public class SearchPicBean {
	private String id;
	private String pic;
	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}

}
