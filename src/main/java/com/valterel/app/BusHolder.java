/*
 * Holds a single Otto Bus created at class load; every register, unregister and post has to run on
 * the main thread, or the bus throws.
 */
package com.valterel.app;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one event bus of the app. Events are plain Strings ("refresh_homepage", "refresh_celebrity",
 * "refresh_mycenter"); they are posted from network callbacks, which are answered on the main
 * thread, so the bus insists on the main thread.
 */
public class BusHolder {
	private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

	public static Bus getBus() {
		return BUS;
	}
}
