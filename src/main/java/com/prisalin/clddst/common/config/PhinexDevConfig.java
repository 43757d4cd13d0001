/*
 * Supplies the development gateway settings by filling a shared static map with the gateway URL,
 * host, port, timeout, signing method and develop flag. It also sets CommonConfig's server URL and
 * user agent id, then returns that same map.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.common.config.CommonConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发环境网关应用常量配置类
 */
public class PhinexDevConfig {

    public static Map<String, String> values = new HashMap<String, String>();

    public static Map<String, String> getPhinexDevConfig() {

        //开发
        values.put("http_server_url", "http://10.19.150.150:38861/gateway/interface");
        // http(s)://appstore/upload/xxxxx.ipa 或 xxxxx.apk
        values.put("http_server_db_url", "https://apptest.store.example/appstore/upload/");
        values.put("server_ip_dn", "10.19.150.150");//开发主机地址

        values.put("server_port", "38861");

        values.put("http_timeout", "15000");
        values.put("sign_method", "yd_md5");
        values.put("develop_mode", "true");


        //开发
        CommonConfig.setHttpServerUrl("http://10.19.150.150:38861/gateway/interface");

        CommonConfig.setUserAgentId("capp");

        return PhinexDevConfig.values;
    }

}
