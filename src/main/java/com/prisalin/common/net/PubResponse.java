package com.prisalin.common.net;

/**
 * The other version's name for the reply; it is the same reply as YDPPubResponse.
 */
public class PubResponse<T> extends YDPPubResponse<T>
{
}
