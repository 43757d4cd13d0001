package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 取消配送
 */
public class DeliveryManCancelRes extends PubResponse<BaseResponse> {

}
