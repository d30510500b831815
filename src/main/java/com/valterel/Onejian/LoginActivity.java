/*
 * Login form. onClick checks the username and password, builds a token from the username and posts
 * all three with a LoginCallback bound to this activity. The activity is registered on the shared
 * bus from onCreate until onDestroy. On every resume it checks UserManager, and once a current
 * user exists it posts "refresh_celebrity" on the bus and closes itself.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.valterel.Util.UserManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * 获取视图层次
	 */
	private EditText passwordEdit;
	private EditText usernameEdit;
	private TextView titleText;
	private LinearLayout layout;
	private TextView noAccountText;
	private Button postButton;

	/**
	 * 请求数据
	 */
	private String username;
	private String password;

	/**
	 * 按钮
	 */
	private ImageButton backButton;

	/**
	 * 空间设置
	 */
	private final int valueOne = 1;
	private final int valueTwo = 2;
	private final int valueThree = 3;
	private final int valueFour = 4;
	private final int valueFive = 5;

	/**
	 * request login
	 */
	private void requestLogin(String username, String password, String token) {

		ApiClient client = new ApiClient(new LoginCallback(this));

		// Request id 34 is posted with the username, password and token built in onClick.
		client.post(34, "https://api.example/api/index.php",
				ApiClient.loginParams(username, password, token));
	}

	/**
	 * init views
	 */
	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_title_tv);
		titleText.setText(R.string.action_login);

		layout = (LinearLayout) findViewById(R.id.login_layout);
		usernameEdit = (EditText) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		noAccountText = (TextView) findViewById(R.id.login_no_account);
		postButton = (Button) findViewById(R.id.login_post_btn);
		noAccountText.setOnClickListener(this);
		postButton.setOnClickListener(this);
		// Touches on the form's background go to a LoginTouchListener that holds this activity.
		layout.setOnTouchListener(new LoginTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.login_post_btn:
			// Both inputs are read again on every submit and kept in the fields.
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// 获取输入的用户名和密码
			if (username.length() <= 0) {
              usernameEdit.setError(getString(R.string.username_null));
			} else if (username.length() < 2 || username.length() > 30) {
				usernameEdit.setError(getString(R.string.username_size));
			} else if (!username.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
				usernameEdit.setError(getString(R.string.username_size));	
			} else if (password.length() <= 0) {
				passwordEdit.setError(getString(R.string.password_null));
			} else if (password.length() < 6 || password.length() > 20) {
				// Password length must be 6 to 20 inclusive, so "12345" is rejected and "123456"
				// is accepted.
				passwordEdit.setError(getString(R.string.password_size));
			} else {
				// The token is built from the username alone and sent alongside the credentials.
				requestLogin(username, password,
						UserManager.getInstance().buildToken(username));
			}
			break;
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.login_no_account:
			Intent intent = new Intent();
			intent.setClass(this, RegisteredActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// Registered before the views are built; onDestroy unregisters, so the subscription lasts
		// exactly as long as the activity.
		BusHolder.getBus().register(this);
		initViews();
		//设置密码输入框获取焦点
		passwordEdit.setFocusable(true);
		passwordEdit.setFocusableInTouchMode(true);
		//设置提交按钮的图片
		postButton.setBackgroundResource(R.drawable.share_product_selector);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

	@Override
	protected void onResume() {
		// 当user对象不为空的时候，登录注册与刷新对应的界面
		if (UserManager.getInstance().getCurrentUser() != null) {
			BusHolder.getBus().post("refresh_celebrity");
			finish();
		}
		super.onResume();
	}
}
