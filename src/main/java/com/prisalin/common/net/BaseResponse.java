package com.prisalin.common.net;

/**
 * The other version's name for the reply body; it is the same body as YDPBaseResponse.
 */
public class BaseResponse<T> extends YDPBaseResponse<T>
{
}
