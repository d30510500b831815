/*
 * Stores itself in a static field in onCreate. Before that, getInstance returns null and
 * getAppContext fails, so every static caller depends on the application already existing.
 */
package com.valterel.app;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Keeps the running instance so that adapters and helpers without a Context
 * of their own reach the application context, its resources and the system services.
 */
public class ValteRelApplication extends Application {
	private static ValteRelApplication instance;

	public static ValteRelApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
