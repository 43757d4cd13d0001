// Stand-in back end for the app (stub server): the work one action does on the state.
package com.prisalin.stubserver;

public interface Action {

    Reply handle(Call call);
}
