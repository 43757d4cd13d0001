/*
 * Builds a WeChat Pay PayReq from the server's recharge response. It copies the app id, partner
 * id, prepay id, nonce, timestamp and the getSing signature, and fixes the package value to
 * "Sign=WXPay". It also offers a random nonce generator.
 */
package com.prisalin.clddst.function.pay.wechat;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeWXRes;
import com.prisalin.common.utils.MD5Utils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.Random;

public class WxPayUtils {
    public static PayReq genPayReq(YDPAccountRechargeWXRes.Response mResponse) {
        PayReq request = new PayReq();
        if (mResponse != null) {
            //微信appid
            request.appId = mResponse.getAppid();
            //微信分配的商户号
            request.partnerId = mResponse.getPartnerid();
            //微信返回的支付交易会话ID
            request.prepayId = mResponse.getPrepayid();
            request.packageValue = "Sign=WXPay";
        } else {
            YDPUIUtils.showToastSafe("prepayId为空");
            return request;
        }
        //随机字符串
        request.nonceStr = mResponse.getNoncestr();
        //时间戳
        request.timeStamp = mResponse.getTimestamp();
        //签名来自服务器返回
        request.sign = mResponse.getSing();

        return request;
    }

    //获取随机串
    public static String getNonceStr(){
        Random random = new Random();
        // Hashes the decimal text of a random integer from 0 to 9999; for example, 42 becomes the
        // bytes of "42" before MD5.
        byte[] newBytes = String.valueOf(random.nextInt(10000)).getBytes();
        return MD5Utils.getMd5(newBytes);
    }
}
