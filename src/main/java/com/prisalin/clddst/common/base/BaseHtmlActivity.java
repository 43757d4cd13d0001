/*
 * Shows one web page inside an activity. init sets the layout, and initView builds a WebView in
 * code and adds it to the ll_html container so that it fills the container. onCreate then calls
 * loadHtml, which needs webView to be set once super.onCreate returns. loadHtml applies
 * WebViewManager's settings and loads whatever URL the subclass returns from setHtmlUrl. onDestroy
 * takes the view down.
 */
package com.prisalin.clddst.common.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;

public abstract class BaseHtmlActivity extends BaseActivity {
    private LinearLayout container;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_base_html);
    }

    @Override
    protected void initView() {
        super.initView();
        container = (LinearLayout) findViewById(R.id.ll_html);
        webView = new WebView(mContext);
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadHtml();
    }

    public WebView webView;

    protected void loadHtml() {
        WebViewManager wm = new WebViewManager();
        wm.initWebSettings(mContext, webView);
        // setHtmlUrl is called twice, once for this check and once for the load. An empty URL
        // still gets the settings applied but loads nothing.
        if (YDPStringUtils.isEmpty(setHtmlUrl())) {
            return;
        }
        wm.loadUrl(webView, setHtmlUrl());
    }

    /**
     * 设置显示的网址
     */
    public abstract String setHtmlUrl();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy. The field is then nulled so that nothing
            // uses the destroyed view afterwards.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
