/*
 * Signs in a fresh user, loads that user's profile from the server into the static
 * PersonalCenterFragment.userInfo, and starts PersonalSettingActivity so each test can click a
 * row, drive the editor activity that row launches, and hand the editor's result back. The fields
 * uid, settings and asked carry this state between open, edit and back. open must run first, and
 * back must follow the edit whose request it answers. Each test checks both the text on the
 * settings screen and the server's copy of the profile.
 */
package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.valterel.AppTestCase;
import com.valterel.Bean.PersonalCenterBean;
import com.valterel.Util.UserManager;
import com.valterel.View.WheelView;
import com.valterel.fragment.PersonalCenterFragment;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Each path of the personal settings: the editor it opens, the server's copy, the row that asked. */
public class PersonalSettingTest extends AppTestCase {
	/**
	 * Id returned by signIn in open; profile signs its requests with it, and the tests use it to
	 * query the server.
	 */
	String uid;
	PersonalSettingActivity settings;
	/**
	 * Intent the settings screen started for the current editor, kept so back can deliver the
	 * editor's result as the answer to that exact request.
	 */
	Intent asked;

	/**
	 * Builds the user-info request from the uid, UserManager's signature for it and the current
	 * token, and returns the raw response body; callers search this JSON text for single fields.
	 */
	String profile() throws Exception {
		return request(ApiClient.userInfoParams(uid, UserManager.getInstance().sign(uid),
				UserManager.getInstance().getToken()));
	}

	void open() throws Exception {
		// The nanoTime suffix gives every run a new account, so data saved by earlier runs cannot
		// satisfy or break the assertions.
		uid = signIn("p5_" + System.nanoTime());
		// The profile is placed in the static userInfo before the activity is built, so it is
		// already there when the activity sets up.
		PersonalCenterFragment.userInfo = new Gson().fromJson(profile(), PersonalCenterBean.class).getUserlist();
		settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
	}

	<T extends Activity> T edit(int row, Class<T> editor) {
		// Clicking the row makes the settings activity start its editor; getNextStartedActivity
		// takes that intent, and the editor is then built from it.
		settings.findViewById(row).performClick();
		asked = shadowOf(settings).getNextStartedActivity();
		return Robolectric.buildActivity(editor, asked).setup().get();
	}

