/*
 * Maps the reported Build.MODEL string to one of three device families, logging the model on each
 * call.
 */
package com.prisalin.clddst.common.app;

import android.os.Build;

import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 机型对象
 */
public enum DeviceType {
    Mobile, I6200S, M7;

    /**
     * 获取当前机型
     */
    public static DeviceType getType() {
        // Mobile is the fallback for any model that neither branch below matches.
        DeviceType type = Mobile;
        String model = Build.MODEL;
        LogUtils.i(DeviceType.class.getSimpleName(), "model:" + model);
        // This branch is tested first: five model names give I6200S, and the else-if lists the
        // i6310, i6200 and M7 names that give M7.
        if (YDPStringUtils.equals(model, "i6200S") || YDPStringUtils.equals(model, "i6300S") //i6200s/i6300s
                || YDPStringUtils.equals(model, "SQ50") || YDPStringUtils.equals(model, "msm8610") || YDPStringUtils.equals(model, "M6")) {
            type = I6200S;
        } else if (!model.equals("") && (YDPStringUtils.equals(model, "i6310") || YDPStringUtils.equals(model, "i6200") || YDPStringUtils.equals(model, "i6200 Series") || YDPStringUtils.equals(model, "M7"))) {//i6310/i6200 系列机器/M7
            type = M7;
        }
        return type;
    }
}
