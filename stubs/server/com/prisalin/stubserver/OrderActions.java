// Stand-in back end for the app (stub server): the actions of the order jobs (order lists and counts, grab, pick up, deliver, cancel, exception, details, location upload).
package com.prisalin.stubserver;

final class OrderActions {

    private OrderActions() {
    }

    static void register(Actions actions) {
    }
}
