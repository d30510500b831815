/*
 * Builds AppDetailActivity with Robolectric from an Intent carrying appid, position and type,
 * waits for its detail and comment adapter, then checks what it shows and how its buttons change
 * the screen and its result Intent. The static helpers open and tap are imported by CommentsTest
 * and CommentDetailTest. Started screens are read through getNextStartedActivity, which removes
 * each Intent from Robolectric's queue, so tap must follow directly after the click it belongs to.
 * share opens a new dialog for every button, because each choice dismisses the dialog it was made
 * in.
 */
package com.valterel.Onejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valterel.AppTestCase;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** App detail as the home feed opens it: what it shows, praise, collect, the info page, screenshots, profiles, sharing. */
public class AppDetailTest extends AppTestCase {

	/**
	 * Position 3 is put in the Intent so the collect check can find it echoed in the result
	 * Intent. The wait covers both fields because both are filled asynchronously, and callers read
	 * the detail and the comment rows right away.
	 */
	static AppDetailActivity open(String appId) throws Exception {
		Intent i = new Intent().putExtra("appid", appId).putExtra("position", 3).putExtra("type", "游戏");
		AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, i).setup().get();
		waitFor(() -> a.appDetail != null && a.commentsAdapter != null);
		return a;
	}

	/** Taps the view and returns the Intent of the screen it started. */
	static Intent tap(Activity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * The member name carries System.nanoTime, so every run signs in a new member who has not yet
	 * praised or collected app 1.
	 */
	@Test
	public void showsAppAndTogglesPraiseAndCollect() throws Exception {
		String me = signIn("p4b_" + System.nanoTime());
		AppDetailActivity a = open("1");
		assertEquals("方块消消乐", a.appDetail.getName());
		assertEquals("[方块消消乐]上百个关卡，随时玩上一局。", ((android.widget.TextView) a.findViewById(R.id.appdetail_little_intro)).getText().toString());
		// The praiser icons and the count are read before praising, so the checks compare against
		// whatever the server already holds: for example 5 icons and "5" become 6 icons and "6".
		int praisers = a.iconFlowLayout.getChildCount();
		String count = a.praiseNumText.getText().toString().trim();

		a.makePraiseButton.performClick();
		waitFor(() -> a.iconFlowLayout.getChildCount() == praisers + 1);
		assertEquals(Integer.parseInt(count) + 1, Integer.parseInt(a.praiseNumText.getText().toString().trim()));
		// The drawable's source resource shows the state: ic_digg_normal once praised, ic_digg
		// again after the second click undoes the praise.
		assertEquals(R.drawable.ic_digg_normal, shadowOf(a.makePraiseButton.getDrawable()).getCreatedFromResId());
		assertEquals(20, shadowOf(a).getResultCode());
		// The new praiser's icon is at index 0, so tapping the first icon opens the signed-in
		// member's profile.
		assertEquals(me, tap(a, a.iconFlowLayout.getChildAt(0)).getStringExtra("userid"));
		a.makePraiseButton.performClick();
		waitFor(() -> a.iconFlowLayout.getChildCount() == praisers);
		assertEquals(R.drawable.ic_digg, shadowOf(a.makePraiseButton.getDrawable()).getCreatedFromResId());

		// Collect toggles: the first tap sets result code 40 with collect 1, the second sets
		// collect to -1, and both pass back the position given in open.
		a.collectionButton.performClick();
		waitFor(() -> shadowOf(a).getResultCode() == 40);
		assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("collect", 0));
		a.collectionButton.performClick();
		waitFor(() -> shadowOf(a).getResultIntent().getIntExtra("collect", 0) == -1);
		assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("position", 0));

		// The info page and the screenshot viewer are built from the very Intents the detail
		// started, so they get exactly the extras the detail passes.
		Intent info = tap(a, a.findViewById(R.id.appdetail_intro_right));
		AppDetailItemActivity item = Robolectric.buildActivity(AppDetailItemActivity.class, info).setup().get();
		assertEquals("版本： 2.1.0", ((android.widget.TextView) item.findViewById(R.id.appdetail_item_version)).getText().toString());

		AppdetailImageView pager = Robolectric.buildActivity(AppdetailImageView.class, tap(a, a.screenshotImage)).setup().get();
		android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager) pager.findViewById(R.id.view_pager);
		assertTrue(viewPager.getAdapter().getCount() > 0);
		// Tapping a page in the viewer finishes the viewer activity.
		viewPager.getChildAt(0).performClick();
		assertTrue(pager.isFinishing());

		assertEquals("4", tap(a, a.findViewById(R.id.appdetail_photo)).getStringExtra("userid"));
	}

	/** An app the server can't find leaves no detail: download and the publisher's photo do nothing. */
	@Test
	public void downloadAndPublisherWaitForTheDetail() throws Exception {
		// No position extra is given here; appid "none" makes the load fail with a 404 toast,
		// after which appDetail stays null.
		AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class,
				new Intent().putExtra("appid", "none").putExtra("type", "游戏")).setup().get();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
		// The download click must not throw without a detail, and the photo tap must start no
		// screen.
		a.findViewById(R.id.appdetail_download).performClick();
		assertNull(tap(a, a.findViewById(R.id.appdetail_photo)));
		assertNull(a.appDetail);
	}

	/** Taps the button in a fresh share dialog, which then closes. */
	static void share(AppDetailActivity a, int id) {
		// A new dialog is opened each time because getLatestDialog returns the most recent one and
		// the chosen button dismisses it.
		a.findViewById(R.id.head_title_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sharesToPlatformsAndWeibo() throws Exception {
		AppDetailActivity a = open("1");
		// ids and names are index-aligned: the button ids[i] shares to the platform names[i].
		int[] ids = { R.id.dialog_share_qq, R.id.dialog_share_qzone, R.id.dialog_share_wechat, R.id.dialog_share_moments };
		String[] names = { "QQ", "QZone", "Wechat", "WechatMoments" };
		for (int i = 0; i < 4; i++) {
			// Counting toasts first lets the wait see a new toast even when it carries the same
			// text as the one before.
			int toasts = ShadowToast.shownToastCount();
			share(a, ids[i]);
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			Platform.ShareParams p = ShareSDK.getPlatform(a, names[i]).getLastShareParams();
			assertEquals("方块消消乐 轻松好玩的三消游戏 http://games.example/blocks",
					p.getTitle() + " " + p.getText() + " " + (i < 2 ? p.getTitleUrl() : p.getUrl()));
			assertEquals(i < 2 ? 0 : Platform.SHARE_WEBPAGE, p.getShareType());
		}
		assertEquals("猫尾草", ShareSDK.getPlatform(a, "QZone").getLastShareParams().getSite());
		share(a, R.id.dialog_share_cancel);

		// Weibo does not share at once: it starts ShareWeiBoActivity, which is built from that
		// started Intent.
		share(a, R.id.dialog_share_weibo);
		ShareWeiBoActivity w = Robolectric.buildActivity(ShareWeiBoActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		// The counter shows the characters left. Starting at 111 with the cursor at 9, adding 111
		// characters gives 9 + 111 = 120 and a counter of 0, and the extra "y" is refused, so the
		// text stays at 120.
		assertEquals("111", w.numText.getText().toString());
		w.weiboEdit.setSelection(9);
		w.weiboEdit.getText().append(new String(new char[111]).replace('\0', 'x'));
		assertEquals("0", w.numText.getText().toString());
		w.weiboEdit.getText().append("y");
		assertEquals(120, w.weiboEdit.length());
		assertEquals("0", w.numText.getText().toString());
		w.findViewById(R.id.head_ok).performClick();
		waitFor(w::isFinishing);
		// The Weibo text is the app name, " --", the edited text and the app link, joined in that
		// order.
		assertEquals("方块消消乐 --" + w.weiboEdit.getText() + " http://games.example/blocks",
				ShareSDK.getPlatform(w, "SinaWeibo").getLastShareParams().getText());
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// A 130-character des is cut to its first 120 characters, which leaves 0 on the counter.
		String longDes = new String(new char[130]).replace('\0', 'z');
		ShareWeiBoActivity prefilled = Robolectric.buildActivity(ShareWeiBoActivity.class,
				new Intent().putExtra("des", longDes)).setup().get();
		assertEquals(longDes.substring(0, 120), prefilled.weiboEdit.getText().toString());
		assertEquals("0", prefilled.numText.getText().toString());
	}
}
