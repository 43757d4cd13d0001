// Stand-in back end for the app (stub server): the actions of the 派件 tab's jobs (price accounting, payment, e-waybills and their printing, print settings, receiver).
package com.prisalin.stubserver;

final class WaybillActions {

    private WaybillActions() {
    }

    static void register(Actions actions) {
    }
}
