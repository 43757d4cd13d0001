/*
 * Receives a scan outcome: success flag, decoded text, upload flag.
 */
package com.prisalin.clddst.common.scan2;

public interface ScanCallback {

    void scanResult(boolean success, String result, boolean needUpload);

}
