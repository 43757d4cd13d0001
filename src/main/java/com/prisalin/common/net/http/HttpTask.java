/*
 * Base for one typed HTTP exchange, where T is the request type and M the response type. postAsync
 * or getAsync stores the request in mBaseRequest, lets HttpCall stamp it, builds a RequestCall
 * through OkHttpManager and runs it with mCallback. That callback shows the loading dialog and
 * calls onStart, then parses the reply into resClass. It routes the result to onProcessing and
 * then onTrueMsg or onFalseMsg, or to a toast, and finally hides the dialog and calls onFinish.
 * Call initDialog first if a loading dialog is wanted.
 */
package com.prisalin.common.net.http;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.prisalin.common.R;
import com.prisalin.common.config.CommonConfig;
import com.prisalin.common.net.YDPBaseRequest;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;
import com.prisalin.common.net.ok.OkHttpManager;
import com.prisalin.common.net.ok.RequestCall;
import com.prisalin.common.net.ok.callback.BaseCallBack;
import com.prisalin.common.net.ok.callback.StringCallBack;
import com.prisalin.common.ui.widget.dialog.CustomDialog;
import com.prisalin.common.utils.ClassUtils;
import com.prisalin.common.utils.JsonUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * description: 访问任务
 * <p/>
 */

public abstract class HttpTask<T, M> {
    public static final String TAG = HttpTask.class.getSimpleName();

