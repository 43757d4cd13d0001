// Stand-in back end for the app (stub server): the actions of the express dispatch jobs (骑士速递: dispatch list, scanning, batch delivery, upload and failed records, collect points, networks, logistics trail).
package com.prisalin.stubserver;

final class ExpressActions {

    private ExpressActions() {
    }

    static void register(Actions actions) {
    }
}
