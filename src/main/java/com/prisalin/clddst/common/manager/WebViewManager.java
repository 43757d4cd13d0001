/*
 * Sets up a WebView for the app's web pages and sends certain links to native screens. The
 * constructor stores the logged-in user and creates one page client and one chrome client.
 * initWebSettings must then be called with the host context and WebView. It stores the context
 * that navigation, dialogs and requests use, installs the JS bridge and both clients, and starts
 * the team-leader account query that sets hasAccount. Link handling either requests order details,
 * whose response picks a detail screen by order status, or opens recharge, withdraw or statement
 * screens. Every other link loads in the same view. Page start and finish show and hide a loading
 * dialog and set the host activity's title.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.JsBridge;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountRes;
import com.prisalin.clddst.function.home.activity.YDPHelpCenterActivity;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPKnightCollegeActivity;
import com.prisalin.clddst.function.wallet.activity.YDPMyWalletActivity;
import com.prisalin.common.ui.widget.dialog.CustomDialog;
import com.prisalin.common.utils.FileUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.io.File;

/**
 * <p>功     能：WebView管理类</p>
 */

public class WebViewManager {
    private static final String TAG = WebViewManager.class.getSimpleName();
    /**
     * Both paths are built by plain string joining, so the separator depends on what
     * FileUtils.getCacheDir returns.
     */
    private static final String webCachePath = FileUtils.getCacheDir() + "webCache";
    private static final String webLocationPath = FileUtils.getCacheDir() + "webLocationDatabase";

    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * Created by showDialog the first time it runs, then reused.
     */
    public CustomDialog loadingDialog;
    /**
     * Null until initWebSettings runs; the clients, dialogs and requests all depend on it.
     */
    private Context context;
    private LoginUser user;
    /**
     * Set from an intercepted order link just before requestOrderDetail reads it.
     */
    private String orderId;
    private String orderStatus;
    /**
     * Stays false until the team-leader response arrives, so until then the withdraw link only
     * shows a toast.
     */
    private boolean hasAccount;

    public WebViewManager() {
        user = AppDataManager.getInstance().getUser();
        webViewClient = new MyWebViewClient();
        webChromeClient = new MyWebChromeClient();
    }

    /**
     * 初始化web设置
     *
     * @param context context
     * @param webView webView
     */
    public void initWebSettings(Context context, WebView webView) {
        // The context is stored before the null check, but a null WebView skips the account query.
        this.context = context;
        if (webView == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);                 //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);            // 缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true);               //支持js
        webSettings.setDomStorageEnabled(true);               //启用DOM存储
        webSettings.setAppCacheEnabled(true);                 //启用应用缓存

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);   //默认缓存模式
        webSettings.setAllowFileAccess(true);                 //设置可以访问文件
        webSettings.setAppCachePath(webCachePath);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(webLocationPath);   //设置定位的数据库路径
        webSettings.setGeolocationEnabled(true);                   //启用地理定位
        webSettings.setSupportZoom(true);                     //支持缩放
        webSettings.setBlockNetworkImage(false);

        // Mixed HTTP/HTTPS content is loaded in compatibility mode on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //5.0及以上允许混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置 js和android互相访问
        webView.addJavascriptInterface(new JsBridge(context, webView), "YDJavascript");


