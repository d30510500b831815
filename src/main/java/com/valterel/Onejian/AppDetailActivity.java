/*
 * Shows one app's detail screen: a header with icon, title, intro, praise avatars, share and
 * download controls, placed above a paged list of comments with nested replies. onCreate reads the
 * app id, list position and type from the launching intent, builds the views, then starts the
 * detail request and the first comment page. ApiClient callbacks are given this activity, and the
 * package-visible fields and methods such as bindAppDetail, showPraisers and showComments are
 * their way back in. A single onClick routes every tap, and reply, praise, collect and comment
 * detail require a stored login token. Results go back to the caller through setResult codes 30
 * and 40, and the comment detail screen reports back through onActivityResult.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Adapter.CommentsAdapter;
import com.valterel.Bean.AppDetailBean;
import com.valterel.Bean.AppdetailItemBean;
import com.valterel.Bean.AppdetailPraiseBean;
import com.valterel.Bean.CommentItemBean;
import com.valterel.Bean.CommentsBean;
import com.valterel.Bean.PubmemberBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.DownLoad.DownloadHelper;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.View.ShareDialog;
import com.valterel.View.ShareListener;
import com.valterel.onejian.R;
import com.mob.tools.utils.UIHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apmem.tools.layouts.FlowLayout;
import org.apmem.tools.layouts.FlowLayout.LayoutParams;

/**
 * Acts as its own click, share-outcome, message and share-dialog listener, so every user action
 * and share result ends up in a method of this class.
 */
public class AppDetailActivity extends AppCompatActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback,ShareListener {

	private ImageButton headBackButton;
	private TextView headTitleText;
	private TextView headShareText;
	/**
	 * Taken from the "appid" extra; every request below is keyed on it, and it is the value signed
	 * for the collect, comment and comment-list requests.
	 */
	private String appId;
	//当前列表位置
	int position;
	EditText commentEdit;
	private TextView replyText;
	ListView commentsListView;
	/**
	 * Row inflated from R.layout.loading; tapping it requests the page currently held in page.
	 */
	View loadingView;
	private TextView loadingText;
	FlowLayout iconFlowLayout;
	//类别
	private String type;

	//大图
	SimpleDraweeView screenshotImage;
	//图标
	private SimpleDraweeView iconImage;
	//标题
	private TextView titleText;
	//简介
	private TextView littleIntroText;
	//详细简介
	private TextView introRightText;
	ImageButton makePraiseButton;
	TextView praiseNumText;
	//收藏
	ImageButton collectionButton;
	//下载
	private TextView downloadText;
	//发表人头像
	private SimpleDraweeView publisherPhoto;

	TextView commentsNumText;
	TextView praiseCountText;
	//分享
	private ImageView weiboButton;
	private ImageView wechatMomentsButton;
	private ImageView wechatButton;
	private ImageView qzoneButton;
	private ImageView qqButton;
	//分享框
	private ShareDialog shareDialog;
	private RelativeLayout shareBottomLayout;
	private ImageView weiboBottomButton;
	private ImageView wechatMomentsBottomButton;
	private ImageView wechatBottomButton;
	private ImageView qzoneBottomButton;
	private ImageView qqBottomButton;
	ArrayList<CommentItemBean> commentList = new ArrayList<CommentItemBean>();
	//发表人
	PubmemberBean publisher;
	//app详情
	AppDetailBean appDetail;
	//app简介
	AppdetailItemBean appDetailItem;
	//app点赞列表
	ArrayList<AppdetailPraiseBean> praiseList;
	//截屏数据
	public static ArrayList<String> screenshots;

	/**
	 * Sent back to the caller under "comment" by returnCommentResult.
	 */
	int commentCount;
	CommentsBean comments;
	/**
	 * Rows behind the comment list; onClick indexes it with the row tag of the tapped view, and
	 * onActivityResult removes entries from it directly.
	 */
	ArrayList<CommentItemBean> commentItems;
	CommentsAdapter commentsAdapter;
	private View headerView;
	//刷新状态
	int scrollMode = 0;
	//是否已点赞
	boolean praised = false;
	/**
	 * Page requested when the loading row is tapped; it starts at 1, the same page that onCreate
	 * loads.
	 */
	int page = 1;

