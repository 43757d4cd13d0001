package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 移除运单响应; only the envelope is read.
 */
public class UploadFailRemoveRes extends PubResponse<BaseResponse> {
}
