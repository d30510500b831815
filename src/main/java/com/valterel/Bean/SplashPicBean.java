/*
 * Holds an int state and one picture string read by getPic.
 */
package com.valterel.Bean;

public class SplashPicBean {
	private int state;
	private String pic;
	public String getPic() {
		return pic;
	}
	public int getState() {
		return state;
	}
	

}
