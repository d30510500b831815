/*
 * Lets the user tick tags and hands the result back. onCreate reads the tag list, falling back to
 * an empty one, and gives it to TagAdapter. On confirm, onClick reads isSelected from that same
 * list. On the save path, the ticked tags are joined and posted through saveTags, whose progress
 * dialog stays up until dismissProgress is called.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.TagAdapter;
import com.valterel.Bean.TagBean;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 选择标签. The "list" extra holds the tags, each ticked or not. Without the "save" extra
 * (registration: no member yet) the ticked list goes back with result 10 as "tag"; with it (personal
 * settings) the choice is saved first and TagCheckCallback answers with result 60.
 */
public class TagCheckActivity extends AppCompatActivity implements View.OnClickListener {

	ArrayList<TagBean> tagList;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_check);
		// Unchecked cast, so the caller must put an ArrayList of TagBean under "list".
		tagList = (ArrayList<TagBean>) getIntent().getSerializableExtra("list");
		if (tagList == null) {
			tagList = new ArrayList<TagBean>();
		}
		findViewById(R.id.head_back_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title_tv)).setText("选择标签");
		findViewById(R.id.head_ok).setOnClickListener(this);
		((ListView) findViewById(R.id.tag_listview)).setAdapter(new TagAdapter(tagList));
	}

	private void saveTags(String tags) {
		// Touches outside the dialog don't close it, so confirm can't be tapped again while the
		// save is running.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		String userId = UserManager.getInstance().getUserId();
		new ApiClient(new TagCheckCallback(this, tags)).post(39, "http://app.example/api/index.php",
				ApiClient.saveTagsParams(userId, tags, UserManager.getInstance().encrypt(userId)));
	}

	final void dismissProgress() {
		// Clearing the field makes a second call do nothing.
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
			if (getIntent().getBooleanExtra("save", false)) {
				// The ticked tags, space separated as at registration.
				String tags = "";
				for (TagBean tag : tagList) {
					if (tag.isSelected()) {
						// Each tag gets a leading space, so ticking a and b builds " a b", which
						// trim turns into "a b". With nothing ticked, an empty string is sent.
						tags = tags + " " + tag.getTag();
					}
				}
				saveTags(tags.trim());
			} else {
				Intent intent = new Intent();
				// The whole list goes back, ticked and unticked alike, so the caller reads
				// isSelected itself.
				intent.putExtra("tag", tagList);
				setResult(10, intent);
				finish();
			}
			break;
		}
	}
}
