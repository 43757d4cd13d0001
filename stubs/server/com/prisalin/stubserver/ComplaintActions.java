// Stand-in back end for the app (stub server): the actions of the complaint centre jobs (counts, lists, details, appeal).
package com.prisalin.stubserver;

final class ComplaintActions {

    private ComplaintActions() {
    }

    static void register(Actions actions) {
    }
}
