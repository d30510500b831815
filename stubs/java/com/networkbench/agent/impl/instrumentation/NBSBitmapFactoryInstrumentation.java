package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the NetworkBench (Tingyun) APM agent's timed wrapper around BitmapFactory. Nothing
 * is timed here: it decodes with BitmapFactory.
 */
public class NBSBitmapFactoryInstrumentation {

	public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
		return BitmapFactory.decodeByteArray(data, offset, length);
	}
}
