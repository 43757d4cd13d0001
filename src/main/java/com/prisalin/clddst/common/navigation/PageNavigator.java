package com.prisalin.clddst.common.navigation;

import com.prisalin.clddst.common.manager.ActivityNavigator;

/**
 * The other version's name for ActivityNavigator.
 */
public class PageNavigator extends ActivityNavigator {
}
