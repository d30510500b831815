/*
 * Loads the avatar bitmap named by the static PersonalCenterFragment.userInfo and stores it back
 * on that same object; PersonalInfoCallback runs it on a new thread.
 */
package com.valterel.fragment;

class AvatarLoadTask implements Runnable {
	final PersonalInfoCallback callback;

	AvatarLoadTask(PersonalInfoCallback c) {
		callback = c;
	}

	@Override
	public void run() {
		PersonalCenterFragment.userInfo.setBitmap(callback.fragment.loadBitmap(PersonalCenterFragment.userInfo.getUsericon()));
	}
}
