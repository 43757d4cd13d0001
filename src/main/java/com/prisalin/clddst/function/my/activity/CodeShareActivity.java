/*
 * Shows the invitation page for the logged-in user in the base class's web view, but only after a
 * token request succeeds. loadHtml sets up the web view through a WebViewHelper and then calls
 * requestToken. requestToken reads the current user and posts that user's token and deliveryManId
 * with action capp.infoCheck.saveToken. The success callback then builds the share address from
 * the same user's token and deliveryManId and loads it.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.manager.WebViewHelper;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserTokenReq;
import com.prisalin.clddst.function.my.net.GetUserTokenRes;
import com.prisalin.common.utils.LogUtils;

/**
 * Description:邀请码共享界面
 */
public class CodeShareActivity extends BaseHtmlActivity {
    private LoginUser user;
    private String shareUrl;
    private WebViewHelper webHelper;

    private GetUserTokenRes.Response tokenData;

    /**
     * Relies on two things being set before any reply arrives: requestToken must have set user,
     * and loadHtml must have created webHelper. Without them the address or the load call would
     * hit null.
     */
    private HttpCallback tokenCallback = new HttpCallback<GetUserTokenReq, GetUserTokenRes>() {
        @Override
        public void onTrueMsg(GetUserTokenReq req, GetUserTokenRes res) {
            tokenData = res.getBody().getData();
            shareUrl = "https://www.courier.example/clouds/platform/app/knight/invited/index?token=" + user.token + "&deliveryManId=" + user.deliveryManId;
            LogUtils.i(TAG, "load invite url");
            webHelper.loadUrl(webView, shareUrl);
        }

        // A failed reply does nothing, so no invitation page is loaded by this screen.
        @Override
        public void onFalseMsg(GetUserTokenReq req, GetUserTokenRes res) {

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

    /**
     * The helper is created and configured before requestToken runs, so the success callback
     * always finds it ready.
     */
    @Override
    protected void loadHtml() {
        webHelper = new WebViewHelper();
        webHelper.initWebSettings(mContext, webView);
        requestToken();
    }

    /**
     * Reads the user at request time, so the token sent and the token placed in the share address
     * come from the same user object.
     */
    private void requestToken() {
        user = UserManager.getInstance().getUser();
        GetUserTokenReq req = new GetUserTokenReq();
        GetUserTokenReq.Request request = new GetUserTokenReq.Request();
        request.setToken(user.token);
        request.setDelivery_man_id(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        tokenCallback.postStringAsync(req, true);
    }

    @Override
    public String setHtmlUrl() {
        return "";
    }
}
