/*
 * Web page screen that loads the URL passed in the launching intent's "url" extra through
 * WebViewManager. showIsBackPop shows a centred confirm popup, and its OK button reloads the
 * current URL. tokenCallback handles a user-token response by building a news-centre URL from
 * Config.newsCenterUrl and the user's token and id, then loading it into the same WebView.
 * mHtmlUrl is shared by all three, so OK reloads whichever URL was loaded last.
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
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPWebViewsActivity extends BaseHtmlActivity {

    private WebViewManager webViewManager;
    private String mHtmlUrl;
    private LoginUser mUser;
    private YDPGetUserTokenRes.Response mData;

    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("");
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
        // The manager is created here, so showIsBackPop and tokenCallback rely on loadHtml having
        // run first.
        webViewManager = new WebViewManager();
        webViewManager.initWebSettings(mContext, webView);
        // When the extra is missing, null is passed to loadUrl.
        mHtmlUrl = getIntent().getStringExtra("url");
        webViewManager.loadUrl(webView, mHtmlUrl);
    }

    public void showIsBackPop(String sms) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.is_back_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // Overrides the MATCH_PARENT width passed to the constructor with 300dp converted to
        // pixels.
        popupWindow.setWidth(YDPUIUtils.dip2px(300));
        // A background drawable, together with outside-touchable and focusable below, lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_sms = (TextView) view.findViewById(R.id.tv_sms);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The message is built by inserting the caller's text into a fixed Chinese question.
        tv_sms.setText("你确定退出"+sms+"吗？");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads mHtmlUrl: the intent URL, or the news-centre URL once tokenCallback has
                // run.
                webViewManager.loadUrl(webView, mHtmlUrl);
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new BaseActivity.poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(webView, Gravity.CENTER,0,0);
        // Dims the window behind the popup to 70% opacity once the popup is shown.
        backgroundAlpha(0.7f);

    }

    @Override
    public String setHtmlUrl() {

        // Returns an empty string because the page to load comes from loadHtml instead.
        return "";
    }

    private SecureHttpTask tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {


        @Override
        public void onTrueMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            // mData is stored, but the URL below is built from mUser and not from this response.
            mData = response.getBody().getData();


            // The parameters are appended straight to newsCenterUrl, so that base value must
            // already end where a query parameter can follow.
            mHtmlUrl = Config.newsCenterUrl + "token=" + mUser.token + "&deliveryManId=" + mUser.deliveryManId;

            webViewManager.loadUrl(webView, mHtmlUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            // On failure only the server's remark is shown as a toast, and the page is not
            // changed.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

    };

}