    /**
     * True from a request's onBefore until its onAfter. While it is set, another onBefore skips
     * the dialog and onStart, but each onAfter still hides the dialog, calls onFinish and clears
     * the flag.
     */
    protected boolean mProcessing = false;
    protected RequestCall mRequestCall;
    protected CustomDialog mDialog;
    protected YDPBaseRequest mBaseRequest;
    /**
     * Default callback. The constructor that takes a BaseCallBack replaces it, and then the dialog
     * handling, parsing and dispatch below happen only if that callback does them.
     */
    protected BaseCallBack mCallback = new StringCallBack() {

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (mProcessing) return;
            mProcessing = true;
            startLoading();
            onStart();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            endLoading();
            onFinish();
            mProcessing = false;
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                LogUtils.i(TAG, mBaseRequest.getAction() + " : " + response);
                // 处理数据
                YDPPubResponse pubResponse = JsonUtils.parseJson(response, resClass);
                // A null parse result, or one whose isSuccess is false, ends in the busy toast,
                // and neither onTrueMsg nor onFalseMsg runs.
                if (pubResponse != null) {
                    if (pubResponse.isSuccess()) {
                        onProcessing((T) mBaseRequest, (M) pubResponse);
                        parseData(pubResponse);
                    } else {
                        onErrorMsg("服务器繁忙， 请稍候再试");
                    }
                } else {
                    onErrorMsg("服务器繁忙， 请稍候再试");
                }
            } catch (Exception e) {
                // The catch also takes exceptions thrown by the subclass's onProcessing, onTrueMsg
                // or onFalseMsg, which then show the busy toast. Only Gson syntax or parse errors
                // get the data-parsing message.
                if (e instanceof JsonSyntaxException || e instanceof JsonParseException)
                {
                    onErrorMsg("数据解析异常");
                } else {
                    onErrorMsg("服务器繁忙， 请稍候再试");
                }
                LogUtils.e(TAG, "process response error", e);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtils.e(TAG, "", e);
            // OkHttpManager.execute reports a cancelled call as IOException("Canceled!"), whose
            // toString "java.io.IOException: Canceled!" contains "Canceled", so cancel() gives no
            // network toast. Other failures go to onNetError.
            if (!e.toString().contains("closed") && !e.toString().contains("Canceled")) {
                onNetError();
            }
        }
    };

    protected Class<?> reqClass;
    protected Class<?> resClass;

    public HttpTask() {
        // Reads the first and second type arguments of the subclass's generic superclass, so
        // subclasses must extend HttpTask with concrete types. resClass is the class onResponse
        // parses the reply into.
        reqClass = ClassUtils.getSuperClassGenricType(getClass(), 0);
        resClass = ClassUtils.getSuperClassGenricType(getClass(), 1);
    }

    public HttpTask(BaseCallBack callback) {
        this();
        mCallback = callback;
    }

    public void initDialog(Context context)
    {
        // A null context leaves mDialog as it was. The dialog can be dismissed with the back key
        // only when CommonConfig.isDebug is set, and never by a touch outside it.
        if (context != null)
        {
            mDialog = new CustomDialog(context);
            View loadView = YDPUIUtils.inflate(context, R.layout.layout_loading_dialog);
            mDialog.setMessageView(loadView);
            mDialog.setTitle(context.getResources().getString(R.string.loading));
            mDialog.setCancelable(CommonConfig.isDebug);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    public CustomDialog getDialog() {
        return mDialog;
    }

    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }

    protected void onStart() {
    }

    /**
     * Runs after onProcessing when the reply succeeded and its body is non-null, and, for a
     * YDPBaseResponse body, when its result is true.
     */
    public abstract void onTrueMsg(T request, M response);

    /**
     * Runs only for a YDPBaseResponse body whose result is false. Other body types never reach it.
     */
    public abstract void onFalseMsg(T request, M response);

    public void onProcessing(T request, M response) {
    }

    public void onFinish() {

    }


    public void setBaseRequest(YDPBaseRequest request) {
        mBaseRequest = request;
    }
    public YDPBaseRequest getBaseRequest(){
        return mBaseRequest;
    }

    public void onNetError() {
        onErrorMsg("网络异常");
    }

    /**
     * Empty messages are dropped. Every toast in this class passes through here, so overriding
     * this method redirects them all.
     */
    public void onErrorMsg(String msg) {

        if (YDPStringUtils.isEmpty(msg)) {
            return;
        }
        YDPUIUtils.showToastSafe(msg);
    }

    /**
     * 网络请求
     *
     * @param request 请求
     * @param isSetEncrypt          是否需要加密
     */
    public void postAsync(YDPBaseRequest request, boolean isSetEncrypt) {
        // A null request sends nothing and fires no callbacks.
        if (request == null) {
            return;
        }
        mBaseRequest = request;
        HttpCall.getInstance().setBaseRequest(request, isSetEncrypt);
        Map<String, String> m = null;
        try {
            m = HttpCall.jsonParamToMap(JsonUtils.objectToJson(request));
        } catch (Exception e) {
            LogUtils.e(TAG, "json to map error", e);
        }
        // The action is appended as a path segment: base URL B and action login give B/login.
        String url = HttpCall.getInstance().getBaseUrl() + "/" + request.getAction();
        LogUtils.i(TAG, url);
        LogUtils.i(TAG, m.toString());
        mRequestCall = OkHttpManager.getInstance().postAsync(url, m);
        mRequestCall.execute(mCallback);
    }

    /**
     * 网络请求
     *
     * @param request 请求
     * @param isSetEncrypt          是否需要加密
     */
    public void getAsync(YDPBaseRequest request, boolean isSetEncrypt) {
        if (request == null) {
            return;
        }
        mBaseRequest = request;
        HttpCall.getInstance().setBaseRequest(request, isSetEncrypt);
        // Unlike postAsync, this adds no action to the path. The fields go into the query string
        // from JsonUtils.objectToKV, and failures while starting execution are only logged.
        mRequestCall = OkHttpManager.getInstance().getAsync(HttpCall.getInstance().getBaseUrl() + "?" + JsonUtils.objectToKV(request));
        try {
            mRequestCall.execute(mCallback);
        } catch (Exception e) {
            LogUtils.e(TAG, "async get failed", e);
        }
    }

    /**
     * Only the latest call can be cancelled here, because each postAsync or getAsync overwrites
     * mRequestCall.
     */
    public void cancel() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    // ***************************************************************//
    // **************************process response****************************//
    // ***************************************************************//

    /**
     * 处理返回数据
     *
     * @param pubResponse 返回数据封装对象
     */
    @SuppressWarnings("ConstantConditions")
    protected void parseData(YDPPubResponse pubResponse) {
        // Chooses the path by the body's runtime type. A null body fails instanceof, takes the
        // second path and shows the busy toast.
        if (pubResponse.getBody() instanceof YDPBaseResponse) {
            parseDataByBaseResponse(pubResponse);
        } else {
            parseDataByBaseResponseNew(pubResponse);
        }
    }

    /**
     * 处理返回数据
     *
     * @param pubResponse 返回数据封装对象
     */
    @SuppressWarnings("ConstantConditions")
    private void parseDataByBaseResponseNew(YDPPubResponse pubResponse) {
        if (pubResponse.getBody() == null) {
            onErrorMsg("服务器繁忙， 请稍候再试");
        } else {
            onTrueMsg((T) mBaseRequest, (M) pubResponse);
        }
    }

    /**
     * 处理返回数据
     *
     * @param pubResponse 返回数据封装对象
     */
    @SuppressWarnings("ConstantConditions")
    private void parseDataByBaseResponse(YDPPubResponse pubResponse) {
        YDPBaseResponse baseResponse = (YDPBaseResponse) pubResponse.getBody();
        if (baseResponse == null) {
            onErrorMsg("服务器繁忙， 请稍候再试");
        } else {
            boolean result = baseResponse.getResult();
            String remark = baseResponse.getRemark();
            String code = baseResponse.getCode();
            if (result) {
                onTrueMsg((T) mBaseRequest, (M) pubResponse);
            } else {
                // A failed result is logged only when its remark is non-empty, its code is neither
                // -99 nor -98, and the remark is not the order-not-found text. onFalseMsg runs in
                // every failed case, and no toast is shown here.
                if (!YDPStringUtils.isEmpty(remark) && !YDPStringUtils.equals("-99", code)
                        && !YDPStringUtils.equals("-98", code) && !YDPStringUtils.equals("没找到订单信息", remark)) {
                    LogUtils.i(TAG, remark);
                }
                onFalseMsg((T) mBaseRequest, (M) pubResponse);
            }
        }
    }

    /**
     * 显示loading
     */
    protected void startLoading() {
        // The dialog shows only when it exists and isEnableLoadingDialog is true. endLoading
        // dismisses it whenever it exists.
        if (isEnableLoadingDialog() && mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 隐藏loading
     */
    protected void endLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 是否启用默认loading
     *
     * @return
     */
    public boolean isEnableLoadingDialog() {
        // Override to return false to skip the loading dialog even when one is set.
        return true;
    }
}
