/*
 * Ties a RadioGroup to a list of fragments in one container. The constructor adds the first
 * fragment at once and registers itself as the group's listener. Each check is turned from a view
 * id into a child index, which picks the fragment to show. showTab then runs one transaction that
 * shows or first adds that fragment and hides every other one already added. An optional extra
 * listener learns the same index, even for buttons that have no fragment.
 */
package com.valterel.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment per RadioGroup button in a container: the i-th child of the group shows the
 * i-th fragment. The first fragment is shown at once; switching hides the others, so each keeps
 * its state.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed like the group's children; the list must not be empty, since the constructor reads
     * element 0.
     */
    private final List<Fragment> fragments;
    private final RadioGroup rgs;
    private final FragmentActivity fragmentActivity;
    private final int fragmentContentId;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
                              int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        // commitNow makes fragment 0 added before any check arrives, so a later showTab(0) shows
        // it instead of adding it twice. This does not check the first button.
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(fragmentContentId, fragments.get(0)).commitNow();
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId is a view id, not a position, so the children are searched for it. An id that
        // matches no child, such as -1 when the group is cleared, does nothing.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                // Buttons past the end of the list still reach the extra listener but change no
                // fragment.
                if (i < fragments.size()) {
                    showTab(i);
                }
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                break;
            }
        }
    }

    /**
     * Adds the fragment at index the first time it is shown, later only shows it again.
     */
    private void showTab(int index) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(fragmentContentId, fragment);
                }
            } else if (fragment.isAdded()) {
                // Hiding instead of removing keeps each fragment's views and state for its next
                // show.
                ft.hide(fragment);
            }
        }
        // Run now, so isAdded is already true if the next switch comes at once.
        ft.commitNow();
    }

    /**
     * Only one extra listener is kept; a new one replaces it, and null turns it off.
     */
    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    /**
     * Told after a button of the group is checked, with the button's index in the group; does
     * nothing unless overridden.
     */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
        }
    }
}
