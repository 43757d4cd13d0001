/*
 * Hosts the knight college web pages in the base class's web view and handles back navigation by
 * page title. loadHtml first applies web settings, then posts saveToken with the user's token and
 * delivery man id. Only on success is the start URL built from Config.collegeUrl and loaded. The
 * top-left button then goes back, closes, or asks through a popup depending on the current page
 * title. The popup's confirm reloads the saved start URL.
 */
package com.prisalin.clddst.function.my.activity;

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
import com.prisalin.common.utils.YDPUIUtils;

/**
 * description:    骑士学院
 */
public class YDPKnightCollegeActivity extends BaseHtmlActivity {
    /**
     * Created in loadHtml; used to load the first page and again to reload it from the exit popup.
     */
    private WebViewManager webManager;
    private LoginUser user;
    /**
     * Start page address, set only in the saveToken success callback; the popup's confirm reloads
     * it to return to the start.
     */
    private String url;

    private YDPGetUserTokenRes.Response tokenData;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士学院");
        mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
        // With history, the title 骑士学院 closes the screen, 培训简介 steps back one page, and any other
        // title asks through showIsBackPop. Without history the screen closes. For example, on a
        // page titled X with history, the popup asks 你确定退出X吗？.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = webView.getTitle();
                boolean canGoBack = webView.canGoBack();
                if (webView.canGoBack()) {
                    if ("培训简介".equals(webView.getTitle())||"骑士学院".equals(webView.getTitle())) {
                        if ("骑士学院".equals(webView.getTitle())){
                            finish();
                        }else {
                        webView.goBack();
                        }
                    }else {
                        showIsBackPop(webView.getTitle());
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
    protected void loadHtml() {
        // Settings are applied before the token request, so they are in place when the callback
        // loads the page.
        webManager = new WebViewManager();
        webManager.initWebSettings(mContext, webView);
        requestSaveToken();
    }

    /**
     * The user is read here rather than in init, and the token callback reuses this same object to
     * build the URL.
     */
    private void requestSaveToken() {
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq request = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request data = new YDPGetUserTokenReq.Request();
        data.setToken(user.token);
        data.setDelivery_man_id(user.deliveryManId);

        request.setData(data);
        request.setAction("capp.infoCheck.saveToken");
        request.setVersion("V1.0");
        tokenCallback.postStringAsync(request, true);
    }

    private SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes> tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {
        @Override
        public void onTrueMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            tokenData = res.getBody().getData();
            // The query string is appended straight after collegeUrl, so that value must already
            // end where a parameter can follow. Token and id are appended as is.
            url = Config.collegeUrl+"token="+user.token+"&deliveryManId="+user.deliveryManId;
            webManager.loadUrl(webView, url);

        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };


    @Override
    public String setHtmlUrl() {

        return "";
    }

    /**
     * Confirm reloads url, returning to the start page instead of stepping back one history entry;
     * cancel only dismisses.
     */
    public void showIsBackPop(String title) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.is_back_pop, null);
        // Width is overridden just below to 300 dp through dip2px, so MATCH_PARENT here is only
        // the initial value.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(YDPUIUtils.dip2px(300));
        // A background drawable is set so that, with outside touch and focus enabled below, a tap
        // outside or the back key can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tvSms = (TextView) contentView.findViewById(R.id.tv_sms);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvSms.setText("你确定退出" + title + "吗？");

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webManager.loadUrl(webView, url);
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown centred over the web view, after which backgroundAlpha is called with 0.70f.
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.70f);
    }

}
