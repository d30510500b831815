/*
 * Describes one game entry with a name, an int resources value, a picture string and two ids,
 * bigid and smallid.
 */
package com.valterel.Bean;

public class GameListBean {
	private String name;
	private int resources;
	private String pic;
	private String bigid;
	private String smallid;
	public String getBigid() {
		return bigid;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public int getResources() {
		return resources;
	}
	public String getSmallid() {
		return smallid;
	}
	

}
