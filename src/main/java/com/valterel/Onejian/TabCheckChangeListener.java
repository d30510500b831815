/*
 * Receives the tab adapter's extra checked-change callback and only prints the selected index,
 * e.g. "Extra---- 2 checked!!! ".
 */
package com.valterel.Onejian;

import android.widget.RadioGroup;

import com.valterel.Adapter.FragmentTabAdapter;

class TabCheckChangeListener
        extends FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
    final TabActivity activity;

    TabCheckChangeListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup group, int checkedId, int index) {
        System.out.println("Extra---- " + index + " checked!!! ");
    }
}
