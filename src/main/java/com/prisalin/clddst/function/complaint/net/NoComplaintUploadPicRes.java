package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 上传照片响应
 *
 */
public class NoComplaintUploadPicRes extends YDPPubResponse<YDPBaseResponse> {
}
