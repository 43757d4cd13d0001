// Stand-in for the RePlugin settings com.qihoo360.replugin.RePluginConfig.
package com.qihoo360.replugin;

public class RePluginConfig {

    private boolean useHostClassIfNotFound = true;
    private boolean verifySign = false;
    private RePluginEventCallbacks eventCallbacks;
    private RePluginCallbacks callbacks;

    public void setUseHostClassIfNotFound(boolean useHostClassIfNotFound) {
        this.useHostClassIfNotFound = useHostClassIfNotFound;
    }

    public void setVerifySign(boolean verifySign) {
        this.verifySign = verifySign;
    }

    public void setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
    }

    public void setCallbacks(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public RePluginCallbacks getCallbacks() {
        return callbacks;
    }
}
