/*
 * Reads the profile held in PersonalCenterFragment.userInfo and fills eight text rows from the
 * parallel arrays below. A text row opens SettingIntroActivity with its CODES entry as the request
 * code; photo, password and tags open their own screens with their own codes. onActivityResult
 * matches the code, writes the returned value into this screen and posts refresh_mycenter. City
 * and area are chosen in a WheelView dialog instead; its confirm button stores the choice in the
 * new* fields and posts request 57 with a PersonalSettingCallback. cityCode and areaCode are set
 * only in onCreate and are not changed by this class after a choice is made.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.TagBean;
import com.valterel.Bean.UserListBean;
import com.valterel.View.WheelView;
import com.valterel.app.BusHolder;
import com.valterel.fragment.PersonalCenterFragment;
import com.valterel.network.ApiClient;
import com.valterel.Util.UserManager;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人设置: the signed-in member's profile as the personal centre last loaded it. Each row opens
 * its editor (texts in SettingIntroActivity, picture, password, tags); city and area are picked on
 * a WheelView. Every saved change shows here and refreshes the personal centre.
 */
public class PersonalSettingActivity extends AppCompatActivity implements
		View.OnClickListener, DialogInterface.OnClickListener {

	/**
	 * The text rows: row, value view, server field, title, and the code SettingIntroActivity
	 * answers with (20, 40 and 50 have no contact switch; 60 is the tag screen's).
	 */
	private static final int[] ROW_IDS = { R.id.personal_setting_nickname_view,
			R.id.personal_setting_intro_view, R.id.personal_setting_record_view,
			R.id.personal_setting_phone_view, R.id.personal_setting_email_view,
			R.id.personal_setting_weibo_view, R.id.personal_setting_wechat_view,
			R.id.personal_setting_qq_view };
	/**
	 * VALUE_IDS, FIELDS, TITLES and CODES follow ROW_IDS entry by entry. Entry 1 is the intro row:
	 * value view personal_setting_intro, field userintro, title 简介, code 40.
	 */
	private static final int[] VALUE_IDS = { R.id.personal_setting_nickname,
			R.id.personal_setting_intro, R.id.personal_setting_record,
			R.id.personal_setting_phone, R.id.personal_setting_email,
			R.id.personal_setting_weibo, R.id.personal_setting_wechat, R.id.personal_setting_qq };
	private static final String[] FIELDS = { "nickname", "userintro", "userlvli", "userphone",
			"useremail", "userweibo", "userweixin", "userqq" };
	private static final String[] TITLES = { "昵称", "简介", "履历", "电话", "邮箱", "微博", "微信", "QQ" };
	/**
	 * These serve as request codes and as the "code" extra. They must differ from TAG_CODE,
	 * PHOTO_CODE and PASSWORD_CODE, because onActivityResult looks through them only after those
	 * three.
	 */
	private static final int[] CODES = { 20, 40, 50, 10, 30, 70, 80, 90 };
	private static final int TAG_CODE = 60;
	private static final int PHOTO_CODE = 100;
	private static final int PASSWORD_CODE = 110;

	/**
	 * Filled in onCreate in ROW_IDS order; onClick and onActivityResult find rows by the same
	 * index.
	 */
	private final TextView[] valueViews = new TextView[ROW_IDS.length];
	private UserListBean user;
	private SimpleDraweeView photoView;
	private TextView tagView;
	/**
	 * Sent to TagCheckActivity and replaced by the list it returns, so the next visit starts from
	 * the last choices.
	 */
	private ArrayList<TagBean> tagList;
	private ProgressDialog progressDialog;
	private WheelView wheelView;
	/**
	 * "city" or "area"; set when a wheel opens and read by the dialog's confirm handler, which
	 * serves both.
	 */
	private String wheelKey;
	/**
	 * The address shown for the picture; it changes only when the picture screen returns one.
	 */
	private String iconUrl;

	TextView cityView;
	TextView areaView;
	String newCityName;
	String newAreaName;
	/**
	 * Index of the stored city in the cities array, or -1 when that exact text is not in it.
	 */
	int cityCode;
	int newCityCode;
	int areaCode;
	int newAreaCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_setting);
		// The static field is read once; later changes to it do not reach this screen.
		user = PersonalCenterFragment.userInfo;
		// Only reached from the personal centre of a signed-in member, after it loaded the profile.
		if (user == null) {
			finish();
			return;
		}
		findViewById(R.id.head_back_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title_tv)).setText("个人设置");
		// Must follow ROW_IDS order, since values[i] fills valueViews[i].
		String[] values = { user.getNickname(), user.getUserintro(), user.getUserlvli(),
				user.getUserphone(), user.getUseremail(), user.getUserweibo(),
				user.getUserweixin(), user.getUserqq() };
		for (int i = 0; i < ROW_IDS.length; i++) {
			findViewById(ROW_IDS[i]).setOnClickListener(this);
			valueViews[i] = (TextView) findViewById(VALUE_IDS[i]);
			valueViews[i].setText(values[i]);
		}
		// These rows have no value view of their own and are handled by their own cases in
		// onClick.
		for (int id : new int[] { R.id.personal_setting_photo_view, R.id.personal_setting_tag_view,
				R.id.personal_setting_city_view, R.id.personal_setting_area_view,
				R.id.personal_setting_password_view }) {
			findViewById(id).setOnClickListener(this);
		}
		photoView = (SimpleDraweeView) findViewById(R.id.personal_setting_photo);
		iconUrl = user.getUsericon();
		photoView.setImageURI(Uri.parse(iconUrl));
		tagView = (TextView) findViewById(R.id.personal_setting_tag);
		tagView.setText(user.getUsertags());
		tagList = user.getUsertagsisselect();
		cityView = (TextView) findViewById(R.id.personal_setting_city);
		cityView.setText(user.getUsercity());
		// indexOf matches the whole text exactly, so a city spelled differently from the resource
		// entry gives -1.
		cityCode = choices(R.array.personal_setting_cities).indexOf(user.getUsercity());
		areaView = (TextView) findViewById(R.id.personal_setting_area);
		areaView.setText(user.getUsercxycate());
		// Like cityCode, -1 when the stored area is not among the choices.
		areaCode = choices(R.array.personal_setting_areas).indexOf(user.getUsercxycate());
	}

	private List<String> choices(int arrayId) {
		return Arrays.asList(getResources().getStringArray(arrayId));
	}

	/**
	 * Offers the city or area choices on a wheel, starting at the current one.
	 */
	private void showWheel(String key, int arrayId, int code, String title) {
		// wheelKey is set before the dialog opens, because the one confirm handler reads it to
		// know which choice it received.
		wheelKey = key;
		// A new wheel is built each time, so no earlier choice carries over beyond the code passed
		// in.
		wheelView = new WheelView(this);
		wheelView.setItems(choices(arrayId));
		wheelView.setSelection(code);
		// Confirm calls back into this activity's DialogInterface onClick; cancel has no listener
		// and only closes the dialog.
		new AlertDialog.Builder(this).setTitle(title).setView(wheelView)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	/**
	 * The wheel's choice is sent; PersonalSettingCallback shows it once the server took it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the confirm button is registered with this handler, so which is never checked.
		String name = wheelView.getSelectedItem();
		int code = wheelView.getSelectedIndex();
		if ("city".equals(wheelKey)) {
			newCityName = name;
			// The pending choice is kept apart from cityCode; these fields are only written here.
			newCityCode = code;
		} else {
			newAreaName = name;
			newAreaCode = code;
		}
		// A new dialog is made per request; hideProgress closes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		String userId = UserManager.getInstance().getUserId();
		// The selected index is sent as text along with the name, the key and the encrypted user
		// id.
		new ApiClient(new PersonalSettingCallback(this, wheelKey)).post(57,
				"http://app.example/api/index.php", ApiClient.userCityParams(userId, wheelKey,
						String.valueOf(code), name, UserManager.getInstance().encrypt(userId)));
	}

	/**
	 * Safe to call more than once: the reference is cleared after dismissing, so a second call
	 * does nothing.
	 */
	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		// This case ends the screen without posting any refresh.
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.personal_setting_photo_view:
			intent.setClass(this, SettingHeadPortraitActivity.class);
			intent.putExtra("user_icon", iconUrl);
			startActivityForResult(intent, PHOTO_CODE);
			break;
		case R.id.personal_setting_password_view:
			intent.setClass(this, SettingPasswordActivity.class);
			intent.putExtra("mail", user.getUseremail());
			startActivityForResult(intent, PASSWORD_CODE);
			break;
		case R.id.personal_setting_tag_view:
			intent.setClass(this, TagCheckActivity.class);
			// The ArrayList of TagBean travels as a Serializable extra.
			intent.putExtra("list", tagList);
			intent.putExtra("save", true);
			startActivityForResult(intent, TAG_CODE);
			break;
		case R.id.personal_setting_city_view:
			showWheel("city", R.array.personal_setting_cities, cityCode, "选择城市");
			break;
		case R.id.personal_setting_area_view:
			showWheel("area", R.array.personal_setting_areas, areaCode, "选择领域");
			break;
		default:
			// A click that matches no special case is looked up among the text rows; a view that
			// matches none does nothing.
			for (int i = 0; i < ROW_IDS.length; i++) {
				if (ROW_IDS[i] == v.getId()) {
					intent.setClass(this, SettingIntroActivity.class);
					intent.putExtra("mvalues", valueViews[i].getText().toString());
					intent.putExtra("type", TITLES[i]);
					// CODES[i] goes out both as an extra and as the request code, so
					// onActivityResult can find the row again.
					intent.putExtra("code", CODES[i]);
					intent.putExtra("netvalues", FIELDS[i]);
					startActivityForResult(intent, CODES[i]);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen, or one that returns no data, changes nothing and posts no refresh;
		// this holds for a password change too.
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		if (requestCode == PASSWORD_CODE) {
			// The new password ended the login: the personal centre offers the login again.
			finish();
		} else if (requestCode == PHOTO_CODE) {
			// The answer names the new picture; where it keeps its address the cached old one is dropped.
			if (data.getStringExtra("usericon") != null) {
				// With no usericon extra the old address is kept, evicted and loaded again, so a
				// new file at the same address still shows.
				iconUrl = data.getStringExtra("usericon");
			}
			Uri uri = Uri.parse(iconUrl);
			Fresco.getImagePipeline().evictFromCache(uri);
			photoView.setImageURI(uri);
		} else if (requestCode == TAG_CODE) {
			tagView.setText(data.getStringExtra("tag"));
			// The returned list replaces the one sent out and is sent the next time the tag screen
			// opens.
			tagList = (ArrayList<TagBean>) data.getSerializableExtra("taglist");
		} else {
			// Request codes are matched back to rows: an answer to code 30 sets the email row from
			// its "intro" extra.
			for (int i = 0; i < CODES.length; i++) {
				if (CODES[i] == requestCode) {
					valueViews[i].setText(data.getStringExtra("intro"));
				}
			}
		}
		// Runs for every accepted answer, including a password change; finish only ends the screen
		// later and does not return from this method.
		BusHolder.getBus().post("refresh_mycenter");
	}
}
