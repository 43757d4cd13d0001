package com.prisalin.clddst.common.manager;

/**
 * Another name for AppDataManager, used by the withdraw screen: the same stored user and
 * preferences.
 */
public class SessionManager extends AppDataManager {
}
