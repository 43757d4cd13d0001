package com.prisalin.clddst.common.manager;

/**
 * The other version's name for EncryptManager.
 */
public class EncryptHelper {

    public static EncryptManager getInstance() {
        return EncryptManager.getInstance();
    }
}
