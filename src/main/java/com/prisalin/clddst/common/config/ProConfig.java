/*
 * Supplies the production settings used when the new gateway is off, with develop_mode set to
 * false. It fills and returns a shared static map, and it sets CommonConfig's server URL and user
 * agent id to match.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.common.config.CommonConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 生产环境应用常量配置类
 */
public class ProConfig {
    public static Map<String, String> values = new HashMap<String, String>();

    public static Map<String, String> getProConfig() {
        values.put("http_server_url", "https://app.courier.example/appserver/interface.do");//生产主机地址
        values.put("http_server_db_url", "https://app.courier.example/appstore/upload");
        values.put("server_ip_dn", "app.courier.example");//生产主机域名
        values.put("server_port", "65156");
        values.put("http_timeout", "15000");
        values.put("sign_method", "yd_md5");
        values.put("develop_mode", "false");
        // Only the two production classes add this key, so in other environments getValue returns
        // null for it.
        values.put("url_member_special", "https://www.member.example/mobile/index.php?act=login&op=app_login&token=");

        CommonConfig.setHttpServerUrl("https://app.courier.example/appserver/interface.do");
        CommonConfig.setUserAgentId("capp");

        return ProConfig.values;
    }
}
