/*
 * Fills a shared static map with the UAT app-server address, port, timeout, signing method and
 * develop flag. It sets CommonConfig's server URL and user agent id to match, then returns that
 * same map.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.common.config.CommonConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试环境应用配置常量
 */
public class UatConfig {

    public static Map<String, String> values = new HashMap<String, String>();

    public static Map<String, String> getUatConfig() {
        values.put("http_server_url", "http://uat.appserver.example:16120/appserver/interface.do");
        values.put("http_server_db_url", "https://apptest.store.example/appstore/upload");
        values.put("server_ip_dn", "uat.appserver.example");
        values.put("server_port", "16120");
        values.put("http_timeout", "15000");
        values.put("sign_method", "yd_md5");
        values.put("develop_mode", "true");

        CommonConfig.setHttpServerUrl("http://uat.appserver.example:16120/appserver/interface.do");
        CommonConfig.setUserAgentId("capp");

        return values;
    }

}
