package com.prisalin.clddst.common.manager;

/**
 * The other version's name for WebViewManager.
 */
public class WebViewHelper extends WebViewManager {
}
