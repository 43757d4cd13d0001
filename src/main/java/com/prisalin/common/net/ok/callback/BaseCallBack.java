package com.prisalin.common.net.ok.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 访问回调
 * <p/>
 * parseNetworkResponse runs on the OkHttp worker thread; onBefore runs where the call is started,
 * the other hooks on the main thread.
 *
 * @param <T> 解析结果类型
 */
public abstract class BaseCallBack<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
