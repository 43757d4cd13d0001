package com.prisalin.clddst.function.home.bean;

/**
 * The network chooser's list entry; the same branch data as NetworkInfo.
 */
public class NetworkItem extends NetworkInfo {
}
