package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 第三方上传失败/待上传运单分页查询请求
 */
public class UploadFailReq extends BaseRequest<UploadFailReq.Request> {

    /**
     * The same fields as YDPUploadFailReqs.Request.
     */
    public static class Request extends YDPUploadFailReqs.Request {
    }
}
