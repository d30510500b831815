/*
 * Holds a tag's text and a picked flag. Only the flag can be changed through its methods; tag has
 * a getter and no setter.
 */
package com.valterel.Bean;

import java.io.Serializable;

/**
 * One interest tag and whether the member has picked it. Serializable so tag lists can travel in
 * Intents between the register and tag screens.
 */
public class TagBean implements Serializable{
	private String tag;
	private boolean selected;
	public String getTag() {
		return tag;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
