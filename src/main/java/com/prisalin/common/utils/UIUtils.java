package com.prisalin.common.utils;

/**
 * 旧版页面使用的 UI 工具，与 YDPUIUtils 相同
 */
public class UIUtils extends YDPUIUtils {
}
