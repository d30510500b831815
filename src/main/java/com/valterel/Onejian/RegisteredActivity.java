/*
 * Registration screen: onCreate inflates the layout, registers on the shared bus, wires the views
 * and requests the tag list, which arrives through RegisteredListCallback. The tag picker is
 * opened with the current tags, and its reply rebuilds tagsText. On submit, onClick checks the
 * username and then the password, stopping at the first failing field. register then posts the
 * form, the encrypted username, the contact and tagsText through RegisteredLoginCallback. The bus
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valterel.Bean.TagBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.Util.UserManager;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 注册
 * 
 * */
public class RegisteredActivity extends AppCompatActivity implements
		View.OnClickListener  {
	

	private ImageButton backButton;
	private TextView titleView;
	private LinearLayout rootLayout;
	private EditText usernameInput;// 用户名
	private EditText passwordInput;// 密码
	private Button postButton;
	private TextView loginLink;
	private String username;
	private String password;
	private String contact;

	private EditText contactInput;

	private TextView tagAddView;

	private TextView tagMoreView;

	private CheckBox codeCheck;

	/**
	 * Null until loadTags replaces it with an empty list; the picker's result replaces it again,
	 * and it is what the picker receives as "list".
	 */
	ArrayList<TagBean> tags;

	/**
	 * Selected tag names, each preceded by a space: selecting "a" then "b" gives " a b". Sent as
	 * the tag argument of register.
	 */
	private String tagsText = "";

	final private int typeOne = 1;
	final private int typeTwo = 2;
	final private int typeThree = 3;
	final private int typeFour = 4;

	/**
	 * Sent as the last argument of registerParams; starts at 1, the same value as typeOne.
	 */
	int registerType = 1;
	/**
	 * id carries UserManager's encryption of the username; request code 36 tags this call for the
	 * callback.
	 */
	private void register(String username, String password,String id,String contact,String tag) {
		ApiClient client = new ApiClient(new RegisteredLoginCallback(this));
		String url = "https://app.example/api/index.php";
		client.post(36, url, ApiClient.registerParams(username, password,id,contact,tag,registerType));
	}


	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title_tv);
		titleView.setText(R.string.registered);
		rootLayout = (LinearLayout) findViewById(R.id.registered_layout);
		usernameInput = (EditText) findViewById(R.id.registered_username);
		passwordInput = (EditText) findViewById(R.id.registered_password);
		postButton = (Button) findViewById(R.id.registered_post_btn);
		loginLink = (TextView) findViewById(R.id.registered_to_login);
		postButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);

		contactInput = (EditText) findViewById(R.id.registered_contact);
		tagAddView = (TextView) findViewById(R.id.registered_tag_add);

		tagMoreView = (TextView) findViewById(R.id.registered_tag_more);
		tagMoreView.setOnClickListener(this);

		codeCheck = (CheckBox) findViewById(R.id.registered_code_check);
		codeCheck.setOnClickListener(new RegisteredCheckListener(this));

		rootLayout.setOnTouchListener(new RegisteredTouchListener(this));
	}

	private void loadTags() {
		// Reset before the request, so the picker gets a non-null list even if nothing has been
		// loaded yet.
		tags = new ArrayList<TagBean>();
		ApiClient client = new ApiClient(new RegisteredListCallback(this));
		String url = "";
		client.get(35, url, ApiClient.tagsParams());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 marks the picker's reply; the request code itself is not checked here.
		if (resultCode == 10) {
			tags = (ArrayList<TagBean>) data.getSerializableExtra("tag");
			// Cleared first so a new pick replaces the previous selection instead of appending to
			// it.
			tagsText = "";
			for (int i = 0; i < tags.size(); i++) {
				if (tags.get(i).isSelected()) {
					// The label becomes visible once any tag is selected; with none selected it
					// keeps its old visibility and its text becomes empty.
					tagAddView.setVisibility(View.VISIBLE);
					tagsText = tagsText + " " + tags.get(i).getTag();
				}
			}
			tagAddView.setText(tagsText);
		}
	}

	@Override
	public void onClick(View v) {

		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.registered_post_btn:
			username = usernameInput.getText().toString();
			password = passwordInput.getText().toString();
			contact = contactInput.getText().toString();
			// Each failed check breaks out of the switch, so only the first invalid field gets an
			// error and no request is sent.
			if (username.length() <= 0) {
				usernameInput.setError(getString(R.string.username_null));
				break;
			}
			// Username needs at least 2 characters and an "@": "a@" passes, "ab" fails.
			if (username.length() < 2 || !username.contains("@")){
				usernameInput.setError(getString(R.string.username_size));
				break;
			} 
			if (password.length() <= 0) {
				passwordInput.setError(getString(R.string.password_null));
				break;
			}
			// Accepted lengths are 6 to 20 inclusive.
			if (password.length() <6 || password.length() >20) {
				passwordInput.setError(getString(R.string.password_size));
				break;
			}
			register(username, password,UserManager.getInstance().encrypt(username),contact,tagsText);
			break;
		case R.id.registered_to_login:
			finish();
			break; 
		case R.id.registered_tag_more:
			Intent intent = new Intent();
			intent.setClass(this, TagCheckActivity.class);
			// Request code 10 matches the result code handled in onActivityResult.
			intent.putExtra("list", tags);
			startActivityForResult(intent, 10);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered_layout);
		BusHolder.getBus().register(this);
		initViews();
		postButton
				.setBackgroundResource(R.drawable.share_product_selector);
		loadTags();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

}
