/*
 * Single-field profile editor: the intent supplies the current text, the screen title, a code and
 * netvalues, and codes 20, 40 and 50 hide the contact option. Pressing OK with non-empty text
 * shows a progress dialog and posts netvalues, the new text, the user id, its encrypted form and
 * contactState under request code 38. SettingIntroLoginCallback receives the reply and also gets
 * the new text.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valterel.network.ApiClient;
import com.valterel.Util.UserManager;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 
 * 设置个人介绍
 * 
 * */
public class SettingIntroActivity extends AppCompatActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView okView;
	private EditText introEdit;
	private ProgressDialog progressDialog;
	private String title;
	private String introText;
	/**
	 * Taken unchanged from the "netvalues" extra and sent as the first argument of userEditParams.
	 */
	private String netValues;
	int code;
	/**
	 * Starts at 0 and is sent on every submit; the contact check listener is given this activity.
	 */
	int contactState = 0;
	final private int defaultState = 1;
	private LinearLayout contactView;
	private CheckBox contactCheck;

	private void submitIntro(String values,String userId,String sign) {
		ApiClient client = new ApiClient(new SettingIntroLoginCallback(this,
				values));
		String url = "http://app.example/api/index.php";
		client.post(38, url, ApiClient.userEditParams(netValues,
				values,userId,sign, contactState));
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title_tv);
		titleView.setText(title);

		okView = (TextView) findViewById(R.id.head_ok);
		okView.setOnClickListener(this);

		introEdit = (EditText) findViewById(R.id.intro_edit);

		contactView = (LinearLayout) findViewById(R.id.setting_contact_view);
		contactCheck = (CheckBox) findViewById(R.id.setting_contact_check);
		contactCheck.setOnClickListener(new SettingIntroCheckListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		introText = getIntent().getStringExtra("mvalues");
		title = getIntent().getStringExtra("type");
		// Defaults to 0 when the extra is absent, which leaves the contact view visible.
		code = getIntent().getIntExtra("code", 0);
		netValues = getIntent().getStringExtra("netvalues");
		setContentView(R.layout.activity_setting_intro);
		initViews();
		if (code == 20 ||code == 40 || code == 50) {
			contactView.setVisibility(View.GONE);
		}
		introEdit.setText(introText);
		introEdit.requestFocus();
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

	@Override
	public void onClick(View v) {

		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.head_ok:
			String intro = introEdit.getText().toString();

			// getText().toString() gives a string, so only the length decides; whitespace-only
			// text is still accepted.
			if (intro != null && intro.length() > 0) {
				// The progress dialog is not closed here; dismissProgress closes it.
				showProgress();
				submitIntro(intro, UserManager.getInstance().getUserId(),
						UserManager.getInstance().encrypt(
								UserManager.getInstance().getUserId()));
			} else {
				introEdit.setError("不能为空");
			}
			break;
		}
	}
}
