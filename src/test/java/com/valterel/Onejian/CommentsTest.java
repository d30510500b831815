/*
 * Exercises the comment list under AppDetailActivity against a server seeded by appWithComments.
 * The list shows 10 comments per page, newest first, with a footer view that loads the next page.
 * Posting a comment reloads from the first page, and deleting removes a comment or one of its
 * replies. The row helper inflates a row through the adapter with the real list as parent, so its
 * click handlers reach the activity; CommentDetailTest imports it and appWithComments.
 */
package com.valterel.Onejian;

import static com.valterel.Onejian.AppDetailTest.open;
import static com.valterel.Onejian.AppDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valterel.AppTestCase;
import com.valterel.Bean.CommentItemBean;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Comments under an app's detail: pages, posting, deleting, the way to the comment detail. */
public class CommentsTest extends AppTestCase {

	/** A new member shares an app and comments on it n times (c1..cn), then stays signed in. */
	static String appWithComments(int n) throws Exception {
		// Shares a new app as a new member and reads the new appid from the JSON response. The
		// comments are posted with an empty parent id in the order c1..cn, so cn is newest and c1
		// ends up last in the list.
		UserManager u = UserManager.getInstance();
		String me = signIn("p4b_" + System.nanoTime());
		String appId = new Gson().fromJson(request(ApiClient.shareParams(me, "p4b", "http://p4b.example", "intro",
				u.sign(me), u.getToken())), JsonObject.class).get("appid").getAsString();
		for (int i = 1; i <= n; i++) {
			request(ApiClient.sendCommentParams("", appId, me, "c" + i, u.sign(appId), u.getToken()));
		}
		return appId;
	}

	/** The row at position as the list shows it, its views wired to the screen. */
	static View row(AppDetailActivity a, int position, int id) {
		// A fresh view from getView is used instead of a child of the ListView, so rows past the
		// visible ones can be clicked too.
		return a.commentsAdapter.getView(position, null, a.commentsListView).findViewById(id);
	}

	static String text(AppDetailActivity a, int position) {
		return ((CommentItemBean) a.commentsAdapter.getItem(position)).getContent();
	}

	@Test
	public void postDeleteAndOpenComments() throws Exception {
		String appId = appWithComments(1);
		UserManager u = UserManager.getInstance();
		AppDetailActivity a = open(appId);
		String c1 = a.commentItems.get(0).getMessageid();
		// A reply r1 under c1 is made beforehand, to check that replies survive the reload done
		// after posting.
		request(ApiClient.commentParams(c1, appId, u.getUserId(), "r1", u.sign(appId), u.getToken()));

		a.findViewById(R.id.comments_app_reply).performClick();
		// An empty edit sets an error on commentEdit and posts nothing.
		assertEquals("内容不能为空", a.commentEdit.getError().toString());
		a.commentEdit.setText("hello");
		a.findViewById(R.id.comments_app_reply).performClick();
		// After posting, "hello" is row 0 and c1 moves to row 1 with its reply. The header counts
		// comments and replies together: 2 + 1 = 3.
		waitFor(() -> a.commentsAdapter.getCount() == 2);
		assertEquals("hello", text(a, 0));
		assertEquals("r1", a.commentItems.get(1).getSubcommentlist().get(0).getContent());
		assertEquals("评论 ( 3 )", a.commentsNumText.getText().toString());
		assertEquals(1, a.commentsListView.getSelectedItemPosition());

		// Deleting the reply under row 1 empties its reply list; deleting row 0 removes "hello"
		// and leaves c1 alone.
		row(a, 1, R.id.comments_item_view1_delete).performClick();
		waitFor(() -> a.commentItems.get(1).getSubcommentlist().isEmpty());
		row(a, 0, R.id.comments__delete).performClick();
		waitFor(() -> a.commentsAdapter.getCount() == 1);
		assertEquals("c1", text(a, 0));

		assertEquals(u.getUserId(), tap(a, row(a, 0, R.id.comments_img)).getStringExtra("userid"));
		assertEquals(c1, tap(a, row(a, 0, R.id.comments_reply_view)).getStringExtra("messageid"));
		// Clearing the stored userid makes the reply button start LoginActivity instead of
		// posting.
		PrefUtil.putValue(RuntimeEnvironment.getApplication(), "userid", null);
		assertEquals(LoginActivity.class.getName(), tap(a, a.findViewById(R.id.comments_app_reply)).getComponent().getClassName());
	}

	@Test
	public void loadMoreKeepsEveryPageAndReloadStartsOver() throws Exception {
		// Twelve comments give a first page of 10 and a single footer; loading more appends 2, so
		// the oldest, c1, is at index 11.
		AppDetailActivity a = open(appWithComments(12));
		assertEquals(10, a.commentsAdapter.getCount());
		assertEquals(1, a.commentsListView.getFooterViewsCount());
		a.loadingView.performClick();
		waitFor(() -> a.commentsAdapter.getCount() == 12);
		assertEquals("c1", text(a, 11));
		assertEquals(a.commentItems.get(11).getMessageid(),
				tap(a, row(a, 11, R.id.comments_reply)).getStringExtra("messageid"));

		// A third page is empty: the footer text turns to loading_over and the count stays at 12.
		a.loadingView.performClick();
		TextView footer = (TextView) a.loadingView.findViewById(R.id.textListViewLoading);
		waitFor(() -> footer.getText().toString().equals(a.getString(R.string.loading_over)));
		assertEquals(12, a.commentsAdapter.getCount());

		// Deleting c1 at index 11 leaves c2 as the last row, at index 10.
		row(a, 11, R.id.comments__delete).performClick();
		waitFor(() -> a.commentsAdapter.getCount() == 11);
		assertEquals("c2", text(a, 10));

		// Posting reloads from the first page, so the 11 rows fall back to 10 with c13 on top.
		// page is 2 for the next load, the footer is not added twice, and the adapter keeps using
		// the activity's commentItems list object.
		a.commentEdit.setText("c13");
		a.findViewById(R.id.comments_app_reply).performClick();
		waitFor(() -> "c13".equals(text(a, 0)));
		assertEquals(10, a.commentsAdapter.getCount());
		assertEquals(2, a.page);
		assertEquals(1, a.commentsListView.getFooterViewsCount());
		assertTrue(a.commentItems == a.commentsAdapter.mList);
	}
}
