/*
 * Three scan modes, each a fixed pair of flags: isCurrent says the result goes to the field that
 * was tapped rather than another one, and isFull says it is entered automatically instead of just
 * filled in.
 */
package com.prisalin.clddst.common.app;

/**
 * 扫描类型：
 * 当前点击输入框扫描===自动输入   Scan_InCurrent_FULL
 * 当前输入框扫描===填入当前框内   Scan_InCurrent_HALF
 * 到其他输入框扫描===自动输入   Scan_ToOther_FULL
 */
public enum ZBarScanType {
    //当前点击输入框扫描===自动输入
    Scan_InCurrent_FULL(true, true),
    //到其他输入框扫描===自动输入
    Scan_ToOther_FULL(false, true),
    //当前输入框扫描===填入当前框内
    Scan_InCurrent_HALF(true, false);

    private boolean isCurrent = false;
    private boolean isFull = false;

    ZBarScanType(boolean isCurrent, boolean isFull) {
        this.isCurrent = isCurrent;
        this.isFull = isFull;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isFull() {
        return isFull;
    }
}
