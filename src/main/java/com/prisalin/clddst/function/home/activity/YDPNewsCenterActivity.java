/*
 * Shows the message centre as a web page. loadHtml sets up the WebView and calls
 * saveTokenToServer, which posts the user's token and delivery-man id. On success, tokenCallback
 * builds loadedUrl from Config.newsCenterUrl and loads it; on failure it shows the server's remark
 * as a toast. The back arrow either closes the screen or, on one specific page title, sends the
 * token again, which reloads the start page. showIsBackPop offers a confirmation that reloads
 * loadedUrl directly.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 消息中心
 */
public class YDPNewsCenterActivity extends BaseHtmlActivity {
    private WebViewManager webViewManager;
    private LoginUser user;
    private YDPGetUserTokenRes.Response response;
    private String loadedUrl;
    private SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes> tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            response = res.getBody().getData();
            // Config.newsCenterUrl gets "token=" appended directly, so it must already end in '?'
            // or '&'. For example, "BASE?" gives "BASE?token=t1&deliveryManId=D7". The values are
            // not URL-encoded.
            loadedUrl = Config.newsCenterUrl + "token=" + user.token + "&deliveryManId=" + user.deliveryManId;
            webViewManager.loadUrl(webView, loadedUrl);

        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            // Shows the remark text from the failed response's body.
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
        setTopTitleAndLeft("消息中心");
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = webView.getTitle();
                boolean canGoBack = webView.canGoBack();
                // With no history the screen closes. With history, it closes unless the title
                // matches, in which case it sends the token again so that tokenCallback reloads
                // the start page.
                if (webView.canGoBack()) {
                    if ("系统消息".equals(webView.getTitle())) {
                        saveTokenToServer();
                    } else {
                        finish();
                    }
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
    public String setHtmlUrl() {
        return "";
    }

    @Override
    protected void loadHtml() {
        webViewManager = new WebViewManager();
        webViewManager.initWebSettings(mContext, webView);
        saveTokenToServer();
    }

    private void saveTokenToServer() {
        // Reads the user at send time, so the callback builds the address from the same login data
        // that was posted.
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq request = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request data = new YDPGetUserTokenReq.Request();
        data.setToken(user.token);
        data.setDelivery_man_id(user.deliveryManId);
        request.setData(data);
        request.setAction("capp.infoCheck.saveToken");
        request.setVersion("V1.0");
        this.tokenCallback.postStringAsync(request, true);
    }

    /**
     * Asks whether to leave tabName. OK reloads loadedUrl, which is still null until the first
     * successful token response.
     */
    public void showIsBackPop(String tabName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.is_back_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // Replaces the MATCH_PARENT width given to the constructor with 300dp converted to pixels.
        popupWindow.setWidth(YDPUIUtils.dip2px(300));
        // Gives the popup a background, which older platform versions need before outside touches
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tvSms = view.findViewById(R.id.tv_sms);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvSms.setText("你确定退出" + tabName + "吗？");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewManager.loadUrl(webView, loadedUrl);
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        popupWindow.setOnDismissListener(new BaseActivity.poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.7f);
    }
}
