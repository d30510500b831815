/*
 * Collects a product name, website and introduction and submits them through ApiClient; the result
 * goes to a ShareResultCallback bound to this activity. onCreate binds the views and attaches the
 * click and touch listeners. The submit click copies the three fields into instance fields and
 * checks each for emptiness and length. It then either posts the share or opens LoginActivity when
 * there is no token. submitShare reads those instance fields, so it only sends what the click
 * handler last stored.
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
import android.widget.Toast;

import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 分享应用
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
	private LinearLayout layout;
	private EditText nameEdit, websiteEdit, introEdit;
	private Button submitButton;
	/**
	 * Written by the submit click from the edit texts and read by submitShare. They keep the
	 * values typed at the moment submit was pressed.
	 */
	private String name, website, intro;
	private ImageButton backButton;
	private TextView titleText;

	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_title_tv);
		titleText.setText(R.string.share_product);
		layout = (LinearLayout) findViewById(R.id.share_layout);
		nameEdit = (EditText) findViewById(R.id.share_name_edt);
		websiteEdit = (EditText) findViewById(R.id.share_website_edt);
		introEdit = (EditText) findViewById(R.id.share_intro_edt);
		submitButton = (Button) findViewById(R.id.share_submit);
		
		submitButton.setOnClickListener(this);
		// Touches on the container layout are handled by a ShareTouchListener that holds this
		// activity.
		layout.setOnTouchListener(new ShareTouchListener(this));
	}

	/**
	 * The sign here is computed from the user id, unlike the password screen, which signs the
	 * token. The token is sent alongside it.
	 */
	private void submitShare() {
		ApiClient submit = new ApiClient(new ShareResultCallback(this));
		String userid = UserManager.getInstance().getUserId();
		submit.post(
				33,
				"https://api.service.example/api/index.php",
				ApiClient.shareParams(userid, name, website, intro, UserManager.getInstance()
						.getSign(userid), UserManager.getInstance().getToken()));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.share_submit:
			name = nameEdit.getText().toString();
			website = websiteEdit.getText().toString();
			intro = introEdit.getText().toString();
			// Checks run name, website, intro, and stop at the first failure, so one toast shows
			// per click. Limits count chars: a 30-character name passes and a 31-character one
			// fails. The website allows up to 300 and the intro up to 40.
			if (name == null || name.length() == 0) {
				Toast.makeText(this, R.string.share_name_null,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (name.length() > 30) {
				Toast.makeText(this, R.string.share_name_transfinite,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (website == null || website.length() == 0) {
				Toast.makeText(this, R.string.share_website_null,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (website.length() > 300) {
				Toast.makeText(this, R.string.share_website_transfinite,
						Toast.LENGTH_SHORT).show();
				break;
			}

			if (intro == null || intro.length() == 0) {
				Toast.makeText(this, R.string.share_intro_null,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (intro.length() > 40) {
				Toast.makeText(this, R.string.share_intro_transfinite,
						Toast.LENGTH_SHORT).show();
				break;
			}
			// A null token means nobody is logged in, so the user is sent to LoginActivity
			// instead. The typed values stay in the fields for a later submit.
			if (UserManager.getInstance().getToken() != null) {
				submitShare();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
		// Done after initViews because submitButton is only assigned there.
		submitButton.setBackgroundResource(R.drawable.share_product_selector);
		
	}
}
