/*
 * Hosts the account center as a web page in the base class's WebView. loadHtml reads the current
 * user, sets up the WebView through WebViewHelper and posts the user's token under the saveToken
 * action, and onResume posts it again. The page, whose address carries the token and delivery-man
 * id, loads only after that post succeeds. The top-left button steps back through web history
 * before closing the screen.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.manager.WebViewHelper;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserTokenReq;
import com.prisalin.clddst.function.my.net.GetUserTokenRes;

public class AccountCenterActivity extends BaseHtmlActivity {

    /**
     * WebView工具类
     */
    private WebViewHelper webHelper;
    /**
     * 用户信息类
     */
    private LoginUser userInfo;

    @Override
    public String setHtmlUrl() {
        return "";
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        //设置标题栏
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.tab_account_center));
        mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
        // The left button walks back through the WebView's history first and closes the activity
        // only when there is no earlier page.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键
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
        // requestUserToken and its callback read userInfo and webHelper, so both are set here
        // before the first request.
        userInfo = UserManager.getInstance().getUser();
        webHelper = new WebViewHelper();
        webHelper.initWebSettings(mContext, webView);
        requestUserToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts the token again, and each successful reply loads the page again, so
        // returning to this screen reloads the account center.
        requestUserToken();
    }

    private void requestUserToken() {
        GetUserTokenReq req = new GetUserTokenReq();
        GetUserTokenReq.Request data = new GetUserTokenReq.Request();
        // The same token and delivery-man id sent in this request are later put into the page
        // address.
        data.setToken(userInfo.token);
        data.setDelivery_man_id(userInfo.deliveryManId);
        req.setData(data);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        tokenCallback.postStringAsync(req, true);
    }

    /**
     * 获取用户Token返回回调
     */
    private HttpCallback tokenCallback = new HttpCallback<GetUserTokenReq, GetUserTokenRes>() {
        @Override
        public void onTrueMsg(GetUserTokenReq req, GetUserTokenRes res) {
            // The page address adds the token and delivery-man id as query parameters.
            String urlPath = "https://www.app.example/clouds/platform/app/account/center/index?token="
                    + userInfo.token + "&deliveryManId=" + userInfo.deliveryManId;
            webHelper.loadUrl(webView, urlPath);
        }

        @Override
        public void onFalseMsg(GetUserTokenReq req, GetUserTokenRes res) {

        }
    };

}
