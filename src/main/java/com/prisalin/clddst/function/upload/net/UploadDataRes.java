package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 运单上传响应; only the envelope is read.
 */
public class UploadDataRes extends PubResponse<BaseResponse> {
}
