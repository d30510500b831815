package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valterel.AppTestCase;
import com.valterel.Bean.PersonalCenterBean;
import com.valterel.Util.UserManager;
import com.valterel.fragment.PersonalCenterFragment;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Each row of the personal settings through its editor, the result shown on the settings screen. */
public class PersonalSettingTest extends AppTestCase {
	String uid;
	PersonalSettingActivity settings;

	String profile() throws Exception {
		return request(ApiClient.userInfoParams(uid, UserManager.getInstance().sign(uid), UserManager.getInstance().getToken()));
	}

	void open() throws Exception {
		uid = signIn("p5_" + System.nanoTime());
		PersonalCenterFragment.userInfo = new Gson().fromJson(profile(), PersonalCenterBean.class).getUserlist();
		settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
	}

	/** Taps a row and follows the editor it opens. */
	<T extends android.app.Activity> T edit(int row, Class<T> editor) {
		settings.findViewById(row).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(editor, intent).setup().get();
	}

	void back(android.app.Activity editor) {
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity() == null ? null : null,
				shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	@Test
	public void avatarFromGalleryUploads() throws Exception {
		open();
		SettingHeadPortraitActivity head = edit(R.id.personal_setting_photo_view, SettingHeadPortraitActivity.class);
		head.findViewById(R.id.head_change).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picker_gallery).performClick();
		Intent pick = shadowOf(head).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p5.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(head).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadowOf(head).getNextStartedActivity();
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, crop).setup().get();
		photo.findViewById(R.id.photo_confirm).performClick();
		shadowOf(head).receiveResult(crop, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		head.findViewById(R.id.head_save).performClick();
		waitFor(head::isFinishing);
		assertTrue(profile().contains("upload-"));
	}
}
