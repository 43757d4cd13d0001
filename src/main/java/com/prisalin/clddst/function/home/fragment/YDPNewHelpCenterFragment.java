/*
 * Loads a web page only after a token-save call succeeds. initView sets up the WebView and the
 * WebViewManager, then calls requestToken. requestToken reads the logged-in user and posts that
 * user's token and deliveryManId. On success the callback loads pageUrl() with both values
 * appended. Subclasses override pageUrl to show another page through the same token flow.
 */
package com.prisalin.clddst.function.home.fragment;

import android.view.View;
import android.webkit.WebView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPNewHelpCenterActivity;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.ui.fragment.BaseFragment;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 帮助中心页：saves the courier's token with the server, then shows the help center page for it.
 * While this page is shown, the screen's back button walks the page history before closing.
 */
public class YDPNewHelpCenterFragment extends BaseFragment {
    /**
     * Protected so subclasses can change the WebView's setup after super.initView. Both fields are
     * null until initView runs.
     */
    protected WebView webView;
    protected WebViewManager webManager;
    /**
     * Set by requestToken before the post, and read by onTrueMsg when the reply arrives.
     */
    private LoginUser user;

    private SecureHttpTask tokenRequest = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {
        @Override
        public void onTrueMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            // pageUrl() is joined directly to "token=". The returned address must therefore
            // already end in "?" or "&", or the parameters are malformed.
            webManager.loadUrl(webView, pageUrl() + "token=" + user.token + "&deliveryManId=" + user.deliveryManId);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            // On failure nothing is loaded into the WebView; only the server's remark is shown as
            // a toast.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.fragment_ydp_web);
    }

    @Override
    protected void initView(View view) {
        // The WebView and the manager must exist before requestToken runs, because the success
        // callback uses both.
        webView = (WebView) view.findViewById(R.id.web_view);
        webManager = new WebViewManager();
        webManager.initWebSettings(mContext, webView);
        requestToken();
    }

    /**
     * 页面地址（后接 token 参数）
     */
    protected String pageUrl() {
        return Config.helpCenterUrl;
    }

    private void requestToken() {
        // The user is cached in the field so the callback builds the address from the same token
        // that was sent.
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq postBody = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request data = new YDPGetUserTokenReq.Request();
        data.setToken(user.token);
        data.setDelivery_man_id(user.deliveryManId);
        postBody.setData(data);
        // The action name and version select the server call; the data part carries the token and
        // delivery man id.
        postBody.setAction("capp.infoCheck.saveToken");
        postBody.setVersion("V1.0");
        tokenRequest.postStringAsync(postBody, true);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The back button is rewired only when the host is YDPNewHelpCenterActivity. Other hosts
        // keep their own back handling.
        if (mContext instanceof YDPNewHelpCenterActivity) {
            ((YDPNewHelpCenterActivity) mContext).backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back first steps through the WebView history. The activity is finished only
                    // when no earlier page is left.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        mContext.finish();
                    }
                }
            });
        }
    }
}
