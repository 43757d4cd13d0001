package com.prisalin.common.net.ok.builder;

import com.prisalin.common.net.ok.RequestCall;
import com.prisalin.common.net.ok.request.BaseOkHttpRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * description: post字符串请求构造
 * <p/>
 * The text is sent as the whole body with the given media type.
 */
public class PostStringBuilder {
    private String url;
    private MediaType mediaType = BaseOkHttpRequest.JSON;
    private String content;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        // A request that could not be built gives null content; it is sent as an empty body.
        RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        Request request = new Request.Builder().url(url).post(body).build();
        return new RequestCall(new BaseOkHttpRequest(request, 0));
    }
}
