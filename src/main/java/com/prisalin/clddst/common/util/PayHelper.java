package com.prisalin.clddst.common.util;

import android.app.Activity;

import com.prisalin.clddst.common.manager.PaymentManager;

/**
 * The other version's name for PaymentManager (Alipay and WeChat payment).
 */
public class PayHelper extends PaymentManager {

    public PayHelper(Activity activity) {
        super(activity);
    }
}
