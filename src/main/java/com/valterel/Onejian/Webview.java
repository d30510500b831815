/*
 * Shows one page in an embedded WebView under a header with a title and a back button. JavaScript
 * is on, page loads stay in the view through a plain WebViewClient, and WebviewChromeClient is
 * given this activity. The system back key walks the page history first, while the header button
 * closes the screen at once.
 */
package com.valterel.Onejian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Opens a web page inside the app: extra "title" for the header, extra "app_id" for the URL.
 */
public class Webview extends AppCompatActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("app_id");

		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title_tv);
		titleView.setText(title);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Links open in this view, not in an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebviewChromeClient(this));
		// Without the "app_id" extra, the view stays blank rather than loading a null URL.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the activity only once no earlier page is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
