package com.prisalin.clddst.common.manager;

/**
 * The other version's name for AppDataManager: the same stored user and preferences.
 */
public class UserManager extends AppDataManager {
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }
}
