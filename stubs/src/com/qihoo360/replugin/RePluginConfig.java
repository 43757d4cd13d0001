// Stand-in for the RePlugin settings com.qihoo360.replugin.RePluginConfig. Only the host callbacks
// are used; no plugin is ever installed, so the other settings have no effect.
package com.qihoo360.replugin;

public class RePluginConfig {

    private RePluginCallbacks callbacks;

    public void setUseHostClassIfNotFound(boolean useHostClassIfNotFound) {
    }

    public void setVerifySign(boolean verifySign) {
    }

    public void setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
    }

    public void setCallbacks(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public RePluginCallbacks getCallbacks() {
        return callbacks;
    }
}