	/**
	 * Row index reported by the comment detail screen; showComments scrolls back to it when
	 * scrollMode is 2.
	 */
	private int deletePosition;
	/**
	 * Set by showLoadingDialog and cleared by dismissLoadingDialog, so null means no dialog is
	 * showing.
	 */
	ProgressDialog loadingDialog;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.head_back_ib:
				finish();
				break;
			case R.id.head_title_share:
				shareDialog.show();
				break;
			case R.id.comments_app_reply://回复
				// A non-null token counts as logged in; otherwise the login screen opens and
				// nothing is posted.
				if (UserManager.getInstance().getToken() != null) {
					String contentStr = commentEdit.getText().toString();
					if (contentStr.length() > 0) {
						// The comment is sent only after the detail has loaded, because the app id
						// it sends comes from appDetail rather than from appId.
						if (appDetail != null) {
							showLoadingDialog();
							postComment("", appDetail.getAppid(), contentStr);
						}
					} else {
						commentEdit.setError("内容不能为空");
					}
				} else {
					Intent i = new Intent();
					i.setClass(this, LoginActivity.class);
					startActivity(i);
				}

				break;
			// Each platform has a header icon and a bottom-bar icon, and both ids fall through to
			// the same share method.
			case R.id.appdetail_weibo_bottom:
			case R.id.appdetail_weibo:
				shareToWeibo();
				break;
			case R.id.appdetail_wechatquan_bottom:
			case R.id.appdetail_wechatquan:
				shareToWechatMoments();
				break;
			case R.id.appdetail_wechat_bottom:
			case R.id.appdetail_wechat:
				shareToWechat();
				break;
			case R.id.appdetail_qzone_bottom:
			case R.id.appdetail_qzone:
				shareToQzone();
				break;
			case R.id.appdetail_qq_bottom:
			case R.id.appdetail_qq:
				shareToQq();
				break;
			case R.id.appdetail_img://截屏
				// screenshots is static; nothing opens while it is null or empty.
				if(screenshots != null && screenshots.size()>0){
					Intent screenshotIntent = new Intent();
					screenshotIntent.setClass(this, AppdetailImageView.class);
					Bundle b = new Bundle();
					b.putSerializable("screenshotList", screenshots);
					screenshotIntent.putExtras(b);
					startActivity(screenshotIntent);
				}
				break;
			case R.id.appdetail_make_praise:
				if (UserManager.getInstance().getToken() != null) {
					praiseApp();
				} else {
					Intent i = new Intent();
					i.setClass(this, LoginActivity.class);
					startActivity(i);
				}

