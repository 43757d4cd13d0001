/*
 * Collects a url, string parameters and optional files, then build turns them into a POST
 * RequestCall with id 0. Which body it builds depends only on whether the file map holds any
 * entry.
 */
package com.prisalin.common.net.ok.builder;

import com.prisalin.common.net.ok.RequestCall;
import com.prisalin.common.net.ok.request.BaseOkHttpRequest;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * description: post表单请求构造
 * <p/>
 * Without files the params go as a url-encoded form; with files, as a multipart form where each
 * file is a part under the files key, named by its map key.
 */
public class PostFormBuilder {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private String url;
    private Map<String, String> params;
    /**
     * Form field name shared by every file part. Files are told apart by their map key, which is
     * sent as the part's filename.
     */
    private String fileKey;
    private Map<String, File> files;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder files(String key, Map<String, File> files) {
        this.fileKey = key;
        this.files = files;
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        // A null or empty file map falls back to a url-encoded form, so calling files with an
        // empty map sends no multipart body.
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values are sent as empty strings, so the key still appears; for
                    // example, {"a": null} posts a=.
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file is sent as application/octet-stream whatever its real type. For
                // example, {"head.jpg": file} under key "img" becomes a part named img with
                // filename head.jpg.
                multipart.addFormDataPart(fileKey, entry.getKey(), RequestBody.create(STREAM, entry.getValue()));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        return new RequestCall(new BaseOkHttpRequest(request, 0));
    }
}
