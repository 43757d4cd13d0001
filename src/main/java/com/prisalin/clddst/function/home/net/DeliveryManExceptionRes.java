package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 骑手异常
 */
public class DeliveryManExceptionRes extends PubResponse<BaseResponse> {

}
