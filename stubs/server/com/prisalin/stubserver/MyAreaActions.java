// Stand-in back end for the app (stub server): the actions of the my-area jobs (personal centre, user info, areas, identity, salesman, knight team).
package com.prisalin.stubserver;

final class MyAreaActions {

    private MyAreaActions() {
    }

    static void register(Actions actions) {
    }
}
