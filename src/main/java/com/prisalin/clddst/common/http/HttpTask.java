package com.prisalin.clddst.common.http;

import com.prisalin.clddst.common.net.SecureHttpTask;

/**
 * The other version's name for SecureHttpTask.
 */
public abstract class HttpTask<T, M> extends SecureHttpTask<T, M> {
}
