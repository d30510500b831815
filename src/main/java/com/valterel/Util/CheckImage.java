/*
 * Keeps the view's selected flag and its tick image in step: setChecked changes both, and both
 * constructors start unchecked by chaining into the two-argument one.
 */
package com.valterel.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of an on/off setting: a ticked box when checked, an empty box when not. The state is also
 * the view's selected state. The owning screen flips it when the user taps the setting's row.
 */
public class CheckImage extends ImageView {

	public CheckImage(Context context) {
		this(context, null);
	}

	public CheckImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChecked(false);
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
		// Uses the platform's checkbox drawables, so no app resources are needed.
		setImageResource(checked ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
	}
}