	void back(Activity editor) throws Exception {
		// Waits until the editor finishes, then passes its result code and intent to the settings
		// activity as the reply to asked; without this step the settings screen never learns of
		// the edit.
		waitFor(editor::isFinishing);
		shadowOf(settings).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	String text(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void textFieldWithContactVisibility() throws Exception {
		open();
		SettingIntroActivity e = edit(R.id.personal_setting_phone_view, SettingIntroActivity.class);
		((EditText) e.findViewById(R.id.intro_edit)).setText("13800");
		for (int state : new int[] { 1, 0, 1 }) {
			e.findViewById(R.id.setting_contact_check).performClick();
			assertEquals(state, e.contactState);
		}
		// A save without network must show a dialog and leave the editor open. Once that dialog
		// closes, the second save, now online, is expected to finish the editor.
		offline(() -> e.findViewById(R.id.head_ok).performClick());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(e.isFinishing());
		e.findViewById(R.id.head_ok).performClick();
		back(e);
		assertEquals("13800", text(R.id.personal_setting_phone));
		// The server's copy is read through a separate request, showing the number was stored and
		// not only shown on screen.
		assertTrue(request(ApiClient.xiaojianParams(uid, "xiaojian")).contains("\"userphone\":\"13800\""));
	}

	@Test
	public void cityAndAreaFromWheel() throws Exception {
		open();
		for (int row : new int[] { R.id.personal_setting_city_view, R.id.personal_setting_area_view }) {
			settings.findViewById(row).performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Each row opens an AlertDialog whose custom frame holds a WheelView as its first
			// child.
			WheelView wheel = (WheelView) ((ViewGroup) dialog.findViewById(
					android.support.v7.appcompat.R.id.custom)).getChildAt(0);
			// The wheel has no height until it is laid out, and the scroll below is measured from
			// that height.
			waitFor(() -> wheel.getHeight() > 0);
			// Scrolling down by a third of the height and then releasing is expected to let the
			// wheel settle on index 1, which the next wait checks.
			wheel.scrollTo(0, wheel.getHeight() / 3);
			wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			waitFor(() -> wheel.getSelectedIndex() == 1);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> !dialog.isShowing());
		}
		// Index 1 of each wheel is expected to give these two values. The check waits because the
		// screen updates only after the choice is saved.
		waitFor(() -> text(R.id.personal_setting_city).equals("上海") && text(R.id.personal_setting_area).equals("iOS"));
		assertTrue(profile().contains("\"usercity\":\"上海\"") && profile().contains("\"usercxycate\":\"iOS\""));
	}

	@Test
	public void tagsSavedFromTagScreen() throws Exception {
		open();
		TagCheckActivity t = edit(R.id.personal_setting_tag_view, TagCheckActivity.class);
		((ListView) t.findViewById(R.id.tag_listview)).getChildAt(0).findViewById(R.id.tag_item_check).performClick();
		t.findViewById(R.id.head_ok).performClick();
		back(t);
		// The tag screen returns 60 when opened from these settings; RegisterTest expects 10 from
		// the same screen.
		assertEquals(60, shadowOf(t).getResultCode());
		String tag = t.tagList.get(0).getTag();
		assertEquals(tag, text(R.id.personal_setting_tag));
		assertTrue(profile().contains("\"usertags\":\"" + tag + "\""));
	}

	@Test
	public void avatarFromGalleryThroughPhotoScreen() throws Exception {
		open();
		SettingHeadPortraitActivity head = edit(R.id.personal_setting_photo_view,
				SettingHeadPortraitActivity.class);
		head.findViewById(R.id.head_change).performClick();
		// The change button opens a picker dialog; its gallery entry starts the pick intent read
		// on the next line.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picker_gallery).performClick();
		Intent pick = shadowOf(head).getNextStartedActivity();
		// A real 40×30 PNG in the cache directory serves as the picked image, so the crop and
		// upload steps have a readable file.
		File file = new File(head.getCacheDir(), "p5.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Receiving the picked URI makes the head screen start PhotoActivity for cropping; its
		// confirm result is fed back the same way.
		Intent crop = shadowOf(head).getNextStartedActivity();
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, crop).setup().get();
		photo.findViewById(R.id.photo_confirm).performClick();
		shadowOf(head).receiveResult(crop, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		head.findViewById(R.id.head_save).performClick();
		back(head);
		String icon = new Gson().fromJson(profile(), PersonalCenterBean.class).getUserlist().getUsericon();
		// The stored icon name must come from an upload, which shows the server received the new
		// picture.
		assertTrue(icon.contains("upload-"));
		settings.findViewById(R.id.personal_setting_photo_view).performClick();
		// Opening the photo row again must pass the new icon to the head screen as the user_icon
		// extra.
		assertEquals(icon, shadowOf(settings).getNextStartedActivity().getStringExtra("user_icon"));
	}

	@Test
	public void passwordChangeSignsOut() throws Exception {
		open();
		SettingPasswordActivity p = edit(R.id.personal_setting_password_view, SettingPasswordActivity.class);
		// Each row gives current, new and confirm passwords and the expected toast. The rows test
		// the checks in the order the screen makes them: empty current, empty new, empty confirm,
		// mismatch, then a wrong current password. The last row uses the right password and
		// expects no particular toast.
		String[][] tries = { { "", "", "", "当前密码为空" }, { "1", "", "", "新密码为空" },
				{ "1", "2", "", "确认密码为空" }, { "1", "2", "3", "确认密码和新密码不一致" },
				{ "1", "2", "2", "原密码不正确" }, { "123456", "654321", "654321", null } };
		int[] ids = { R.id.current_password, R.id.new_password, R.id.confirm_password };
		for (String[] t : tries) {
			for (int i = 0; i < 3; i++) {
				((EditText) p.findViewById(ids[i])).setText(t[i]);
			}
			p.findViewById(R.id.head_ok).performClick();
			// A null expected text ends the wait at once; other rows wait for their toast before
			// the next row is typed.
			waitFor(() -> t[3] == null || t[3].equals(ShadowToast.getTextOfLatestToast()));
		}
		back(p);
		// A successful change must clear the signed-in user and close the settings screen too.
		assertNull(UserManager.getInstance().getCurrentUser());
		assertTrue(settings.isFinishing());
	}
}
