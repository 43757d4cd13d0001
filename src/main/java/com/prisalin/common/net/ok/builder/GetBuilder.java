/*
 * Builds a GET request for the url that was set and wraps it in a RequestCall with id 0.
 */
package com.prisalin.common.net.ok.builder;

import com.prisalin.common.net.ok.RequestCall;
import com.prisalin.common.net.ok.request.BaseOkHttpRequest;

import okhttp3.Request;

/**
 * description: get请求构造
 * <p/>
 */
public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        // The url must be set before build, because OkHttp's builder rejects a null url.
        Request request = new Request.Builder().url(url).get().build();
        return new RequestCall(new BaseOkHttpRequest(request, 0));
    }
}
