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
import com.prisalin.clddst.function.home.net.YDPCaiNiaoRes;
import com.prisalin.clddst.function.home.net.YDPFindPartnerReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPPrintCaiNiaoActivity extends BaseHtmlActivity {
    private WebViewManager webViewManager;
    private YDPGetUserTokenRes.Response tokenData;
    private String loadedUrl;
    private LoginUser loginUser;
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("菜鸟电子面单授权");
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
        // The user and webViewManager are set here because the request below reads loginUser and
        // the success callback calls webViewManager.
        loginUser = AppDataManager.getInstance().getUser();
        webViewManager = new WebViewManager();
        webViewManager.initWebSettings(mContext, webView);
        // The page is not loaded from setHtmlUrl; it waits for the URL returned by this request.
        findCaiNiaoByHttp();
    }

    @Override
    public String setHtmlUrl() {
        return "";
    }

    public SecureHttpTask findCaiNiaoCallback = new SecureHttpTask<YDPFindPartnerReq, YDPCaiNiaoRes>() {
        @Override
        public void onTrueMsg(YDPFindPartnerReq req, YDPCaiNiaoRes data) {
            // The body's data field is the URL itself, passed straight to the WebView.
            String url = data.getBody().getData();
            webViewManager.loadUrl(webView, url);
        }

        @Override
        public void onFalseMsg(YDPFindPartnerReq req, YDPCaiNiaoRes data) {
            // Failures here read getMessage from the body rather than the getRemark used by the
            // other responses.
            YDPUIUtils.showToastSafe(data.getBody().getMessage());
        }
    };
    public void findCaiNiaoByHttp() {
        YDPFindPartnerReq req = new YDPFindPartnerReq();
        YDPFindPartnerReq.Request bodyReq = new YDPFindPartnerReq.Request();
        // The delivery man id is sent as the request's kappId.
        bodyReq.setKappId(loginUser.deliveryManId);
        req.setData(bodyReq);
        req.setAction("cloudsKappApi.cloudsKappApi.cabbage.getUrl");
        req.setVersion("V1.0");
        findCaiNiaoCallback.newPostStringAsync(req, true);
    }
    private SecureHttpTask tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq requestBean, YDPGetUserTokenRes responseBean) {
            tokenData = responseBean.getBody().getData();
            loadedUrl = Config.collegeUrl + "token=" + loginUser.token + "&deliveryManId=" + loginUser.deliveryManId;
            webViewManager.loadUrl(webView, loadedUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq requestBean, YDPGetUserTokenRes responseBean) {
            YDPUIUtils.showToastSafe(responseBean.getBody().getRemark());
        }
    };

    /**
     * webTiltePop is placed into the confirm text. OK reloads loadedUrl in webView, and cancel
     * only closes the popup.
     */
    public void showIsBackPop(String webTiltePop) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.is_back_pop, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);// 设置View
        // The width given to the constructor is replaced here by 300dp, converted to pixels.
        popupWindow.setWidth(YDPUIUtils.dip2px(300));  //设置弹出框的宽度
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  //设置背景
        //通过popView得到相应的控件
        final TextView tv_sms = (TextView) popView.findViewById(R.id.tv_sms);
        TextView tv_ok = (TextView) popView.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tv_sms.setText("你确定退出" + webTiltePop + "吗？");


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewManager.loadUrl(webView, loadedUrl);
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
        popupWindow.setOutsideTouchable(true);//点击外部消失
        popupWindow.setFocusable(true);   //设置能获取到上的焦点
        // The popup is centered over the WebView.
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);

        // Dims the activity window to 70% alpha while the popup is shown.
        backgroundAlpha(0.7f);
    }

    @Override
    protected void onDestroy() {
        // Cookies set by the loaded page are cleared when the screen is destroyed.
        webViewManager.clearCookies();
        finish();
        super.onDestroy();
    }
}
