// Stand-in for the Getui push SDK's command result com.igexin.sdk.message.GTCmdMessage (the push SDK
// makes it; no push server is reached here, so none arrives).
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
