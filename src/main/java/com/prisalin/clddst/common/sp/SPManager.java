package com.prisalin.clddst.common.sp;

import com.prisalin.clddst.common.manager.AppDataManager;

/**
 * Another name for AppDataManager, used by the user-info screen: the same stored user and
 * preferences.
 */
public class SPManager extends AppDataManager {
}
