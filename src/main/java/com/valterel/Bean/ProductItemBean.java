/*
 * Plain holder whose fields are filled and read through its accessors. All values are text. id has
 * a getter but no setter, so code using this class can read it but never set it.
 */
package com.valterel.Bean;

/**
 * One product (作品) of a member: its name, link, description, the member's role in it (zhizhe)
 * and a picture. id is the server's key for deleting it; a product built on the phone has none.
 */
public class ProductItemBean {
	/**
	 * Stays null for a product created through the setters alone.
	 */
	private String id;
	private String name;
	private String links;
	private String cons;
	private String zhizhe;
	private String pic;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLinks() {
		return links;
	}
	public void setLinks(String links) {
		this.links = links;
	}
	public String getCons() {
		return cons;
	}
	public void setCons(String cons) {
		this.cons = cons;
	}
	public String getZhizhe() {
		return zhizhe;
	}
	public void setZhizhe(String zhizhe) {
		this.zhizhe = zhizhe;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

}
