/*
 * Shows the help center in the base class's WebView, but only after a token request to the server
 * succeeds. loadHtml configures the WebView and installs HelpWebViewClient, then requestToken
 * posts the current user's token and delivery-man id. The success callback builds the page address
 * from that same user and loads it; a failure only shows a toast and leaves the WebView empty. The
 * client hands tel: links to the system, and after each page finishes it puts the page title in
 * the top bar and rebinds the back button so that it walks WebView history before closing the
 * screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.WebViewHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserTokenReq;
import com.prisalin.clddst.function.my.net.GetUserTokenRes;
import com.prisalin.common.utils.StringUtils;

/**
 * 帮助中心页面
 */
public class HelpCenterActivity extends BaseHtmlActivity {
    /**
     * Created in loadHtml and used again in the success callback, so the token request must not be
     * sent before loadHtml has run.
     */
    private WebViewHelper webHelper;
    private String helpUrl;
    /**
     * Set in requestToken and read again in the success callback, so the request and the page
     * query string use the same user.
     */
    private LoginUser user;
    /**
     * Holds the data of the last successful token response.
     */
    private GetUserTokenRes.Response tokenData;
    
    @Override
    protected void init() {
        super.init();
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("帮助中心");
        mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
        
        // Back steps through WebView history first and finishes the activity only when there is no
        // page to return to.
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
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void loadHtml() {
        // 初始化工具类
        webHelper = new WebViewHelper();
        webHelper.initWebSettings(mContext, webView);
        // Set before the first load so that tel: handling and title updates apply from the first
        // page onward.
        webView.setWebViewClient(new HelpWebViewClient());
        // The page is not loaded here; loading waits for the token request to succeed.
        requestToken();
    }
    
    /**
     * 向服务器申请token
     */
    private void requestToken() {
        user = UserManager.getInstance().getUser();
        GetUserTokenReq req = new GetUserTokenReq();
        GetUserTokenReq.Request request = new GetUserTokenReq.Request();
        // Expects UserManager to hold a logged-in user, whose token and delivery-man id fill the
        // request.
        request.setToken(user.token);
        request.setDelivery_man_id(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        tokenRequest.postStringAsync(req, true);
        
    }
    
    private HttpCallback tokenRequest = new HttpCallback<GetUserTokenReq, GetUserTokenRes>() {
        
        @Override
        public void onTrueMsg(GetUserTokenReq req, GetUserTokenRes res) {
            // 把返回的数据都保存到全局变量中
            tokenData = res.getBody().getData();
            
            // 加载帮助中心
            helpUrl = "https://www.courier-platform.example/clouds/platform/app/knight/helpCenter/index?token=" + user.token
                    + "&deliveryManId=" + user.deliveryManId;
            webHelper.loadUrl(webView, helpUrl);
        }
        
        @Override
        public void onFalseMsg(GetUserTokenReq req, GetUserTokenRes res) {
            Toast.makeText(HelpCenterActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };
    
    @Override
    public String setHtmlUrl() {
        return "";
    }
    
    private class HelpWebViewClient extends WebViewClient {
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading tel: links itself, since ACTION_VIEW
            // passes them to the system; every other URL keeps the default handling.
            if (url.startsWith("tel:")) {// 拨打电话
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // 设置标题
            String title = view.getTitle();
            // An empty page title falls back to the fixed help-center title, so a page without a
            // title still shows 帮助中心.
            if (!StringUtils.isEmpty(title)) {
                setTopTitleAndLeft(title);
            } else {
                setTopTitleAndLeft("帮助中心");
            }
            // Rebinds the same back-or-finish listener as initActionBar each time a page
            // completes.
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
