/*
 * Fills a shared static map with the development server address, port, timeout, signing method and
 * develop flag. As a side effect it sets CommonConfig's server URL and user agent id, then returns
 * that same map.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.common.config.CommonConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发环境应用常量配置类
 */
public class DevConfig {

    /**
     * Refilled with the same keys on each call, so repeated calls overwrite entries rather than
     * add new ones.
     */
    public static Map<String, String> values = new HashMap<String, String>();

    public static Map<String, String> getDevConfig() {
        // 开发
        values.put("http_server_url", "http://10.19.105.219:7001/appserver/interface.do");
        // http(s)://appstore/upload/xxxxx.ipa 或 xxxxx.apk
        values.put("http_server_db_url", "https://apptest.store.example/appstore/upload/");
        values.put("server_ip_dn", "10.19.105.219");
        // 开发
        values.put("server_port", "7001");
        values.put("http_timeout", "15000");
        values.put("sign_method", "yd_md5");
        values.put("develop_mode", "true");

        CommonConfig.setHttpServerUrl("http://10.19.105.219:7001/appserver/interface.do");
        CommonConfig.setUserAgentId("capp");
        return DevConfig.values;
    }

}
