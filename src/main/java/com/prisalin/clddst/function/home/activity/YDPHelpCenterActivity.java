/*
 * Shows a help page or a feedback page in one WebView, picked by two tabs in the action bar. The
 * first load and each tab tap run the same steps. They build a new WebViewManager, recolor the two
 * tabs, record the choice in helpSelected, and call requestToken. When the token request succeeds,
 * its callback builds the page URL for the selected tab from the logged-in user's token and
 * delivery-man id, then loads it. HelpWebViewClient sends tel: links to the system. After each
 * page loads, it sets the bar title from the page and makes the back arrow go back through WebView
 * history before it closes the screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 帮助中心
 */
public class YDPHelpCenterActivity extends BaseHtmlActivity {
    /**
     * 是否选中“帮助中心”（帮助中心/问题反馈）
     */
    private boolean helpSelected = true;
    /**
     * 用户信息
     */
    private LoginUser user;
    /**
     * Token信息
     */
    private YDPGetUserTokenRes.Response tokenData;
    /**
     * web管理类
     */
    private WebViewManager webManager;
    /**
     * URL
     */
    private String url;

    /**
     * The callbacks read helpSelected when the response arrives, not when the request was sent. If
     * the user switches tabs before a response comes back, the page loaded is for whichever tab is
     * selected at that moment.
     */
    private SecureHttpTask tokenRequest = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {
        @Override
        public void onTrueMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            tokenData = res.getBody().getData();
            if (helpSelected) {
                // The base URL from Config gets query text appended directly. For example, token
                // "abc" and id "42" append "token=abc&deliveryManId=42". The base must already end
                // with a separator such as "?" for this to form a valid query.
                url = Config.helpCenterUrl + "token=" + user.token + "&deliveryManId=" + user.deliveryManId;
            } else {
                url = Config.suggestionUrl + "token=" + user.token + "&deliveryManId=" + user.deliveryManId;
            }
            webManager.loadUrl(webView, url);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            // On failure only the server's remark is shown as a toast, and the WebView keeps
            // whatever page it had before.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // The title starts empty; HelpWebViewClient.onPageFinished fills it in once a page has
        // loaded.
        setTopTitleAndLeft("");
        mActionBarManager.setTopLeftImage(R.drawable.left_arrow_blue);
        mActionBarManager.setMain();
        // The help tab applies the "one" drawables to both tabs, the same styling loadHtml uses
        // for the initial state.
        mActionBarManager.tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionBarManager.tv_help.setTextColor(getResources().getColor(R.color.text_white));
                mActionBarManager.tv_help.setBackground(getResources().getDrawable(R.drawable.shape_button_blue_one));
                mActionBarManager.tv_feedback.setTextColor(getResources().getColor(R.color.complaint_detail_gray));
                mActionBarManager.tv_feedback.setBackground(getResources().getDrawable(R.drawable.shape_button_gray_one));
                // The manager and web settings are rebuilt on every tab switch before a new token
                // is requested.
                webManager = new WebViewManager();
                webManager.initWebSettings(mContext, webView);
                webView.setWebViewClient(new HelpWebViewClient());
                helpSelected = true;
                requestToken();
            }
        });
        // The feedback tab uses the "two" drawables. Unlike the help tab, it does not assign a
        // WebViewClient, so it keeps whichever client was set earlier.
        mActionBarManager.tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionBarManager.tv_help.setTextColor(getResources().getColor(R.color.complaint_detail_gray));
                mActionBarManager.tv_help.setBackground(getResources().getDrawable(R.drawable.shape_button_gray_two));
                mActionBarManager.tv_feedback.setTextColor(getResources().getColor(R.color.text_white));
                mActionBarManager.tv_feedback.setBackground(getResources().getDrawable(R.drawable.shape_button_blue_two));
                webManager = new WebViewManager();
                webManager.initWebSettings(mContext, webView);
                helpSelected = false;
                requestToken();
            }
        });
        // Until the first page finishes, the back arrow steps back through web history if it can
        // and otherwise closes the screen. onPageFinished sets the same behavior again on every
        // page.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadHtml() {
        // Sets up the initial state with the help tab selected, which matches what tapping the
        // help tab does.
        webManager = new WebViewManager();
        webManager.initWebSettings(mContext, webView);
        webView.setWebViewClient(new HelpWebViewClient());
        mActionBarManager.tv_help.setTextColor(getResources().getColor(R.color.text_white));
        mActionBarManager.tv_help.setBackground(getResources().getDrawable(R.drawable.shape_button_blue_one));
        mActionBarManager.tv_feedback.setTextColor(getResources().getColor(R.color.complaint_detail_gray));
        mActionBarManager.tv_feedback.setBackground(getResources().getDrawable(R.drawable.shape_button_gray_one));
        helpSelected = true;
        requestToken();
    }

    private void requestToken() {
        // The user is fetched again on each request, and onTrueMsg builds its URL from this same
        // object, so it must not be null here.
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq postBody = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request data = new YDPGetUserTokenReq.Request();
        data.setToken(user.token);
        data.setDelivery_man_id(user.deliveryManId);
        postBody.setData(data);
        postBody.setAction("capp.infoCheck.saveToken");
        postBody.setVersion("V1.0");
        tokenRequest.postStringAsync(postBody, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String setHtmlUrl() {
        return "";
    }

    private class HelpWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A tel: link opens through an ACTION_VIEW intent, and returning true stops the
            // WebView from trying to load it. Every other URL goes to the default handling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings settings = view.getSettings();
            // JavaScript is switched on only after a page finishes, so the first page load uses
            // whatever initWebSettings configured.
            settings.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            String title = view.getTitle();
            // The page title is used when it is non-empty; otherwise the fixed help-center title
            // is shown.
            if (!YDPStringUtils.isEmpty(title)) {
                setTopTitleAndLeft(title);
            } else {
                setTopTitleAndLeft("帮助中心");
            }
            mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });

        }
    }
}
