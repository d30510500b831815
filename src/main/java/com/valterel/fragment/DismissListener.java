/*
 * Dialog button handler that only dismisses the dialog and changes nothing in the fragment.
 */
package com.valterel.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final PersonalCenterFragment fragment;

	DismissListener(PersonalCenterFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
