/*
 * Uses CommentsTest.appWithComments and AppDetailTest.open to reach a real comment, then opens
 * CommentDetailActivity from the Intent the app detail starts when its reply view is tapped.
 * Replies load 10 per page through a footer view whose clicks fetch the next page, and deletes and
 * new replies are reported back through the result Intent. The second test builds the screen while
 * offline and checks that the reply dialog sends nothing and keeps its text until the comment has
 * loaded.
 */
package com.valterel.Onejian;

import static com.valterel.Onejian.AppDetailTest.open;
import static com.valterel.Onejian.AppDetailTest.tap;
import static com.valterel.Onejian.CommentsTest.appWithComments;
import static com.valterel.Onejian.CommentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The comment detail opened from the app detail: the comment, its replies in pages, replying, deleting. */
public class CommentDetailTest extends com.valterel.AppTestCase {

	@Test
	public void repliesInPagesReplyDeleteAndResult() throws Exception {
		// appWithComments leaves the commenting member signed in, so the replies below are that
		// member's own and can be deleted.
		String appId = appWithComments(1);
		UserManager u = UserManager.getInstance();
		AppDetailActivity a = open(appId);
		String c1 = a.commentItems.get(0).getMessageid();
		// Eleven replies give a first page of 10 and a second page holding one.
		for (int i = 1; i <= 11; i++) {
			request(ApiClient.commentParams(c1, appId, u.getUserId(), "r" + i, u.sign(appId), u.getToken()));
		}
		Intent opened = tap(a, row(a, 0, R.id.comments_reply_view));
		CommentDetailActivity d = Robolectric.buildActivity(CommentDetailActivity.class, opened).setup().get();
		waitFor(() -> d.adapter != null);
		assertEquals("第1楼", ((TextView) d.findViewById(R.id.head_title_tv)).getText().toString());
		assertEquals(10, d.adapter.getCount());

		// The footer is the parent of loadingText. The first click loads reply 11; the second
		// finds no more replies and hides the footer.
		View footer = (View) d.loadingText.getParent();
		footer.performClick();
		waitFor(() -> d.adapter.getCount() == 11);
		footer.performClick();
		waitFor(() -> footer.getVisibility() == View.GONE);
		// Deleting the reply at index 10 brings both the adapter and subComments back to 10 and
		// sets flag 1 in the result Intent.
		d.adapter.getView(10, null, null).findViewById(R.id.comments_detail_delete).performClick();
		waitFor(() -> d.adapter.getCount() == 10);
		assertEquals(10, d.subComments.size());
		assertEquals(1, shadowOf(d).getResultIntent().getIntExtra("flag", 0));

		assertTrue(d.replyDialog.isShowing());
		((EditText) d.replyDialog.findViewById(R.id.dialog_reply_input)).setText("r12");
		d.replyDialog.findViewById(R.id.dialog_reply_confirm).performClick();
		// After a reply the dialog closes, the progress dialog is cleared and page is 2. The
		// footer shows again, so the new reply "r12" only appears once the next page is loaded.
		waitFor(() -> !d.replyDialog.isShowing() && d.progressDialog == null && d.page == 2);
		assertEquals(1, ((android.widget.ListView) d.findViewById(R.id.comment_detail_listview)).getFooterViewsCount());
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitFor(() -> d.adapter.getCount() == 11);
		assertEquals("r12", d.subComments.get(10).getContent());

		// Handing the result back to AppDetailActivity with code 20 makes it refresh the first
		// comment's replies to 11: the 10 that are left plus r12.
		shadowOf(a).receiveResult(opened, 20, shadowOf(d).getResultIntent());
		waitFor(() -> a.commentItems.get(0).getSubcommentlist().size() == 11);
	}

	/** Opened to reply while its comment can't load: confirming sends nothing and keeps the text. */
	@Test
	public void replyWaitsForTheComment() throws Exception {
		// Building the screen offline makes the comment load fail and show a toast, so the reply
		// dialog has no comment to reply to.
		signIn("p16c_" + System.nanoTime());
		Intent i = new Intent().putExtra("appid", "1").putExtra("messageid", "1").putExtra("isCat", false);
		CommentDetailActivity[] d = new CommentDetailActivity[1];
		offline(() -> d[0] = Robolectric.buildActivity(CommentDetailActivity.class, i).setup().get());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		((EditText) d[0].replyDialog.findViewById(R.id.dialog_reply_input)).setText("r");
		d[0].replyDialog.findViewById(R.id.dialog_reply_confirm).performClick();
		// A null progress dialog shows that no request was started, and the typed text is still
		// there to send later.
		assertNull(d[0].progressDialog);
		assertEquals("r", d[0].replyDialog.getReplyText());
	}
}
