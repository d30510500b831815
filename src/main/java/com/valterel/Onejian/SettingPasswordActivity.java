/*
 * Lets the signed-in user change their password. onCreate reads the "mail" extra and then binds
 * the views. A click on the header's OK text checks the three password fields and posts the change
 * through ApiClient. The server reply goes to a SettingPasswordCallback built with this activity,
 * not to code in this class.
 */
package com.valterel.Onejian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 修改密码
 */
public class SettingPasswordActivity extends AppCompatActivity implements
		View.OnClickListener {
	private TextView titleText;
	private ImageButton backButton;
	private TextView okText;
	
	/**
	 * Email taken from the launching intent's "mail" extra. It is null when the extra is absent,
	 * and it is only shown in the label.
	 */
	private String mail;
	private TextView mailText;
	private EditText currentPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;

	/**
	 * Builds the request with changePasswordParams, passing the new password before the old one.
	 * The reply is handed to a SettingPasswordCallback tied to this activity.
	 */
	private void sendPasswordChange(String newPassword, String pastPassword,
			String token, String sign) {
		new ApiClient(new SettingPasswordCallback(this)).post(
				37,
				"https://api.service.example/api/index.php",
				ApiClient.changePasswordParams(newPassword, pastPassword, token,
						sign));
	}
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_title_tv);
		titleText.setText("编辑密码");
		okText = (TextView) findViewById(R.id.head_ok);
		okText.setOnClickListener(this);
		mailText = (TextView) findViewById(R.id.current_mail);
		mailText.setText(mail);
		currentPasswordEdit = (EditText) findViewById(R.id.current_password);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.head_ok:
			String currentPassword = currentPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			// getText().toString() yields a String rather than null, so the length test is what
			// catches an empty field. Each failed check shows a toast and breaks out of the switch
			// without sending, so at most one toast appears per click.
			if (currentPassword == null || currentPassword.length() <= 0) {
				Toast.makeText(this, "当前密码为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (newPassword == null || newPassword.length() <= 0) {
				Toast.makeText(this, "新密码为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (confirmPassword == null || confirmPassword.length() <= 0) {
				Toast.makeText(this, "确认密码为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Comparison is exact and case-sensitive: "abc" against "abc " fails and nothing is
			// sent. The current password is not compared with the new one.
			if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(this, "确认密码和新密码不一致", Toast.LENGTH_SHORT).show();
				break;
			}
			// Token and sign are read fresh from UserManager at click time, and the sign is
			// computed from that same token.
			sendPasswordChange(newPassword, currentPassword, UserManager.getInstance().getToken(), UserManager.getInstance().getSign(UserManager.getInstance().getToken()));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_password);
		// Read before initViews, which puts it into the mail label.
		mail = getIntent().getStringExtra("mail");
		initViews();
	}
}
