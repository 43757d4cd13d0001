package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 移除第三方上传失败运单请求
 */
public class UploadFailRemoveReq extends BaseRequest<UploadFailRemoveReq.Request> {

    /**
     * The same fields as YDPUploadFailRemoveReqs.Request.
     */
    public static class Request extends YDPUploadFailRemoveReqs.Request {
    }
}
