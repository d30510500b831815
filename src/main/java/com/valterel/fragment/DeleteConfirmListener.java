/*
 * Dialog button handler that deletes one product row: it reports the row's id to the fragment,
 * drops the row from the adapter's list, redraws the list and closes the dialog.
 */
package com.valterel.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final PersonalCenterFragment fragment;
	final int position;

	DeleteConfirmListener(PersonalCenterFragment f, int p) {
		fragment = f;
		position = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteItem(fragment.adapter.mList.get(position).getId());
		// The id is read before the removal because removing first would shift the later rows
		// down, so get(position) would then return the next row's id.
		fragment.adapter.mList.remove(position);
		fragment.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
