package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 获取用户信息 request
 */
public class UserInfoReq extends BaseRequest {

}