				break;
			case R.id.appdetail_make_collection:
				if (UserManager.getInstance().getToken() != null) {
					collectApp();
				} else {
					Intent i = new Intent();
					i.setClass(this, LoginActivity.class);
					startActivity(i);
				}
				break;
			case R.id.appdetail_download://下载
				if (appDetail != null) {
					String downloadUrl = appDetail.getDownloadUrl();
					// The regex matches a slash or a backslash, so a name of "A/B\C" becomes the
					// file "A_B_C.apk".
					String filename = appDetail.getName().replaceAll("[\\\\/]", "_")+".apk";
					// A non-empty URL is required; the download is handed to DownloadHelper with
					// this activity as the context.
					if (downloadUrl.length() > 0) {
						DownloadHelper.getInstance().download(this,downloadUrl, filename);
					}
				}
				break;
			case R.id.appdetail_photo://发表人头像
				if (publisher != null) {
					Intent i = new Intent();
					String userId = publisher.getMemberid();
					String titlestr = publisher.getMembernick();
					i.setClass(this, PersonalInfoActivity.class);
					i.putExtra("userid", userId);
					i.putExtra("title", titlestr);
					startActivity(i);
				}
				break;
			case R.id.appdetail_little_intro:
			case R.id.appdetail_intro_right:
				// The item bean and the title both come from the loaded detail, so tapping either
				// intro view does nothing until that detail exists.
				if (appDetailItem != null) {
					Intent j = new Intent();
					j.setClass(this, AppDetailItemActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("itembean", appDetailItem);
					b.putSerializable("title", appDetail.getName());
					j.putExtras(b);
					startActivity(j);
				}
				break;
			case R.id.comments_img:// 评论头像
				// Comment views carry their row index as a tag stored under their own id, which is
				// read back here as an Integer.
				int position = (Integer)v.getTag(R.id.comments_img);
				openPersonalInfo(position, commentItems.get(position).getMemberid(),commentItems.get(position).getMembernick());
				break;
			case R.id.comments_reply_view:// 评论内容
				int cpositon = (Integer) v.getTag(R.id.comments_reply_view);
				openCommentDetail(cpositon,false);
				break;
			case R.id.comments_reply://更多回复
				int cpos = (Integer) v.getTag(R.id.comments_reply);
				openCommentDetail(cpos,false);
				break;
			case R.id.comments__delete://删除回评论
				showLoadingDialog();
				int delpos = (Integer) v.getTag(R.id.comments__delete);
				// Top-level delete: position2 is 0 and type is 0, and the comment's parent id is
				// sent as the reply id.
				deleteComment(commentItems.get(delpos).getAppid(), commentItems.get(delpos).getParentid(),
						commentItems.get(delpos).getMessageid(),delpos,0,0);
				break;
			case R.id.comments_item_img1://回复头像
				int posit = (Integer)v.getTag(R.id.comments_item_img1);
				// Reply views map to entries of the row's subcomment list: the img1 and view1 ids
				// read index 0, and the img2 and view2 ids read index 1.
				openPersonalInfo(posit,commentItems.get(posit).getSubcommentlist()
								.get(0).getMemberid(),
						commentItems.get(posit).getSubcommentlist()
								.get(0).getMembernick());
				break;

			case R.id.comments_item_view1_delete:
				showLoadingDialog();
				int pos1 = (Integer)v.getTag(R.id.comments_item_view1_delete);
				// Deleting a reply passes type 1, with position2 equal to the subcomment index: 0
				// here and 1 for the second reply view.
				deleteComment(commentItems.get(pos1).getSubcommentlist().get(0).getAppid(),
						commentItems.get(pos1).getSubcommentlist().get(0).getParentid(),
						commentItems.get(pos1).getSubcommentlist().get(0).getMessageid(),pos1,0,1);
				break;
			case R.id.comments_item_img2:
				int vpos = (Integer)v.getTag(R.id.comments_item_img2);
				openPersonalInfo(vpos,commentItems.get(vpos).getSubcommentlist()
								.get(1).getMemberid(),
						commentItems.get(vpos).getSubcommentlist()
								.get(1).getMembernick());
				break;
			case R.id.comments_item_view2_delete:
				showLoadingDialog();
				int pos2 = (Integer)v.getTag(R.id.comments_item_view2_delete);
				deleteComment(commentItems.get(pos2).getSubcommentlist().get(1).getAppid(),
						commentItems.get(pos2).getSubcommentlist().get(1).getParentid(),
						commentItems.get(pos2).getSubcommentlist().get(1).getMessageid(),pos2,1,1);
				break;

			case R.id.comments_item_more10:
				// This is the only path that opens the comment detail with isCat set to true.
				openCommentDetail((Integer)v.getTag(R.id.comments_item_more10), true);
				break;
			case R.id.loading_view:
				// Loads whatever page number the page field holds.
				loadCommentPage(page);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both SDKs are set up before any view is built, because Fresco has to be initialized
		// before a SimpleDraweeView is inflated in initViews.
		ShareSDK.initSDK(this);
		Fresco.initialize(this);
		shareDialog = new ShareDialog(this);
		shareDialog.setShareListener(this);
		setContentView(R.layout.activity_app_detail);
		appId = getIntent().getStringExtra("appid");
		// -1 when the caller passed no position; the value is echoed back in both setResult
		// intents.
		position = getIntent().getIntExtra("position", -1);
		type = getIntent().getStringExtra("type");
		// Views must exist before the requests start, since their callbacks write into them.
		initViews();
		loadAppDetail();
		loadCommentPage(1);
		// This has to run after initViews, which is where replyText is assigned.
		replyText.setBackgroundResource(R.drawable.share_product_selector);
	}

	private void initViews() {
		headBackButton = (ImageButton) findViewById(R.id.head_back_ib);
		headBackButton.setOnClickListener(this);
		headTitleText = (TextView) findViewById(R.id.head_title_tv);
		// The title bar shows the "type" extra, not the app name.
		headTitleText.setText(type);
		headShareText = (TextView) findViewById(R.id.head_title_share);
		headShareText.setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.comments_app_edit);
		replyText = (TextView) findViewById(R.id.comments_app_reply);
		replyText.setOnClickListener(this);
		commentsListView = (ListView) findViewById(R.id.comments_listview);

