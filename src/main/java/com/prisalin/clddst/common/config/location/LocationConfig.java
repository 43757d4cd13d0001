package com.prisalin.clddst.common.config.location;

/**
 * The courier's last known position and how many times each distance warning has been shown in
 * this run of the app (the grab screens show each warning at most twice).
 */
public class LocationConfig {
    public static double latitude;
    public static double longitude;

    public static int farOrderTipCount;
    public static int nearOrderTipCount;
    public static int farDistanceTipCount;
    public static int farGrabTipCount;
    public static int grabTipCount;
    public static int normalTipCount;
    public static int robOrderTipCount;
    public static int robTipCount;
    public static int farWarningCount;
    public static int nearWarningCount;
}
