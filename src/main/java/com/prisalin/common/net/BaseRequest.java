package com.prisalin.common.net;

/**
 * The other version's name for the request; it is the same request as YDPBaseRequest.
 */
public class BaseRequest<T> extends YDPBaseRequest<T>
{
}
