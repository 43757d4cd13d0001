/*
 * Maps the current environment setting to a host, a port and an app id, each switch keyed on the
 * environment's toString() with cases PRO, UAT and DEV; any other value falls to a default of an
 * empty string or port 0.
 */
package com.prisalin.clddst.common.manager;

import com.prisalin.clddst.common.config.Config;

/**
 * Host, port and platform app id, chosen by the configured environment.
 */
public class PlatformIdManager {

    static String getHost(){
        switch (Config.currentEnvironment.toString()){
            case "PRO":
                return "api.service.example";
            case "UAT":
                return "uat.service.example";
            case "DEV":
                return "10.19.150.150";
            default:
                return "";
        }
    }

    static int getPort(){
        // PRO and UAT share port 443, while DEV uses its own port.
        switch (Config.currentEnvironment.toString()){
            case "PRO":
                return 443;
            case "UAT":
                return 443;
            case "DEV":
                return 38861;
            default:
                return 0;
        }
    }

    public static String getNewPlaFromAPPID(){
        // UAT and DEV return the same app id, so only PRO differs.
        switch (Config.currentEnvironment.toString()){
            case "PRO":
                return "YOUR_PRO_APP_ID";
            case "UAT":
                return "YOUR_TEST_APP_ID";
            case "DEV":
                return "YOUR_TEST_APP_ID";
            default:
                return "";
        }
    }
}
