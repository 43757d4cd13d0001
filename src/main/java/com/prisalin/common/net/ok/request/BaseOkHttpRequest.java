package com.prisalin.common.net.ok.request;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * description: 一次访问的请求数据
 * <p/>
 * Holds the built OkHttp request and the id every callback of it carries.
 */
public class BaseOkHttpRequest {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final Request request;
    private final int id;

    public BaseOkHttpRequest(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public int getId() {
        return id;
    }
}
