/*
 * Carries one int state, read through getState, which is 0 until set.
 */
package com.valterel.Bean;

public class DeleteCommentBean {
	private int state;

	public int getState() {
		return state;
	}

}