		loadingView = getLayoutInflater().inflate(R.layout.loading, null);
		loadingView.setOnClickListener(this);
		loadingText = (TextView) loadingView.findViewById(R.id.textListViewLoading);
		loadingText.setText("加载更多评论");

		// All of the app's detail widgets live in this header, so they scroll together with the
		// comments.
		headerView = getLayoutInflater().inflate(R.layout.appdetail_header,
				null);
		iconFlowLayout = (FlowLayout) headerView
				.findViewById(R.id.flowLayout_icon);

		screenshotImage = (SimpleDraweeView) headerView
				.findViewById(R.id.appdetail_img);
		screenshotImage.setOnClickListener(this);

		iconImage = (SimpleDraweeView) headerView
				.findViewById(R.id.appdetail_icon);
		titleText = (TextView) headerView.findViewById(R.id.appdetail_title);
		littleIntroText = (TextView) headerView
				.findViewById(R.id.appdetail_little_intro);
		littleIntroText.setOnClickListener(this);
		introRightText = (TextView) headerView
				.findViewById(R.id.appdetail_intro_right);
		introRightText.setOnClickListener(this);

		makePraiseButton = (ImageButton) headerView
				.findViewById(R.id.appdetail_make_praise);
		makePraiseButton.setOnClickListener(this);
		praiseNumText = (TextView) headerView
				.findViewById(R.id.appdetail_make_praise_num);

		collectionButton = (ImageButton) headerView
				.findViewById(R.id.appdetail_make_collection);
		collectionButton.setOnClickListener(this);

		downloadText = (TextView) headerView.findViewById(R.id.appdetail_download);
		downloadText.setOnClickListener(this);

		publisherPhoto = (SimpleDraweeView) headerView
				.findViewById(R.id.appdetail_photo);
		publisherPhoto.setOnClickListener(this);

		commentsNumText = (TextView) headerView
				.findViewById(R.id.appdetail_comments_num);

		praiseCountText = (TextView) headerView
				.findViewById(R.id.appdetail_praise_num);

		weiboButton = (ImageView) headerView
				.findViewById(R.id.appdetail_weibo);
		wechatMomentsButton = (ImageView) headerView
				.findViewById(R.id.appdetail_wechatquan);
		wechatButton = (ImageView) headerView
				.findViewById(R.id.appdetail_wechat);
		qzoneButton = (ImageView) headerView
				.findViewById(R.id.appdetail_qzone);
		qqButton = (ImageView) headerView
				.findViewById(R.id.appdetail_qq);

		weiboButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);

		// The header is added before any adapter is set, which older ListView versions require. It
		// occupies list position 0, which is why showComments offsets by one.
		commentsListView.addHeaderView(headerView);

		shareBottomLayout = (RelativeLayout) findViewById(R.id.appdetail_share_bottom);
		weiboBottomButton = (ImageView) findViewById(R.id.appdetail_weibo_bottom);
		wechatMomentsBottomButton = (ImageView) findViewById(R.id.appdetail_wechatquan_bottom);
		wechatBottomButton = (ImageView) findViewById(R.id.appdetail_wechat_bottom);
		qzoneBottomButton = (ImageView) findViewById(R.id.appdetail_qzone_bottom);
		qqBottomButton = (ImageView) findViewById(R.id.appdetail_qq_bottom);

		weiboBottomButton.setOnClickListener(this);
		wechatMomentsBottomButton.setOnClickListener(this);
		wechatBottomButton.setOnClickListener(this);
		qzoneBottomButton.setOnClickListener(this);
		qqBottomButton.setOnClickListener(this);
		// The bottom share bar starts hidden, so only the header icons are visible at first.
		shareBottomLayout.setVisibility(View.GONE);
	}

	private void loadAppDetail() {
		// The detail request carries the app id and the current token, which is null when logged
		// out; AppDetailLoadCallback receives the response along with this activity.
		new ApiClient(new AppDetailLoadCallback(this)).get(47,
				"http://backend.example/api/index.php",
				ApiClient.appDetailParams(appId, UserManager.getInstance()
						.getToken()));
	}

	final void showLoadingOver(){
		// Swaps the loading row's text to the loading_over string resource.
		loadingText.setText(ValteRelApplication.getInstance().getText(R.string.loading_over));
	}

	/**
	 * Requires appDetail, publisher, praiseList and the detail's items to be non-null. With three
	 * praises the label reads "3 个人觉得很赞:", and with none it is hidden.
	 */
	final void bindAppDetail() {
		iconImage.setImageURI(Uri.parse(appDetail.getIcon()));
		titleText.setText(appDetail.getName());
		// The intro is normalized through cleanText before it is shown.
		littleIntroText.setText(cleanText(appDetail.getItems().getIntroduction()));
		publisherPhoto.setImageURI(Uri.parse(publisher.getMemberphoto()));
		if (praiseList.size() <= 0) {
			praiseCountText.setVisibility(View.GONE);
		} else {
			praiseCountText.setVisibility(View.VISIBLE);
			praiseCountText.setText(praiseList.size() + " 个人觉得很赞:");
		}
	}

	// 点赞
	private void praiseApp() {
		// The signature covers the user id concatenated with the app id, so user "12" and app
		// "345" sign "12345".
		new ApiClient(new PraiseToggleCallback(this)).post(49,
				"http://backend.example/api/index.php",
				ApiClient.praiseParams(appId, UserManager.getInstance().getUserId(), UserManager.getInstance().sign(UserManager.getInstance().getUserId() + appId), UserManager.getInstance().getToken()));
	}

	final void loadPraiseList(){
		// Reuses the detail request with a different callback, so the praise list is refreshed by
		// fetching the whole detail again.
		new ApiClient(new AppDetailRefreshCallback(this)).get(50,
				"http://backend.example/api/index.php",
				ApiClient.appDetailParams(appId, UserManager.getInstance().getToken()));
	}

	private void collectApp() {
		// Unlike praise, collect is a GET request signed over appId alone.
		new ApiClient(new CollectionToggleCallback(this)).get(51,
				"http://backend.example/api/index.php",
				ApiClient.collectParams(appId, UserManager.getInstance().sign(appId), UserManager.getInstance().getToken()));
	}

	final void returnCommentResult() {
		Intent i = new Intent();
		i.putExtra("comment", commentCount);
		i.putExtra("position", position);
		// Only sets the result. Whichever setResult runs last before the activity finishes is what
		// the caller receives, so this call and setCollectResult overwrite each other.
		setResult(30, i);
	}

	void setCollectResult(int collect) {
		Intent i = new Intent();
		i.putExtra("collect", collect);
		i.putExtra("position", position);
		setResult(40, i);
	}

	/**
	 * Appends one circular avatar per praiser to the flow layout, in list order. Existing children
	 * are not removed first.
	 */
	void showPraisers(ArrayList<AppdetailPraiseBean> praiseList) {
		//点赞头像列表
		final SimpleDraweeView simpleDraweeView[] = new SimpleDraweeView[praiseList.size()];

		for (int j = 0; j < praiseList.size(); j++) {
			simpleDraweeView[j] = new SimpleDraweeView(
					this);
			RoundingParams roundingParams = RoundingParams
					.asCircle();
			simpleDraweeView[j].getHierarchy()
					.setRoundingParams(roundingParams);
			LayoutParams params;
			// On a 1080x1920 screen both limits are exceeded and avatars are 100 px square; a
			// 480x800 screen gives 50 px.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			if (width > 500 && height > 900) {
				params = new LayoutParams(
						100,100);
			} else {
				params = new LayoutParams(
						50,50);
			}
			// Each avatar gets a 30 px left margin and a 10 px top margin inside the flow layout.
			params.setMargins(30, 10, 0, 0);
			simpleDraweeView[j].setLayoutParams(params);
			// The listener receives the whole list and the index j, so each avatar is tied to its
			// own praiser.
			simpleDraweeView[j]
					.setOnClickListener(new PraiseUserClickListener(
							this, praiseList, j));
			simpleDraweeView[j].setImageURI(Uri
					.parse(praiseList.get(j).getMemberphoto()));
			iconFlowLayout.invalidate();
			iconFlowLayout.addView(simpleDraweeView[j]);
			iconFlowLayout.invalidate();
		}
	}


	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the outcome set by onComplete (1), onError (2) or onCancel (3); what and
		// arg2 are not read here.
		switch (msg.arg1) {
			case 1: {
				// 成功
				Toast.makeText(this, "分享成功",
						Toast.LENGTH_SHORT).show();
				System.out.println("分享回调成功------------");
			}
			break;
			case 2: {
				// 失败
				Toast.makeText(this, "分享失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
			case 3: {
				Toast.makeText(this, "分享取消",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 is handled, which is the code the comment detail screen is expected
		// to return; the request code is not checked.
		if (resultCode == 20) {
			if (data != null) {
				int flag = data.getIntExtra("flag", 0);
				// Defaults to 0 when the extra is missing, which targets the first row.
				deletePosition = data.getIntExtra("delete_position", 0);
				if (flag == 0) {
					// Flag 0 removes the row locally without a reload. Flags 1 and 2 both reload
					// the first page with scrollMode 2, so showComments lands back on
					// deletePosition.
					commentItems.remove(deletePosition);
					commentsAdapter.notifyDataSetChanged();
				} else if (flag == 1) {
					scrollMode = 2;
					loadCommentPage(1);
				} else if (flag == 2) {
					scrollMode = 2;
					loadCommentPage(1);
				}
			}
		}
	}

	void loadCommentPage(int page) {
		// Each page gets its own CommentsLoadCallback that carries the page number, and the
		// request is signed over appId.
		new ApiClient(new CommentsLoadCallback(this,page)).get(48,
				"http://backend.example/api/index.php",
				ApiClient.commentListParams(appId,UserManager.getInstance().sign(appId),UserManager.getInstance().getToken(),page));
	}

	/**
	 * Maps full-width brackets, exclamation marks and colons to ASCII and drops corner brackets,
	 * so "【新】好！『A』 " becomes "[新]好!A".
	 */
	public static String cleanText(String text) {
		text = text.replaceAll("【", "[");
		text = text.replaceAll("】", "]");
		text = text.replaceAll("！", "!");
		text = text.replaceAll("：", ":");

		String result = text;


		// Corner brackets are removed instead of mapped. Both branches return the trimmed text, so
		// find only decides whether replaceAll runs.
		Pattern pattern = Pattern.compile("[『』]");
		Matcher matcher = pattern.matcher(text);

		if (matcher.find()) {
			result = matcher.replaceAll("");
			return result.trim();
		}
		return result.trim();
	}

	private void openPersonalInfo(int position, String memberId, String userName) {
		Intent i = new Intent();
		i.setClass(this, PersonalInfoActivity.class);
		i.putExtra("userid", memberId);
		i.putExtra("title", userName);
		startActivity(i);
	}

	private void openCommentDetail(int position, boolean isCat) {
		if (UserManager.getInstance().getToken() != null) {
			// position must be a valid index into commentItems; the screen is started for result
			// with request code 20.
			CommentItemBean bean = commentItems.get(position);
			Intent intent = new Intent();
			intent.setClass(this, CommentDetailActivity.class);
			Bundle b = new Bundle();
			b.putInt("position", position);
			b.putString("appid", bean.getAppid());
			b.putString("messageid", bean.getMessageid());
			b.putBoolean("isCat",isCat);
			intent.putExtras(b);
			startActivityForResult(intent, 20);
		} else {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
		}
	}

	private void shareToQzone() {
		if (appDetail != null) {
			// Qzone gets a title link, text and the icon URL as its image, all taken from the
			// loaded detail.
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(appDetail.getName());
			params.setTitleUrl(appDetail.getWeburl());
			params.setText(appDetail.getDes());
			params.setSite("猫尾草");
			params.setImageUrl(appDetail.getIcon());
			// 得到QQ空间平台对象
			Platform qzone = ShareSDK.getPlatform(this,
					QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(params);
			shareDialog.cancel();
		}

	}

	private void shareToWechat() {
		if (appDetail != null) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(appDetail.getName());
			params.setText(appDetail.getDes());
			params.setImageUrl(appDetail.getIcon());// 网络图片的url
			params.setUrl(appDetail.getWeburl());
			// Shared as a web page pointing at weburl.
			params.setShareType(Platform.SHARE_WEBPAGE);
			// 得到微信对象
			Platform wechat = ShareSDK.getPlatform(this,
					Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(params);
			shareDialog.cancel();
		}
	}

	private void shareToWechatMoments() {
		if (appDetail != null) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(appDetail.getName());
			params.setText(appDetail.getDes());
			params.setImageUrl(appDetail.getIcon());// 网络图片的url
			params.setUrl(appDetail.getWeburl());
			params.setShareType(Platform.SHARE_WEBPAGE);
			// 得到微信朋友圈对象
			Platform wechatMoments = ShareSDK.getPlatform(this,
					WechatMoments.NAME);
			wechatMoments.setPlatformActionListener(this);
			wechatMoments.share(params);
			shareDialog.cancel();

		}
	}

	private void shareToWeibo() {
		if (appDetail != null) {
			// This platform is shared through ShareWeiBoActivity, using the web URL, title and
			// description, rather than through a ShareSDK platform object.
			Intent i = new Intent();
			i.putExtra("weburl", appDetail.getWeburl());
			i.putExtra("title", appDetail.getName());
			i.putExtra("des", appDetail.getDes());
			i.setClass(this, ShareWeiBoActivity.class);
			startActivity(i);
			shareDialog.cancel();
		}

	}

	private void shareToQq() {
		if (appDetail != null) {
			// Unlike Qzone, no image URL is set here.
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(appDetail.getName());
			params.setTitleUrl(appDetail.getWeburl());
			params.setText(appDetail.getDes());
			Platform qq = ShareSDK.getPlatform(this,
					QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(params);
			shareDialog.cancel();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// The platform listeners only build a message and pass it to UIHandler with this activity
		// as the callback, so the toast is shown from handleMessage; arg1 3 marks a cancel.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		System.out.println("---" + msg.obj);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// On error, obj holds the throwable rather than the platform; handleMessage reads only
		// arg1.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	private void showLoadingDialog() {
		// A new dialog is created on each call, and it cannot be dismissed by touching outside it.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("请搔等...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if(loadingDialog!=null){
			// The field is nulled after dismissing, so a second call does nothing.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void postComment(String replyId, String appId, String content){
		// Posts with the given reply id, the current user id and token, and a signature over
		// appId.
		new ApiClient(new CommentPostCallback(this)).post(52,
				"http://backend.example/api/index.php",
				ApiClient.sendCommentParams(replyId, appId, UserManager.getInstance().getUserId(), content, UserManager.getInstance().sign(appId), UserManager.getInstance().getToken()));
	}

	private void deleteComment(String appId, String replyId, String commentId, int position1,int position2,int type){
		// type, position1 and position2 are handed to CommentDeleteCallback with the request. The
		// request itself carries the app id, reply id, comment id, user id and token, signed over
		// appId.
		new ApiClient(new CommentDeleteCallback(this, type, position1, position2)).post(53,
				"http://backend.example/api/index.php",
				ApiClient.deleteCommentParams(appId,
						replyId,
						UserManager.getInstance().sign(appId),
						UserManager.getInstance().getToken(),
						UserManager.getInstance().getUserId(),
						commentId));
	}

	void showComments(ArrayList<CommentItemBean> commentItemBean) {
		// A new adapter is built on every load and replaces the old one, so the list shows exactly
		// the items passed in.
		commentsAdapter = new CommentsAdapter(this,commentItemBean);
		commentsListView.setAdapter(commentsAdapter);
		if(scrollMode == 2){
			// The +1 skips the header row: deletePosition 3 selects list position 4, which is
			// comment index 3.
			commentsListView.setSelection(deletePosition + 1);
		}else if(scrollMode == 1){
			// Position 1 is the first comment just below the header, and position 0 scrolls to the
			// header itself.
			commentsListView.setSelection(1);
		}else{
			commentsListView.setSelection(0);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open progress dialog so it does not outlive the activity's window.
		dismissLoadingDialog();
	}

	@Override
	public void onWeiboSelected() {
		shareToWeibo();
	}

	@Override
	public void onQzoneSelected() {
		shareToQzone();
	}

	@Override
	public void onWechatSelected() {
		shareToWechat();
	}

	@Override
	public void onWechatMomentsSelected() {
		shareToWechatMoments();
	}

	@Override
	public void onShareCancelled() {
		// Cancelling only closes the dialog; no share is started.
		shareDialog.cancel();
	}

	@Override
	public void onQqSelected() {
		shareToQq();
	}
}
