/*
 * Owns one OkHttpClient and one main-looper Handler, and turns URLs and parameters into
 * RequestCall objects through the Get, PostForm and PostString builders. execute enqueues a built
 * call, parses the reply on OkHttp's background thread with the callback's parseNetworkResponse,
 * and posts onResponse or onError, followed by onAfter, to the main thread. A separate download
 * path skips RequestCall, streams a body to a file and posts progress, success and failure to a
 * ProgressCallback. The client carries UserAgentInterceptor and timeouts read from CommonConfig
 * once, at construction.
 */
package com.prisalin.common.net.ok;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.internal.$Gson$Types;
import com.prisalin.common.config.CommonConfig;
import com.prisalin.common.net.ok.builder.GetBuilder;
import com.prisalin.common.net.ok.builder.PostFormBuilder;
import com.prisalin.common.net.ok.builder.PostStringBuilder;
import com.prisalin.common.net.ok.callback.BaseCallBack;
import com.prisalin.common.net.ok.request.BaseOkHttpRequest;
import com.prisalin.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpClient管理类
 * <p/>
 */

public class OkHttpManager {
    private static volatile OkHttpManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    /**
     * Lazily builds the shared instance under the class lock. The constructor is public, so
     * constructing the class directly creates a separate client and handler.
     */
    public static OkHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpManager();
                }
            }
        }
        return mInstance;
    }

    public OkHttpManager() {
        initClient();
        // Because this Handler uses the main looper, every task posted through mDelivery runs on
        // the UI thread, whichever thread the reply arrived on.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Timeouts are in milliseconds and are read only here, so later CommonConfig changes do not
     * reach an existing client.
     */
    private void initClient() {
        // add Interceptor，add userAgent
        mOkHttpClient = new OkHttpClient().newBuilder().addInterceptor(new UserAgentInterceptor()).readTimeout(CommonConfig.getHttpReadTimeout(), TimeUnit
                .MILLISECONDS).writeTimeout(CommonConfig.getHttpWriteTimeOut(), TimeUnit.MILLISECONDS).connectTimeout(CommonConfig.getHttpConnectTimeout(), TimeUnit
                .MILLISECONDS).build();
    }


    /**
     * 获取定制配置的OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 获取线程Handler
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    /**====================================基本访问封装====================================================*/

    public void execute(final RequestCall requestCall, final BaseCallBack callback) {
        // The request's id is passed unchanged to every callback method for this call.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A call cancelled after its reply arrived is reported as a failure with the
                    // message "Canceled!", which HttpTask's onError keeps silent.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }

                    // Parsing runs on OkHttp's dispatcher thread. Any exception it throws is
                    // delivered as onError instead.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The body is closed in every outcome, so parseNetworkResponse must read all
                    // it needs before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * A null callback drops the result. Otherwise onError and then onAfter run in one main-thread
     * task, so onAfter follows each outcome exactly once.
     */
    public void sendFailResultCallback(final Call call, final Exception e, final BaseCallBack callback, final int id) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    public void sendSuccessResultCallback(final Object object, final BaseCallBack callback, final int id) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Delivers the download's final DownloadInfo. The null check runs on the main thread inside
     * the posted task.
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    /**
     * 通过tag取消请求
     */
    @SuppressWarnings("unused")
    public void cancelTag(Object tag) {
        // Scans both queued and running calls, so a tagged call is cancelled whether or not it has
        // started. tag must be non-null because equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**====================================提供给子类的访问方法====================================================*/

    /**
     * get访问
     *
     * @param url
     * @return
     */
    public RequestCall get(String url) throws IOException {
        // get and getAsync build the same RequestCall, and nothing is sent until execute is called
        // on it.
        GetBuilder getBuilder = new GetBuilder();
        return getBuilder.url(url).build();
    }

    /**
     * get异步访问
     *
     * @param url
     * @return
     */
    public RequestCall getAsync(String url) {
        GetBuilder getBuilder = new GetBuilder();
        return getBuilder.url(url).build();
    }

    /**
     * post访问
     *
     * @param url
     * @param params
     * @return
     * @throws IOException
     */
    public RequestCall post(String url, Map<String, String> params) throws IOException {
        PostFormBuilder builder = new PostFormBuilder();
        return builder.url(url).params(params).build();
    }

    /**
     * post访问
     *
     * @param url
     * @param json
     * @return
     */
    public RequestCall postAsync(String url, String json, int type) {
        PostStringBuilder postStringBuilder;
        // Type 1 sends the string with the JSON media type. Any other value, such as 0 or 2, sends
        // it with the FORM media type.
        if (type == 1) {
            postStringBuilder = new PostStringBuilder();
            return postStringBuilder.url(url).mediaType(BaseOkHttpRequest.JSON).content(json).build();
        }
        postStringBuilder = new PostStringBuilder();
        return postStringBuilder.url(url).mediaType(BaseOkHttpRequest.FORM).content(json).build();
    }

    /**
     * post异步访问
     *
     * @param url
     * @param params
     * @return
     */
    public RequestCall postAsync(String url, Map<String, String> params) {
        PostFormBuilder builder = new PostFormBuilder();
        return builder.url(url).params(params).build();
    }

    /**
     * 文件上传
     *
     * @param url
     * @param files
     * @param fileKeys
     * @param params
     * @return
     */
    public RequestCall postAsync(String url, Map<String, File> files, String fileKeys, Map<String, String> params) {
        PostFormBuilder builder = new PostFormBuilder();
        // Files are attached under the fileKeys name, together with the plain params, in one form
        // body.
        return builder.url(url).files(fileKeys, files).params(params).build();

    }

    /**
     * 文件上传
     *
     * @param url
     * @param files
     * @param fileKeys
     * @return
     */
    public RequestCall postAsync(String url, Map<String, File> files, String fileKeys) {
        PostFormBuilder builder = new PostFormBuilder();
        return builder.url(url).files(fileKeys, files).build();
    }

    /**
     * 文件异步下载
     *
     * @param url
     * @param destFileDir 下载到本地存放路径
     * @param destFileName
     * @param callback 带回调下载
     * @return call
     */
    public static Call downloadAsync(final String url, final String destFileDir, final String destFileName, final ProgressCallback callback) {
        return OkHttpManager.getInstance()._downloadAsync(url, destFileDir, destFileName, callback);
    }

    /**
     * 文件异步下载
     *
     * @param url
     * @param destFileDir 下载到本地存放路径
     * @param destFileName
     * @param callback 带回调下载
     * @return call
     */
    private Call _downloadAsync(final String url, final String destFileDir, final String destFileName, final ProgressCallback callback) {
        // Built on the client directly, so execute's id handling and the BaseCallBack lifecycle do
        // not apply here. Only the ProgressCallback is told the outcome.
        final Request request = new Request.Builder().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                // Each read of up to 64 bytes causes one progress post, so a 6,400-byte body gives
                // at least 100 posts.
                byte[] buf = new byte[64];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException that reaches onError before any file
                    // is opened.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }


                    File file = new File(destFileDir, destFileName);
                    // FileOutputStream replaces any existing file at this path.
                    fos = new FileOutputStream(file);

                    DownloadInfo downloadInfo = new DownloadInfo();
                    // OkHttp reports -1 here when the server sends no length, so progress code
                    // must guard before dividing by it.
                    downloadInfo.setContentLength(response.body().contentLength());
                    downloadInfo.setFilePath(file.getAbsolutePath());

                    int curLength = 0;
                    while ((len = is.read(buf)) != -1) {
                        curLength += len;

                        fos.write(buf, 0, len);

                        downloadInfo.setCurLength(curLength);
                        // The same DownloadInfo instance is posted every time and keeps changing
                        // on this thread. When a posted onProgress runs, curLength may already
                        // have moved further.
                        sendProgressResultCallback(downloadInfo, callback);
                    }
                    fos.flush();
                    //下载成功，回调下载信息（含文件绝对路径）
                    sendSuccessResultCallback(downloadInfo, callback);
                } catch (IOException e) {
                    // Only IOException is caught. It covers a bad status, opening the file, and
                    // read or write errors.
                    sendFailedStringCallback(response.request(), e, callback);
                } finally {
                    IOUtils.close(is);
                    IOUtils.close(fos);
                }

            }
        });
        return call;
    }

    private void sendFailedStringCallback(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    /**
     * Returns the part after the last slash: "a/b/c.apk" gives "c.apk", and a path with no slash
     * comes back whole.
     */
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }

    private void sendProgressResultCallback(final Object object, final ProgressCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(object);
                }
            }
        });
    }

    /**
     * 文件下载回调
     * @param <T>
     */
    public abstract static class ProgressCallback<T> extends ResultCallback<T> {
        /**
         * Runs on the main thread after each chunk is written. The default does nothing.
         */
        public void onProgress(T object) {
        }
    }

    @SuppressWarnings("unused")
    public static class METHOD {
        public static final String PUT = "PUT";
        public static final String PATCH = "PATCH";
        public static final String HEAD = "HEAD";
        public static final String DELETE = "DELETE";
    }

    /**
     * 文件下载时的乘载对象
     */
    public static class DownloadInfo {
        /**
         * Holds the response's declared length, the bytes written so far and the target file's
         * absolute path.
         */
        private long contentLength;
        private long curLength;
        private String filePath;

        public DownloadInfo() {
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getContentLength() {
            return contentLength;
        }

        public void setContentLength(long contentLength) {
            this.contentLength = contentLength;
        }

        public long getCurLength() {
            return curLength;
        }

        public void setCurLength(long curLength) {
            this.curLength = curLength;
        }
    }

    public abstract static class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Takes the first type argument of the concrete subclass's generic superclass,
         * canonicalized by Gson's $Gson$Types. A subclass declared without a type argument has a
         * plain Class as its superclass and fails with "Missing type parameter."
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);

    }

}
