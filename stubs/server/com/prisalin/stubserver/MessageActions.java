// Stand-in back end for the app (stub server): the actions of the sign-in, work summary, search, knight card and web page jobs.
package com.prisalin.stubserver;

final class MessageActions {

    private MessageActions() {
    }

    static void register(Actions actions) {
    }
}
