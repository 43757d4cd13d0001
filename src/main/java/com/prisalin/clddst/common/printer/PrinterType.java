/*
 * Sorts a device name into a printer type by substring checks, tested in order so the first match
 * wins.
 */
package com.prisalin.clddst.common.printer;

public enum PrinterType {
    XBYPC,
    XBYMB,
    HaoShun,
    Other;

    public static PrinterType getType(String deviceName){
        // A null name yields null rather than Other.
        if(deviceName == null) return null;
        if(deviceName.contains("BTP") || deviceName.contains("Dual")) return XBYMB;
        if(deviceName.contains("SNBC")) return XBYPC;
        if(deviceName.contains("L31")) return HaoShun;
        return Other;
    }
}
