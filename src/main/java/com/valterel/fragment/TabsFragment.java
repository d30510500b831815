/*
 * Hosts a tabbed pager. onCreate loads four tab titles from string resources. onCreateView builds
 * a MainPagerAdapter on the child fragment manager, attaches it to the pager, and links a
 * TabPageIndicator to that pager with a HideKeyboardOnPageChange listener.
 */
package com.valterel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valterel.ViewPager.TabPageIndicator;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TabsFragment extends Fragment implements TraceFieldInterface {
	String[] titles;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if(rootView == null){
			view = inflater.inflate(R.layout.fragment_find, null);
		} else {
			view = rootView;
		}
		// The child fragment manager ties the page fragments to this fragment's lifecycle rather
		// than the activity's.
		MainPagerAdapter adapter = new MainPagerAdapter(this, getChildFragmentManager());
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// Keeps up to four pages on each side of the current one alive instead of destroying them
		// as the user swipes.
		pager.setOffscreenPageLimit(4);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new HideKeyboardOnPageChange(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Filled from string resources in onCreate(), so titles is null until that call has run.
		titles = new String[]{getText(R.string.celebrity).toString(),
                getText(R.string.search).toString(), getText(R.string.game).toString(),
							  getText(R.string.soft).toString()};
	}

    /**
     * Reports start and stop to NBSApplicationStateMonitor under this class's simple name.
     */
    public void onStart() {
        super.onStart();
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    }

}
