/*
 * Shows the user's invitation-code page in a WebView. loadHtml sets up the WebView through
 * WebViewManager and then posts the user's token and deliveryManId to the server. When that
 * succeeds, tokenCallback builds the page address from Config.invitationCodeUrl and the same two
 * values and loads it. setHtmlUrl returns an empty string, so the page address comes only from the
 * token callback. If the request fails, only a toast appears and no page is loaded.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPCodeShareActivity extends BaseHtmlActivity {

    private WebViewManager webHelper;
    private LoginUser user;
    private YDPGetUserTokenRes.Response tokenResponse;
    private String shareUrl;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("我的邀请码");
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
        // webHelper is created before requestToken runs, because tokenCallback uses it to load the
        // page.
        webHelper = new WebViewManager();
        webHelper.initWebSettings(mContext, webView);
        requestToken();
    }

    @Override
    public String setHtmlUrl() {
        return "";
    }

    /**
     * 请求token
     */
    private void requestToken() {
        // The user is read when the request is made, and the callback reuses the same object for
        // the page address.
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq req = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request data = new YDPGetUserTokenReq.Request();
        data.setToken(user.token);
        data.setDelivery_man_id(user.deliveryManId);
        req.setData(data);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        tokenCallback.postStringAsync(req, true);
    }

    private SecureHttpTask tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {
        @Override
        public void onTrueMsg(YDPGetUserTokenReq commonReq, YDPGetUserTokenRes getUserTokenRes) {
            tokenResponse = getUserTokenRes.getBody().getData();
            // The base is joined directly with "token=", so it must already end in "?" or "&". For
            // example, a token "ab" and id "7" give base + "token=ab&deliveryManId=7".
            shareUrl = Config.invitationCodeUrl + "token=" + user.token + "&deliveryManId=" + user.deliveryManId;
            LogUtils.i(TAG, "url : " + Config.invitationCodeUrl);
            webHelper.loadUrl(webView, shareUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq commonReq, YDPGetUserTokenRes getUserTokenRes) {
            // Shows the server's remark, and the WebView stays empty.
            YDPUIUtils.showToastSafe(getUserTokenRes.getBody().getRemark());
        }
    };
}
