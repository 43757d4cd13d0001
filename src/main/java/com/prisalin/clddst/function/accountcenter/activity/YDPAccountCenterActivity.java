/*
 * Shows the account center as a web page that is loaded only after the user's token has been saved
 * on the server. loadHtml reads the user, sets up the WebView settings and sends the save-token
 * request, and onResume sends it again. Each success builds the page URL from the configured base
 * plus the token and delivery man id, then loads it. The top-left button steps back through web
 * history before closing the screen.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPAccountCenterActivity extends BaseHtmlActivity {
    private WebViewManager webViewManager;
    private LoginUser user;
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.tab_account_center));
        mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
        // While the WebView has history, the left button goes back one page; it finishes the
        // activity only when there is none.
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
        user = AppDataManager.getInstance().getUser();
        webViewManager = new WebViewManager();
        //初始化webview
        webViewManager.initWebSettings(mContext, webView);
        //保存token到服务器
        requestSaveToken();
    }
    /**
     * Saves the token again on every resume, which reloads the page on success; this relies on
     * loadHtml having already set user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //保存token到服务器
        requestSaveToken();
    }
    @Override
    public String setHtmlUrl() {
        return "";
    }
    /**
     * 保存token到服务器
     */
    private void requestSaveToken() {
        YDPGetUserTokenReq request = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request bodyRequest = new YDPGetUserTokenReq.Request();
        bodyRequest.setToken(user.token);
        bodyRequest.setDelivery_man_id(user.deliveryManId);
        request.setData(bodyRequest);
        request.setAction("capp.infoCheck.saveToken");
        request.setVersion("V1.0");
        tokenCallback.postStringAsync(request, true);
    }

    private SecureHttpTask tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        // The response body is not read; success only gates loading. For example, token abc and id
        // 7 append "token=abc&deliveryManId=7" directly to Config.accountCenterUrl, so that base
        // must already end where a query parameter can follow.
        @Override
        public void onTrueMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            //将url 拼装在一起 加载
            String url = Config.accountCenterUrl + "token=" + user.token+"&deliveryManId="+user.deliveryManId;
            //加载web页面
            webViewManager.loadUrl(webView, url);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

}
