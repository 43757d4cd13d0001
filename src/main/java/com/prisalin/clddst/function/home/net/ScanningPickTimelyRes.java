package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Reply to a scan pick-up; only its result flag and remark are read.
 */
public class ScanningPickTimelyRes extends PubResponse<BaseResponse> {
}
