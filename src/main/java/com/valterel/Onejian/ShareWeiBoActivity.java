/*
 * Lets the user edit a text and post it to Sina Weibo through ShareSDK. onCreate initialises the
 * SDK and reads the title, weburl and des extras, then builds the views, and the description
 * becomes the editable text. The send click composes the post and registers this activity as the
 * platform listener. Each of the complete, error and cancel callbacks packs its outcome into a
 * Message and passes it through UIHandler. handleMessage then shows the matching toast.
 */
package com.valterel.Onejian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.valterel.onejian.R;
import com.mob.tools.utils.UIHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * 分享到新浪微博
 */
public class ShareWeiBoActivity extends AppCompatActivity implements
		Handler.Callback,View.OnClickListener,PlatformActionListener{
	private TextView titleText;
	private ImageButton backButton;
	private TextView okText;
	private String title;
	private String weburl;
	private String des;
	EditText weiboEdit;
	TextView numText;
	/**
	 * Not read within this class. It, weiboEdit and numText are package-visible, so other classes
	 * in the package, such as the ShareTextWatcher built with this activity, can reach them.
	 */
	int maxLength = 120;
	private TextWatcher textWatcher = new ShareTextWatcher(this);
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_title_tv);
		titleText.setText("分享到新浪微博");
		okText = (TextView) findViewById(R.id.head_ok);
		okText.setOnClickListener(this);
		okText.setText("发送");
		weiboEdit = (EditText) findViewById(R.id.share_weibo_edit);
		numText = (TextView) findViewById(R.id.share_weibo_num);
		// The watcher is attached before setText(des), so it is also notified of the preset
		// description.
		weiboEdit.addTextChangedListener(textWatcher);
		weiboEdit.setText(des);
		weiboEdit.requestFocus();
	}

	
	@Override
	 public boolean handleMessage(Message msg) {
	  // Dispatches on arg1, the outcome code set by the callbacks: 1 complete, 2 error, 3 cancel.
	  // what and arg2 are not examined. Returning false reports the message as not handled.
	  switch(msg.arg1) {
	   case 1: {
	    // 成功
	    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	   } break;
	   case 2: {
	    // 失败
	    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
	   } break;
	   case 3: {
	    // 取消
	    Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
	   } break;
	  }
	  return false;
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		title = getIntent().getStringExtra("title");
		weburl = getIntent().getStringExtra("weburl");
		des = getIntent().getStringExtra("des");
		setContentView(R.layout.activity_share_wei_bo);
		initViews();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancel maps to arg1 = 3. The toast is left to handleMessage via UIHandler rather than
		// shown inside the SDK callback.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);		
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.head_ok:
			Platform.ShareParams sp = new Platform.ShareParams();
			// The post joins the title, " --", the edited text, a space and the link. For title
			// "A", text "B" and link "u" it becomes "A --B u"; a missing extra appears as the word
			// null.
			sp.setText(title + " --" + weiboEdit.getText() + " " + weburl);
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			weibo.setPlatformActionListener(this);
			weibo.share(sp);
			
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		
		// Only the success path closes the activity. On error or cancel the screen stays open so
		// the user can send again.
		System.out.println("---" + msg.obj);
		finish();
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// On error the Throwable, not the platform, is carried in obj.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
		System.out.println("---========" + msg.obj);
	}
}
