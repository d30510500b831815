/*
 * Supplies the tab pages of TabsFragment: the position selects which fragment to create, titles
 * come from TabsFragment.titles, and the page count is that array's length. FragmentPagerAdapter
 * calls getItem only for a position that has no fragment in the manager yet.
 */
package com.valterel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {  
    
	final TabsFragment tabsFragment;
	
	public MainPagerAdapter(TabsFragment a, FragmentManager fm) {  
        super(fm);
        tabsFragment=a;
    }  
      
    @Override  
    public int getCount() {  
        // getItem handles only positions 0 to 3, so titles must hold no more than four entries.
        return tabsFragment.titles.length;  
    }
      
    @Override  
    public Fragment getItem(int position) {  
        Fragment fragment = null;  
        // Every page receives an empty argument bundle.
        Bundle args = new Bundle();  
		switch (position) {
		case 0:
			fragment = new CelebrityFragment();
			break;
		case 1:
			fragment = new SearchFragment();
			break;
		case 2:
			fragment = new GameListFragment();
			break;
		case 3:
			fragment=new GameListFragment2();
			break;
		}
        fragment.setArguments(args);  
        return fragment;  
    }

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the array; with four titles, position 5 would read
		// titles[1]. toUpperCase uses the default locale.
		return tabsFragment.titles[position % tabsFragment.titles.length].toUpperCase();
	}  
    
  
}
