package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the NetworkBench (Tingyun) APM agent's NBSEventTrace, which records user clicks and
 * touches for performance monitoring. No monitoring service exists here, so recording does nothing.
 */
public class NBSEventTrace {

	public static void onClickEvent(View view) {
	}

	public static void onTouchEvent(View view, MotionEvent event) {
	}
}
