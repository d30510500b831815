package com.networkbench.agent.impl.background;

/**
 * Stand-in for the NetworkBench (Tingyun) APM agent's monitor of screens coming to the front and
 * going away. No monitoring service exists here, so the reports are dropped.
 */
public class NBSApplicationStateMonitor {
	private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

	public static NBSApplicationStateMonitor getInstance() {
		return INSTANCE;
	}

	public void activityStarted(String name) {
	}

	public void activityStopped(String name) {
	}
}
