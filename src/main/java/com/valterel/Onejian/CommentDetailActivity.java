/*
 * Shows one comment as a list header, with its replies paged below. The "position" extra sets the
 * title, and the signed-in user can reply to the comment or delete a reply. onCreate reads the
 * extras, builds the reply dialog and the header, requests page 1 with code 24, and opens the
 * reply dialog at once unless "isCat" is true. CommentDetailCallback gets this activity and the
 * page, and can use detail, subComments, page, bindHeader, refreshAdapter, showLoadingOver and
 * dismissProgress. Replies go out as a POST with code 55 through CommentReplyCallback, and deletes
 * go out with code 25 through CommentDeleteResultCallback.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Adapter.CommentsDetailAdapter;
import com.valterel.Bean.CommentsDetailBean;
import com.valterel.Bean.SubCommentListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.valterel.Util.UserManager;
import com.valterel.View.ReplyCallback;
import com.valterel.View.ReplyDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class CommentDetailActivity extends AppCompatActivity implements View.OnClickListener, ReplyCallback {
    private TextView titleText;
    private ImageButton backButton;

    CommentsDetailBean detail;

    CommentsDetailAdapter adapter;
    private ListView              listView;

    private View            headView;

    private SimpleDraweeView headImage;
    private TextView         headTitle;
    private TextView         headTime;
    private TextView         headContent;
    private TextView         headReply;
    TextView loadingText;

    private View loadingView;

    private String appId;
    String messageId;
    private boolean isCat;
    int position;

    ArrayList<SubCommentListBean> subComments;
    int page = 1;

    ProgressDialog progressDialog;

    ReplyDialog replyDialog;

    /**
     * No progress dialog is shown here. The page number goes both into the request and to the
     * callback. The token may be null for a viewer who is not signed in, since other paths here
     * check it before use.
     */
    void loadComments(String appId, String messageId, int page) {

        new ApiClient(new CommentDetailCallback(this, page)).get(24, "",
                                                                 ApiClient.oneCommentParams(appId,
                                                                                            UserManager.getInstance()
                                                                                                       .getToken(),
                                                                                            messageId, page
                                                                 ));
    }

    /**
     * positionInlist is the reply's index in subComments, and position is the fixed 1 passed by
     * onClick; both go only to the callback. The sign is computed from appId, and the request
     * carries the reply's own id and its parent id.
     */
    private void deleteComment(String appId, String parentId, String messageId, int positionInlist, int position) {
        new ApiClient(new CommentDeleteResultCallback(this, position, positionInlist)).get(25, "",
                                                                                           ApiClient.deleteCommentParams(
                                                                                                   appId,
                                                                                                   parentId,
                                                                                                   UserManager.getInstance()
                                                                                                              .getSign(
                                                                                                                      appId), UserManager.getInstance().getToken(),
                                                                                                   UserManager.getInstance().getUserId(), messageId
                                                                                           ));
    }

    /**
     * Unlike the GET calls, which pass an empty path, this one POSTs to a full address. The sign
     * is computed from appId, which is also handed to the callback.
     */
    private void sendReply(String messageId, String appId, String parentId, String content) {
        new ApiClient(new CommentReplyCallback(this, appId)).post(55, "https://next.api.example/api/index.php",
                                                                           ApiClient.commentParams(messageId, appId,
                                                                                                   UserManager.getInstance()
                                                                                                              .getUserId(),
                                                                                                   content,
                                                                                                   UserManager.getInstance()
                                                                                                              .getSign(
                                                                                                                      appId),
                                                                                                   UserManager.getInstance()
                                                                                                              .getToken()
                                                                           ));
    }

    /**
     * Must run after position is read, since the title is built from position + 1, so position 0
     * shows 1. The header is added here, before any adapter is set, as ListView requires on older
     * platform versions.
     */
    private void initHeader() {
        // Created here but put into the list only by refreshAdapter, once enough replies exist.
        loadingView = getLayoutInflater().inflate(R.layout.loading, null);
        loadingView.setOnClickListener(this);
        loadingText = (TextView) loadingView.findViewById(R.id.textListViewLoading);
        loadingText.setText("加载更多评论");
        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_title_tv);
        titleText.setText("第" + (position + 1) + "楼");
        headView = getLayoutInflater().inflate(R.layout.comments_detail_head, null);
        headImage = (SimpleDraweeView) headView.findViewById(R.id.comments_head_img);
        headImage.setOnClickListener(this);
        headTitle = (TextView) headView.findViewById(R.id.comments_head_title);
        headTime = (TextView) headView.findViewById(R.id.comments_head_time);
        headContent = (TextView) headView.findViewById(R.id.comments_head_context);
        headReply = (TextView) headView.findViewById(R.id.comments_head_reply);
        headReply.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.comment_detail_listview);
        listView.addHeaderView(headView);
        listView.setOnScrollListener(new CommentDetailScrollListener(this));
    }

    /**
     * Expects the callback to have set detail and detail.getList() before this runs. The photo
     * string is parsed into a URI for the image view.
     */
    final void bindHeader() {
        headImage.setImageURI(Uri.parse(detail.getList().getMemberphoto()));
        headTitle.setText(detail.getList().getMembernick());
        headTime.setText(detail.getList().getTime());
        headContent.setText(detail.getList().getContent());
    }

    final void refreshAdapter() {
        // A null or empty reply list still gets an adapter, built over a fresh empty list, so the
        // adapter is never given null.
        if (subComments != null && subComments.size() > 0) {
            adapter = new CommentsDetailAdapter(this, subComments);
        } else {
            ArrayList<SubCommentListBean> emptyList = new ArrayList<>();
            adapter = new CommentsDetailAdapter(this, emptyList);
        }
        // The load-more footer is added only when there are at least 10 entries: 10 shows it, 9
        // does not. It is added before setAdapter, like the header, and only once across reloads;
        // a reload shows it again after the end of the list hid it.
        if (subComments.size() >= 10 && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8bf7\u6414\u7b49...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * refreshAdapter does not reset this text, so a footer shown again after a reload keeps the
     * end-of-list string.
     */
    final void showLoadingOver() {
        loadingView.setVisibility(View.GONE);
        loadingText.setText(ValteRelApplication.getInstance().getText(R.string.loading_over));
    }

    /**
     * The reply text is read before it is cleared. Clearing it first would send an empty reply.
     * Until the comment has loaded (or when it is gone) there is nothing to reply to, and the text
     * stays.
     */
    @Override
    public void onReplyConfirm() {
        if (detail == null || detail.getList() == null) {
            return;
        }
        showProgress();
        // The reply targets the loaded comment: its message id and app id, with its member id
        // passed as the parent id.
        sendReply(detail.getList().getMessageid(), detail.getList().getAppid(), detail.getList()
                                                                                      .getMemberid(), replyDialog.getReplyText());
        replyDialog.setReplyText("");
    }

    @Override
    public void onReplyCancel() {
        // Closes the dialog without sending; this method does not clear the typed text.
        replyDialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);

        // Defaults to 0 and must be read before initHeader builds the title from it.
        position = getIntent().getIntExtra("position", 0);
        appId = getIntent().getStringExtra("appid");
        messageId = getIntent().getStringExtra("messageid");
        isCat = getIntent().getBooleanExtra("isCat", false);

        replyDialog = new ReplyDialog(this);
        replyDialog.setReplyCallback(this);

        initHeader();
        headReply.setBackgroundResource(R.drawable.share_product_selector);
        loadComments(appId, messageId, 1);
        // When isCat is false the reply dialog opens before the comment has loaded, and
        // onReplyConfirm returns early until detail is set.
        if (!isCat) {
            replyDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
            case R.id.comments_head_img:
                intent = new Intent();
                intent.setClass(this, PersonalInfoActivity.class);
                intent.putExtra("userid", detail.getList().getMemberid());
                intent.putExtra("title", detail.getList().getMembernick());
                startActivity(intent);
                break;
            case R.id.comments_head_reply:
                // Replying needs a token. Without one, the login screen opens instead of the
                // dialog.
                if (UserManager.getInstance().getToken() != null) {
                    replyDialog.show();
                } else {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.comments_detail_img:
                // The tag holds an index into subComments, so it must match the adapter's row
                // order.
                int headPos = (int) (view.getTag(R.id.comments_detail_img));
                intent = new Intent();
                intent.setClass(this, PersonalInfoActivity.class);
                intent.putExtra("userid", subComments.get(headPos).getMemberid());
                intent.putExtra("title", subComments.get(headPos).getMembernick());
                startActivity(intent);
                break;
            case R.id.comments_detail_delete:
                int pos = (int) (view.getTag(R.id.comments_detail_delete));
                // The app id, parent id and message id come from the tapped reply, and the delete
                // is sent at once with no confirmation.
                deleteComment(subComments.get(pos).getAppid(), subComments.get(pos).getParentid(),
                              subComments.get(pos).getMessageid(), pos, 1);
                break;
            case R.id.loading_view:
                // This class never changes page, so the footer requests whatever value the field
                // holds at the time.
                loadComments(appId, messageId, page);
                break;
        }
    }
}
