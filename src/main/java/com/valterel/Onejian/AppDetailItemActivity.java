/*
 * Shows the details of one app, passed as a serialized AppdetailItemBean in the itembean extra,
 * with the title extra as the header text. Size, system, version and download count are shown with
 * labels. The introduction is passed through normalizeText before display.
 */
package com.valterel.Onejian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valterel.Bean.AppdetailItemBean;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppDetailItemActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private String title;
    private TextView sizeView, systemView, versionView, downloadNumView, introView;
    private AppdetailItemBean itemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail_item);
        // The extra must be present, because every text set below reads from this bean.
        itemBean = (AppdetailItemBean) getIntent().getSerializableExtra("itembean");
        title = getIntent().getStringExtra("title");
        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_title_tv);
        titleView.setText(title);
        sizeView = (TextView) findViewById(R.id.appdetail_item_size);
        systemView = (TextView) findViewById(R.id.appdetail_item_system);
        versionView = (TextView) findViewById(R.id.appdetail_item_version);
        downloadNumView = (TextView) findViewById(R.id.appdetail_item_downnum);
        introView = (TextView) findViewById(R.id.appdetail_item_intro);
        sizeView.setText("大小： " + itemBean.getSize());
        systemView.setText("系统： " + itemBean.getSystem());
        versionView.setText("版本： " + itemBean.getVersion());
        downloadNumView.setText("下载量： " + itemBean.getDownloadnum());
        introView.setText(normalizeText(itemBean.getIntroduction()));
    }

    // replaces full-width punctuation with ASCII and strips 『』 quotes
    public static String normalizeText(String str) {
        String ret = str;
        // replaceAll takes a regex, but these characters have no regex meaning, so each one is
        // replaced literally.
        ret = ret.replaceAll("【", "[");
        ret = ret.replaceAll("】", "]");
        ret = ret.replaceAll("！", "!");
        ret = ret.replaceAll("：", ":");

        // The character class removes both quote marks wherever they appear, for example
        // "【Hot】『Top』！" becomes "[Hot]Top!".
        Pattern pattern = Pattern.compile("[『』]");
        Matcher matchers = pattern.matcher(ret);
        // trim runs last, so whitespace left at either end after the quotes are removed is dropped
        // as well.
        return matchers.replaceAll("").trim();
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
}
