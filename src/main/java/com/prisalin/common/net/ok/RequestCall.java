package com.prisalin.common.net.ok;

import com.prisalin.common.net.ok.callback.BaseCallBack;
import com.prisalin.common.net.ok.request.BaseOkHttpRequest;

import okhttp3.Call;
import okhttp3.Request;

/**
 * description: 可执行、可取消的一次访问
 * <p/>
 */
public class RequestCall {
    private final BaseOkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(BaseOkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public BaseOkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public Call getCall() {
        return call;
    }

    /**
     * onBefore runs on the calling thread; the call is then queued and its result delivered on
     * the main thread by OkHttpManager.
     */
    public void execute(BaseCallBack callback) {
        Request request = okHttpRequest.getRequest();
        call = OkHttpManager.getInstance().getOkHttpClient().newCall(request);
        if (callback != null) {
            callback.onBefore(request, okHttpRequest.getId());
        }
        OkHttpManager.getInstance().execute(this, callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
