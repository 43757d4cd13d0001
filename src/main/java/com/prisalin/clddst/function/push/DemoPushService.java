/*
 * Registers the push SDK's service under the app's own class, unchanged.
 */
package com.prisalin.clddst.function.push;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {

    public DemoPushService() {
    }

}
