/*
 * Overrides only category(), so all other behaviour comes from GameListFragment unchanged.
 */
package com.valterel.fragment;

/**
 * The "soft" page of TabsFragment: the same category list as GameListFragment, for soft.
 */
public class GameListFragment2 extends GameListFragment {

	@Override
	String category() {
		return "soft";
	}
}
