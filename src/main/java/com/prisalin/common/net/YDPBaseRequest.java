/*
 * Generic request base that adds nothing to its parent; toString defers to it.
 */
package com.prisalin.common.net;

/**
 * 网络请求base
 * <p/>
 */

public class YDPBaseRequest<T> extends YDPPubRequest<T>
{
    @Override
    public String toString()
    {
        return super.toString();
    }
}
