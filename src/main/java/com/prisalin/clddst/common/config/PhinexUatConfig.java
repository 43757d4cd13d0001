/*
 * Fills a shared static map with the UAT gateway URL, host, port 443, timeout, signing method and
 * develop flag. It sets CommonConfig's server URL and user agent id to match, then returns that
 * same map instance.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.common.config.CommonConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * UAT网关应用常量配置类
 */
public class PhinexUatConfig {

    public static Map<String, String> values = new HashMap<String, String>();

    public static Map<String, String> getPhinexUatConfig() {
        values.put("http_server_url", "https://uat.gateway.example:443/gateway/interface");
        values.put("http_server_db_url", "https://apptest.store.example/appstore/upload");
        values.put("server_ip_dn", "uat.gateway.example");
        values.put("server_port", "443");
        values.put("http_timeout", "15000");
        values.put("sign_method", "yd_md5");
        values.put("develop_mode", "true");

        CommonConfig.setHttpServerUrl("https://uat.gateway.example:443/gateway/interface");
        CommonConfig.setUserAgentId("capp");

        return values;
    }

}
