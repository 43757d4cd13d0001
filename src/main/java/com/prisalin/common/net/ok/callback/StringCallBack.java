/*
 * Callback whose parse step reads the whole response body into one string on the worker thread.
 */
package com.prisalin.common.net.ok.callback;

import okhttp3.Response;

/**
 * description: 以字符串返回响应体的回调
 * <p/>
 */
public abstract class StringCallBack extends BaseCallBack<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
