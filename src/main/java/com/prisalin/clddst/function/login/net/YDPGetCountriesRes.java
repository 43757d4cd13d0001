package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <p>
 * 功能： 获取国家列表返回类
 * <p>
 */

public class YDPGetCountriesRes extends YDPPubResponse<YDPBaseResponse<String>> {


}
