/*
 * Holds the selected environment, that environment's web-page URLs, and the key/value map taken
 * from one of the per-environment config classes. initConfig picks the map from
 * SecureHttpTask.useNewGateway and currentEnvironment, then sets the URLs through
 * switchEnvironment, then applies an optional server override from a system property. getValue
 * reads the chosen map afterwards. All state is static and shared, so currentEnvironment must be
 * set before initConfig runs.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.common.config.CommonConfig;

import java.util.Map;

/**
 * 管理应用所有配置项,注意环境切换
 */
public class Config {

    public static boolean debugEnabled = true;
    public static boolean debugBuild = false;
    /**
     * These starting values are replaced by switchEnvironment when initConfig runs.
     */
    public static String environmentName = "PRO_ENVIRONMENT";
    public static String collegeUrl = "http://10.18.61.33:8080/clouds/platform/app/knight/college/index?";
    public static String invitationCodeUrl = "http://dev.portal.example/knightApp.html#/invitationCode/myCode?";
    public static String registerUrl = "http://dev.portal.example/clouds/platform/registered";
    public static String knightInfoUrl = "http://dev.portal.example/clouds/platform/app/knight/info/index?";
    public static String accountCenterUrl = "http://10.18.61.33:8080/clouds/platform/app/account/center/index?";
    public static String helpCenterUrl = "http://10.18.61.33:8080/clouds/platform/app/knight/helpCenter/index?";
    public static String newsCenterUrl = "http://uat.portal.example/cloudhts/newsCenter/index?";
    public static String accountMethodUrl = "http://uat.portal.example/dist_kapp/index.html#/accountCenter/method";
    public static String suggestionUrl = "http://uat.portal.example/dist_kapp/index.html#/helpCenter/suggestion?";
    /**
     * Refers to the static map owned by the chosen per-environment class, so a write here, such as
     * the server override, also changes that class's map.
     */
    public static Map<String, String> configMap;
    /**
     * Read by initConfig to choose both the map and the URLs, so it must be set before that call.
     */
    public static environment currentEnvironment = environment.PRO;

    //切换环境
    public static void switchEnvironment(environment env) {
        // Each case assigns all ten fields, so the result does not depend on which environment was
        // active before.
        switch (env) {
            case DEV:
                environmentName = "DEV_ENVIRONMENT";
                collegeUrl = "http://10.18.61.33:8080/clouds/platform/app/knight/college/index?";
                invitationCodeUrl = "http://dev.portal.example/knightApp.html#/invitationCode/myCode?";
                registerUrl = "http://dev.portal.example/clouds/platform/registered";
                knightInfoUrl = "http://dev.portal.example/clouds/platform/app/knight/info/index?";
                accountCenterUrl = "http://10.18.61.33:8080/clouds/platform/app/account/center/index?";
                helpCenterUrl = "http://10.18.61.33:8080/clouds/platform/app/knight/helpCenter/index?";
                newsCenterUrl = "http://uat.portal.example/cloudhts/newsCenter/index?";
                accountMethodUrl = "http://uat.portal.example/dist_kapp/index.html#/accountCenter/method";
                suggestionUrl = "http://uat.portal.example/dist_kapp/index.html#/helpCenter/suggestion?";
                break;
            case UAT:
                environmentName = "UAT_ENVIRONMENT";
                knightInfoUrl = "http://uat.portal.example/dist_kapp/index.html#/accountCenter/agreement?";
                collegeUrl = "http://uat.portal.example/dist_kapp/index.html#/knightCollege/knightCollege-index?";
                accountCenterUrl = "http://uat.portal.example/clouds/platform/app/account/center/index?";
                invitationCodeUrl = "http://uat.portal.example/dist_kapp/index.html#/invitationCode/myCode?";
                registerUrl = "http://uat.portal.example/clouds/platform/registered";
                helpCenterUrl = "http://uat.portal.example/dist_kapp/index.html#/helpCenter/HelpCenter?";
                newsCenterUrl = "http://uat.portal.example/cloudhts/newsCenter/index?";
                accountMethodUrl = "http://uat.portal.example/dist_kapp/index.html#/accountCenter/method";
                suggestionUrl = "http://uat.portal.example/dist_kapp/index.html#/helpCenter/suggestion?";
                break;
            case PRO:
                environmentName = "PRO_ENVIRONMENT";
                collegeUrl = "https://app.courier.example/dist_kapp/index.html#/knightCollege/knightCollege-index?";
                invitationCodeUrl = "https://app.courier.example/dist_kapp/index.html#/invitationCode/myCode?";
                registerUrl = "http://www.courier.example/clouds/platform/registered";
                knightInfoUrl = "https://app.courier.example/dist_kapp/index.html#/accountCenter/agreement";
                accountCenterUrl = "https://www.courier.example/clouds/platform/app/account/center/index?";
                helpCenterUrl = "https://app.courier.example/dist_kapp/index.html#/helpCenter/HelpCenter?";
                newsCenterUrl = "https://h5.courier.example/cloudhts/newsCenter/index?";
                accountMethodUrl = "https://app.courier.example/dist_kapp/index.html#/accountCenter/method";
                suggestionUrl = "https://app.courier.example/dist_kapp/index.html#/helpCenter/suggestion?";
                break;
        }
    }

    /**
     * With the new gateway on, DEV, UAT and PRO use the PhinexDev, PhinexUat and ProServer maps.
     * Otherwise DEV and UAT both use UatConfig and PRO uses ProConfig. Each getter also pushes its
     * own server URL and user agent id into CommonConfig.
     */
    public static void initConfig() {
        // 是否使用网关进行请求
        if (SecureHttpTask.useNewGateway) {
            switch (Config.currentEnvironment) {
                case DEV:
                    configMap = PhinexDevConfig.getPhinexDevConfig();
                    break;
                case UAT:
                    configMap = PhinexUatConfig.getPhinexUatConfig();
                    break;
                case PRO:
                    configMap = ProServerConfig.getProConfig();
                    break;
            }
        } else {
            switch (Config.currentEnvironment) {
                case DEV:
                    configMap = UatConfig.getUatConfig();
                    break;
                case UAT:
                    configMap = UatConfig.getUatConfig();
                    break;
                case PRO:
                    configMap = ProConfig.getProConfig();
                    break;
                default:
                    configMap = DevConfig.getDevConfig();
                    break;
            }
        }
        // Keeps the page URLs on the same environment as the map.
        Config.switchEnvironment(Config.currentEnvironment);
        // The setting clddst.server.url points both gateways at another server.
        String server = System.getProperty("clddst.server.url");
        if (server != null) {
            configMap.put("http_server_url", server);
            CommonConfig.setHttpServerUrl(server);
        }
    }

    /**
     * 获取配置
     */
    public static String getValue(String key) {
        // Before initConfig the map is null and every key reads as an empty string; afterwards a
        // key absent from the map returns null.
        if (configMap != null) {
            return configMap.get(key);
        }
        return "";
    }

    public enum environment {
        DEV, UAT, PRO
    }
}
