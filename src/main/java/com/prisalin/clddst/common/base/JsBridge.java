/*
 * Gives page JavaScript a set of @JavascriptInterface methods, each taking a JSON string. doHttp
 * answers with a fixed map of two values, which buildCallbackUrl turns into a javascript: URL that
 * calls doHttpCallBack. setNativeTitle reads 'title' and applies it to the hosting BaseActivity.
 * doInNative parses its input into DoNativeInfo. These methods are called on a thread other than
 * the UI thread, so each WebView or view change is posted to the WebView first.
 */
package com.prisalin.clddst.common.base;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.JsonUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView桥接类,H5页面的JS执行本Bridge,会触发对应方法
 */
public class JsBridge {

    public static final String TAG = "JsBridge";

    public Context context;
    public WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * H5调用的http方法,以固定数据回调doHttpCallBack
     *
     * @param json 请求的json数据
     */
    @JavascriptInterface
    public void doHttp(String json) {
        LogUtils.i(TAG, "doHttp : " + json);
        YDPUIUtils.showToastSafe(json);

        // buildCallbackUrl emits values in HashMap iteration order, which need not match insertion
        // order.
        HashMap<String, String> result = new HashMap<>();
        result.put("name", "tester");
        result.put("sex", "boy");
        final String callbackUrl = buildCallbackUrl("doHttp", result);
        // loadUrl has to run on the WebView's own thread, so it is posted instead of being called
        // here.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(callbackUrl);
            }
        });
    }

    /**
     * Holder that doInNative fills from the page's JSON.
     */
    private class DoNativeInfo {
        private String actionType;
        private String phoneNum;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }
    }

    /**
     * 执行本地代码
     *
     * @param json 要执行的code
     */
    @JavascriptInterface
    public void doInNative(String json) {
        LogUtils.i(TAG, "doInNative : " + json);

        DoNativeInfo nativeInfo = null;
        try {
            // A parse failure is logged and leaves nativeInfo null, so the next line returns
            // quietly.
            nativeInfo = JsonUtils.parseJson(json, DoNativeInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse DoNativeInfo error", e);
        }
        if (nativeInfo == null) return;
        if (YDPStringUtils.equals(nativeInfo.getActionType(), "call")) {

        }
    }

    /**
     * 设置本地title
     *
     * @param json
     */
    @JavascriptInterface
    public void setNativeTitle(String json) {
        LogUtils.i(TAG, "setNativeTitle : " + json);
        YDPUIUtils.showToastSafe(json);
        // The title is applied only when the bridge was built with a BaseActivity context. Other
        // contexts stop after the toast.
        if (context instanceof BaseActivity) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when 'title' is missing. The catch below handles
                // it, and the title stays as it was.
                final String title = jsonObject.getString("title");
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).setTopTitle(title);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 组装JS回调URL
     *
     * @param jsFuntionName 回调的js方法名
     * @param result        回调给js的参数
     * @return 可执行的JS字符串
     */
    private String buildCallbackUrl(String jsFuntionName, Map<String, String> result) {
        // Example: the values 'tester' and 'boy' give javascript:doHttpCallBack('tester','boy').
        // The loop leaves a trailing comma, and the replace turns that comma into the closing
        // parenthesis.
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(jsFuntionName);
        sb.append("CallBack(");
        for (String key : result.keySet()) {
            sb.append("'");
            sb.append(result.get(key));
            sb.append("',");
        }
        sb.replace(sb.length() - 1, sb.length(), ")");
        return sb.toString();
    }
}
