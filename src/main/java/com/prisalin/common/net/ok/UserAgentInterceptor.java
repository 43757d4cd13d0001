/*
 * Puts one fixed User-Agent on every request, built once from the CommonConfig agent id, app
 * version name, OS version and device model in the form id/version(os/model). A model that
 * CheckUtils.checkChinese flags becomes "other". For example, id app, version 1.2, OS 9 and model
 * M1 give app/1.2(9/M1).
 */
package com.prisalin.common.net.ok;

import com.prisalin.common.config.CommonConfig;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.PackageUtils;
import com.prisalin.common.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 网络拦截器
 * <p/>
 * User-Agent : app-agent-id + "/" + versionName + "(" + OSversion + "/" +
 * devcieName+")"
 */

class UserAgentInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    private String userAgentHeaderValue = "";

    public UserAgentInterceptor() {
        String appVersionName = PackageUtils.getVersionName();
        String OSVersion = SystemUtils.getOSVersion();
        String deviceName = SystemUtils.getDeviceModel();
        if (CheckUtils.checkChinese(deviceName)) {
            deviceName = "other";
        }
        userAgentHeaderValue = CommonConfig.getAppAgentId() + "/" + appVersionName + "(" + OSVersion + "/" + deviceName + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Removing before adding leaves exactly one User-Agent header and replaces any the caller
        // set.
        Request requestWithUserAgent = originalRequest.newBuilder()
                .removeHeader(USER_AGENT_HEADER_NAME).addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue)
                .build();
        return chain.proceed(requestWithUserAgent);
    }
}