        webView.setVerticalScrollBarEnabled(false);             //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // These are the clients created in the constructor, or replacements set through the
        // setters before this call; setting one later does not affect this WebView.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // Sent again on each call, so re-initialising refreshes hasAccount.
        requestTeamLeaderAccount();
    }

    /**
     * 设置缓存模式
     */
    public void setCacheMode(WebView webView, int cacheMode) {
        if (webView == null) {
            return;
        }
        //设置缓存
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(cacheMode);
    }

    /**
     * 加载网页
     */
    public void loadUrl(WebView webView, String url) {
        // A null view or empty URL is ignored without any message.
        if (null == webView || YDPStringUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * 加载数据
     */
    public void loadData(WebView webView, String html) {
        if (null == webView || YDPStringUtils.isEmpty(html)) {
            return;
        }
        webView.loadData(html, "text/html", "utf-8");
    }

    //调用订单详情
    private void requestOrderDetail() {
        // Uses the orderId stored by the link handler; the action name and version select the
        // server call.
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(orderId);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        orderDetailCallback.postStringAsync(req, true);

    }

    //订单详情
    public SecureHttpTask orderDetailCallback = new SecureHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // Missing data ends handling with no navigation and no message.
            YDPOrderDetailRes.Response data = response.getBody().getData();
            if (null == data) {
                return;
            }
            orderStatus = data.getOrder_status();
            String totalPrice = data.getTotalPrices();
            // Only statuses "3", "4" and "5" open a screen; any other status, e.g. "1", leaves the
            // user on the page.
            switch (YDPStringUtils.checkString(orderStatus)) {
                case "3"://已送达
                    ActivityNavigator.goToArriveredOrderDetailActivity(context, orderId, totalPrice);
                    break;
                case "4"://已取消
                    ActivityNavigator.goToCancelOrderDetailActivity(context, orderId, totalPrice);
                    break;
                case "5"://异常
                    ActivityNavigator.goToAbnormaldOrderDetailActivity(context, orderId, totalPrice);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // On failure the server's remark is shown as a toast.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //跳转原生页面

            if (url.contains("http://clouds.knight.orderdetails")) {
                // Takes the text after the first '=': "…orderdetails?orderId=123" gives "123", and
                // "…?a=1&b=2" gives "1&b"; a URL with no '=' makes s[1] throw.
                String[] s = url.split("=");
                orderId = s[1];
                LogUtils.i(TAG, url.toString() + "===" + orderId);
                requestOrderDetail();

                return true;
            } else if (url.contains("/deliveryManId/recharge_div")) {//充值
                ActivityNavigator.goToRechargeActivity(context);
                return true;
            } else if (url.contains("/deliveryManId/withdraw_div")) {//提现
                // hasAccount comes from the asynchronous account query, so it is still false if
                // that reply has not arrived.
                if (hasAccount) {
                    ActivityNavigator.goToWithdrawDepositActivity(context);
                } else {
                    YDPUIUtils.showToastSafe("请联系团长设置提现支付宝账户");
                }

                return true;
            } else if (url.contains("/center/statistics")) {//账单明细
                ActivityNavigator.goAccountRecordActivity(context);
                return true;
            }
            LogUtils.i(TAG, "url loading : " + url);
            // Every other URL is loaded in this same WebView and true is returned, so no link
            // leaves the app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on every page start, redirects included; each finish hides the same dialog.
            showDialog("加载中...");
            Log.i(TAG, "start");
            LogUtils.i(TAG, "page start : " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideDialog();
            String title = view.getTitle();
            // Class.toString gives e.g. "class a.b.YDPMyWalletActivity", and the text after the
            // last '.' is the simple name compared below.
            String className = context.getClass().toString();
            String activityName = className.substring(className.lastIndexOf(".") + 1, className.length());
            // The page title becomes the activity's top title; the close icon is set only when the
            // title equals that section's home title.
            if (activityName.equals(YDPHelpCenterActivity.class.getSimpleName())) {
                ((YDPHelpCenterActivity) context).setTopTitleAndLeft(title, true);
                if ("帮助中心".equals(title)) {
                    ((YDPHelpCenterActivity) context).mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
                }
            } else if (activityName.equals(YDPKnightCollegeActivity.class.getSimpleName())) {
                ((YDPKnightCollegeActivity) context).setTopTitleAndLeft(title, true);

                if ("骑士学院".equals(title)) {
                    ((YDPKnightCollegeActivity) context).mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
                }
            } else if (activityName.equals(YDPMyWalletActivity.class.getSimpleName())) {
                ((YDPMyWalletActivity) context).setTopTitleAndLeft(title, true);

                if ("账户中心".equals(title)) {
                    ((YDPMyWalletActivity) context).mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
                }
            } else if (activityName.equals("")) {
                ((YDPMyWalletActivity) context).setTopTitleAndLeft(title, true);

            }
            LogUtils.i(TAG, "page finish: " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Adds nothing to the default error handling.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location access to any requesting origin without remembering it, so the page
            // is asked again next time.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * 同步cookies
     *
     * @param context
     * @param webUrl
     */
    public void syncCookies(Context context, String webUrl) {
        // createInstance must come before the CookieSyncManager.getInstance call below, which
        // otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // 允许使用cookies
        cookieManager.setAcceptCookie(true);
        // 删除会话cookie
        cookieManager.removeSessionCookie();
        // 添加cookie操作
        cookieManager.setCookie(webUrl, "");
        // Writes the cookie changes made above to storage.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除cookies
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every stored cookie for every site, not just the URL given to syncCookies.
        cookieManager.removeAllCookie();
    }

    /**
     * 清除缓存 : webViewCache  webViewLocationDatebase
     */
    public static void clearCache() {
        // Static and based on the application context from YDPUIUtils, so it works without a
        // WebViewManager instance.
        try {
            File webCacheFile = new File(webCachePath);
            if (webCacheFile != null && webCacheFile.exists() && webCacheFile.isDirectory()) {
                File[] listFiles = webCacheFile.listFiles();
                // Only direct children are deleted; File.delete returns false without throwing on
                // a non-empty subfolder, and results are not checked, so the loop never stops
                // early.
                for (File file : listFiles) {
                    file.delete();
                }
                webCacheFile.delete();
            }

            File webLocation = new File(webLocationPath);
            if (webLocation != null && webLocation.exists() && webLocation.isDirectory()) {
                File[] listFiles = webLocation.listFiles();
                for (File file : listFiles) {
                    file.delete();
                }
                webLocation.delete();
            }

            // deleteDatabase returns false for a database that does not exist, with no error.
            YDPUIUtils.getContext().deleteDatabase("webview.db");
            YDPUIUtils.getContext().deleteDatabase("webviewCache.db");

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Takes effect only for WebViews set up by initWebSettings after this call.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    /**
     * 显示加载等待对话框
     */
    public void showDialog(String message) {
        // The dialog is created once, with the context current at the first call; later context
        // changes are not picked up.
        if (null == loadingDialog) {
            loadingDialog = new CustomDialog(context);
        }

        // A new message view is inflated on every call.
        View messageView = YDPUIUtils.inflate(context, R.layout.layout_loading_dialog);
        loadingDialog.setMessageView(messageView);
        loadingDialog.setTitle(message);
        loadingDialog.show();
    }

    /**
     * 隐藏等待对话框
     */
    public void hideDialog() {
        // Does nothing if no dialog was ever shown.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    //查询团长提现账户
    private void requestTeamLeaderAccount() {
        if (!YDPStringUtils.isEmpty(user) || YDPStringUtils.isEmpty(user.getDeliveryId())) {
            return;
        }
        // The request carries the delivery id of the user stored by the constructor.
        YDPTeamLeaderAccountReq req = new YDPTeamLeaderAccountReq();
        YDPTeamLeaderAccountReq.Request request = new YDPTeamLeaderAccountReq.Request();
        request.setDeliveryId(user.getDeliveryId());
        req.setData(request);
        req.setAction("capp.personal.findMyTeamLeaderAccount");
        req.setVersion("V1.0");
        // Uses the context stored by initWebSettings, so this must run after that assignment.
        teamLeaderCallback.initDialog(context);
        teamLeaderCallback.postStringAsync(req, true);

    }

    //查询团长提现账户
    public SecureHttpTask teamLeaderCallback = new SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes>() {

        @Override
        public void onTrueMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            YDPTeamLeaderAccountRes.Response data = response.getBody().getData();
            if (YDPStringUtils.isEmpty(data)) {
                if (!YDPStringUtils.isEmpty(data.getAccount())) {
                    hasAccount = true;
                } else {
                    hasAccount = false;
                }
            }
        }

        @Override
        public void onFalseMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            // Logs the response and shows the server's remark.
            LogUtils.i(TAG, response.toString() + "response");
            YDPUIUtils.showToastSafe(response.getBody().getRemark());

        }

        @Override
        public void onErrorMsg(String msg) {
            // Network-level errors get the default handling and are then logged, with no user
            // message here.
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString() + "msg");

        }
    };

}
