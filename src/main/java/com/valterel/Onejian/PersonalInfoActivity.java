/*
 * Member profile screen for the member id passed as "userid". onCreate registers on the bus,
 * builds the views and calls loadUserInfo, which shows a progress dialog and posts a request
 * answered by PersonalInfoCallback. The package-visible user, updateUserInfo and
 * dismissProgressDialog are there for code in the package to reach. updateUserInfo fills the
 * header, tags, avatar, record and contact rows from user, and then requests the member's works
 * through ProductListCallback. The follow button sends a follow or unfollow request through
 * FocusCallback, and the count panels open list screens for the same member.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Adapter.ProductAdapter;
import com.valterel.Bean.ProductBean;
import com.valterel.Bean.ProductItemBean;
import com.valterel.Bean.UserListBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.valterel.Util.UserManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class PersonalInfoActivity extends FragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 先获取View视图层次
	 */
	private LinearLayout appView;
	private LinearLayout fansView;
	private LinearLayout attentionView;
	private LinearLayout collectionView;
	private LinearLayout recordView;
	LinearLayout productionView;
	private LinearLayout contactView;

	private TextView titleText;
	private TextView phoneIntroText;
	private TextView weiboIntroText;
	private TextView wechatIntroText;
	private TextView qqIntroText;

	private TextView centerTitleText;
	private TextView headTitleText;
	private TextView introduceText;

	private TextView tagText;
	private TextView recordIntroText;
	private TextView appCountText;
	private TextView fansCountText;
	private TextView attentionCountText;
	private TextView collectionCountText;

	private SimpleDraweeView photoView;
	ListView productListView;
	TextView focusButton;
	private ImageButton backButton;
	private ProgressDialog progressDialog;

	/**
	 * 添加请求，并且获取相应的数据
	 */
	private String userId;
	private String title;
	UserListBean user;
	ProductBean product;
	ArrayList<ProductItemBean> productItems;
	ProductAdapter productAdapter;

	/**
	 * Sets the list's height to the sum of all row heights plus the dividers between them, so
	 * every row is laid out at once. Each row is measured with an unspecified size. For example,
	 * three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px. A null adapter leaves the
	 * height unchanged.
	 */
	void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams listParams = listView.getLayoutParams();
			listParams.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

			listView.setLayoutParams(listParams);

		}
	}

	/**
	 * 关注会员信息
	 */
	private void toggleAttention(String root, int flag) {
		// The button is made unclickable before the request goes out, which blocks repeat taps; no
		// method in this class makes it clickable again.
		focusButton.setClickable(false);
		ApiClient client = new ApiClient(new FocusCallback(this));
		// Request id 45 names the member to follow as root. It also carries the current user's id,
		// the flag (1 or 2, chosen in onClick), a token built from that id and the current user
		// object.
		client.get(45, "http://api.example/api/index.php",
				ApiClient.sendAttentionParams(root, UserManager.getInstance()
						.getUserId(), flag, UserManager.getInstance()
						.buildToken(UserManager.getInstance().getUserId()),
						UserManager.getInstance().getCurrentUser()));
	}

	/**
	 * 创建标签,把预定义的标签同spannable进行相关的设置
	 */
	private void showTags(String tags) {

		// The emptiness test reads user's own tags rather than the argument, so user must be set
		// before this runs.
		if (!"".equals(user.getUsertags())) {
			tagText.setVisibility(View.VISIBLE);
			String[] array = UserManager.getInstance().splitTags(tags);
			SpannableStringBuilder sb = new SpannableStringBuilder();

			for (int i = 0; i < array.length; i++) {

				SpannableString ss = new SpannableString(array[i]);
				// Styles alternate by index: the first, third and fifth tags get tagstyle1, and
				// the second and fourth get tagstyle0. Every tag is followed by a space.
				if (i % 2 == 0) {
					ss.setSpan(new TextAppearanceSpan(this,
							R.style.tagstyle1), 0, array[i].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ss.setSpan(new TextAppearanceSpan(this,
							R.style.tagstyle0), 0, array[i].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				sb.append(ss);
				sb.append(" ");
			}
			tagText.setText(sb, TextView.BufferType.SPANNABLE);
		} else {
			tagText.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图层次
	 */

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		headTitleText = (TextView) findViewById(R.id.head_title_tv);
		// title comes from the intent. updateUserInfo swaps in the nickname only when title is the
		// empty string, not when it is null.
		headTitleText.setText(title);

		centerTitleText = (TextView) findViewById(R.id.personal_center_title);
		introduceText = (TextView) findViewById(R.id.personal_center_introduce);
		tagText = (TextView) findViewById(R.id.personal_center_tag);
		photoView = (SimpleDraweeView) findViewById(R.id.personal_center_photo);
		focusButton = (TextView) findViewById(R.id.personal_center_focus);
		focusButton.setOnClickListener(this);
		appCountText = (TextView) findViewById(R.id.personal_center_app);
		fansCountText = (TextView) findViewById(R.id.personal_center_fans);
		attentionCountText = (TextView) findViewById(R.id.personal_center_attention);
		recordIntroText = (TextView) findViewById(R.id.personal_center_record_intro);
		collectionCountText = (TextView) findViewById(R.id.personal_center_collection);
		phoneIntroText = (TextView) findViewById(R.id.personal_center_phone_intro);
		weiboIntroText = (TextView) findViewById(R.id.personal_center_weibo_intro);
		wechatIntroText = (TextView) findViewById(R.id.personal_center_wechat_intro);
		qqIntroText = (TextView) findViewById(R.id.personal_center_qq_intro);
		productListView = (ListView) findViewById(R.id.personal_center_product_listview);
		productListView.setOnItemClickListener(this);
		appView = (LinearLayout) findViewById(R.id.personal_center_app_view);
		fansView = (LinearLayout) findViewById(R.id.personal_center_fans_view);
		attentionView = (LinearLayout) findViewById(R.id.personal_center_attention_view);
		collectionView = (LinearLayout) findViewById(R.id.personal_center_collection_view);
		appView.setOnClickListener(this);
		fansView.setOnClickListener(this);
		attentionView.setOnClickListener(this);
		collectionView.setOnClickListener(this);

		recordView = (LinearLayout) findViewById(R.id.personal_center_record_view);
		productionView = (LinearLayout) findViewById(R.id.personal_center_production_view);
		contactView = (LinearLayout) findViewById(R.id.personal_center_contact_view);
	}

	/**
	 * show progress dialog while loading
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * dismiss Progress Dialog when loading is done
	 */
	final void dismissProgressDialog() {
		// Clearing the field after dismiss makes a repeat call a no-op.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 获取会员详情
	 */
	private void loadUserInfo() {
		// The dialog goes up before the request is sent; dismissProgressDialog is package-visible
		// so that other code in the package can close it.
		showProgressDialog();
		ApiClient client = new ApiClient(new PersonalInfoCallback(this));
		client.post(43, "http://api.example/api/index.php", ApiClient
				.userInfoParams(userId, UserManager.getInstance().buildToken(
						userId), UserManager.getInstance().getCurrentUser()));

	}

	/**
	 * request for product data
	 */
	private void loadProducts() {
		// Starts a fresh productItems list and asks for page 0 of this member's works.
		productItems = new ArrayList<ProductItemBean>();
		ApiClient client = new ApiClient(new ProductListCallback(this));
		client.get(44, "http://api.example/api/index.php",
				ApiClient.userZhuopinPageParams(userId, 0));
	}

	/**
	 * 显示并且刷新对应的数据
	 */
	final void updateUserInfo() {
		if ("".equals(title)) {
			headTitleText.setText(user.getNickname());
			headTitleText.setGravity(Gravity.CENTER_VERTICAL);
		}
		// Attention state "0" shows the follow label and any other value shows the unfollow label.
		// onClick uses the same test to send flag 1 or 2, so the label and the action always
		// match.
		if("0".equals(user.getAttstate())){
			focusButton.setText("+关注");
		}else{
			focusButton.setText("-关注");
		}
		centerTitleText.setText(user.getNickname());
		introduceText.setText(user.getUserintro());
		showTags(user.getUsertags().trim());
		photoView.setImageURI(Uri.parse(user.getUsericon()));
		// With no record text, both the record block and its text are hidden; the text is still
		// set below but stays invisible.
		if ("".equals(user.getUserlvli())) {
			recordView.setVisibility(View.GONE);
			recordIntroText.setVisibility(View.GONE);
			
		}
		recordIntroText.setText(user.getUserlvli());
		// Works are requested only from here, after the member's details are displayed.
		loadProducts();


		//若手机号码，微博号，qq号，微信号都为空时。隐藏
		if("".equals(user.getUserphone()) & "".equals(user.getUserweibo())& "".equals(user.getUserweixin())& "".equals(user.getUserqq())){
			contactView.setVisibility(View.GONE);
		}
		// Each non-empty contact value is shown after a fixed label prefix; an empty one hides its
		// row.
		if(!"".equals(user.getUserphone())){
			phoneIntroText.setText("电话："+user.getUserphone());
		}else{
			phoneIntroText.setVisibility(View.GONE);
		}
		if(!"".equals(user.getUserweibo())){
			weiboIntroText.setText("微博："+user.getUserweibo());
		}else{
			weiboIntroText.setVisibility(View.GONE);
		}
		if(!"".equals(user.getUserweixin())){
			wechatIntroText.setText("微信："+user.getUserweixin());
		}else{
			wechatIntroText.setVisibility(View.GONE);
		}
		if(!"".equals(user.getUserqq())){
			qqIntroText.setText("QQ："+user.getUserqq());
		}else{
			qqIntroText.setVisibility(View.GONE);
		}
		
		appCountText.setText(user.getUsersoft());
		fansCountText.setText(user.getUserbatt());
		attentionCountText.setText(user.getUseratt());
		collectionCountText.setText(user.getUsershoucangcount());
		

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.personal_center_app_view:
			Intent intent = new Intent();
			intent.putExtra("userid", userId);
			intent.setClass(this, AppActivity.class);
			startActivity(intent);
			break;

		case R.id.personal_center_fans_view:
			Intent intent1 = new Intent();
			intent1.putExtra("userid", userId);
			intent1.setClass(this, FansActivity.class);
			startActivity(intent1);
			break;

		case R.id.personal_center_attention_view:
			Intent intent2 = new Intent();
			intent2.putExtra("userid", userId);
			intent2.setClass(this, AttentionActivity.class);
			startActivity(intent2);
			break;

		case R.id.personal_center_collection_view:
			Intent intent3 = new Intent();
			intent3.setClass(this, CollectionActivity.class);
			intent3.putExtra("isMyCollection", false);
			intent3.putExtra("userid", userId);
			startActivity(intent3);
			break;

		case R.id.personal_center_focus:
			// A signed-out tap opens the login screen instead. A signed-in tap before the member's
			// details arrive does nothing.
			if (UserManager.getInstance().getCurrentUser() != null) {
				// Until the member's details arrive there is no one to follow.
				if (user != null) {
					if ("0".equals(user.getAttstate())) {
						toggleAttention(user.getUserid(), 1);
					} else {
						toggleAttention(user.getUserid(), 2);
					}
				}
			} else {
				Intent intent4 = new Intent();
				intent4.setClass(this, LoginActivity.class);
				startActivity(intent4);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on the bus before the layout is set; onDestroy unregisters.
		BusHolder.getBus().register(this);
		setContentView(R.layout.personal_center);
		// userid drives every request here and is handed on to the list screens; the title extra
		// may be absent.
		userId = getIntent().getStringExtra("userid");
		title = getIntent().getStringExtra("title");
		initViews();
		loadUserInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// Relies on productAdapter, which this class never assigns, being set before a row can be
		// tapped. The position indexes its mList directly, and the item's name and links become
		// the web view's title and app_id extras.
		intent.putExtra("title", productAdapter.mList.get(position).getName());
		intent.putExtra("app_id", productAdapter.mList.get(position).getLinks());
		intent.setClass(this, Webview.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume(){
		super.onResume();

	}
}
