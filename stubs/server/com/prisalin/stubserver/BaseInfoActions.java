// Stand-in back end for the app (stub server): the actions of what many screens ask before they let a courier on (base info and statuses, unit, work status, grab check, e-waybill print type, terminal binding, app version).
package com.prisalin.stubserver;

final class BaseInfoActions {

    private BaseInfoActions() {
    }

    static void register(Actions actions) {
    }
}
