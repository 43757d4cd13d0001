/*
 * Runs Alipay authorisation and payment and WeChat payment for one Activity. For Alipay payment,
 * payByAli picks a backend request: a deposit order when amount is null, an account recharge
 * otherwise. Each request's success callback stores the returned signed order string in orderSign
 * and calls startAlipayPay, which runs PayTask on a worker thread. On status "9000" that handler
 * posts two refresh events, opens the recharge-success screen and calls paySuccess; otherwise it
 * calls payFailed, and in both cases it finishes the activity. WeChat payment only builds and
 * sends a PayReq, and decodeXml is a separate helper that flattens a flat XML reply into a map.
 */
package com.prisalin.clddst.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeReq;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeRes;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeWXRes;
import com.prisalin.clddst.function.accountcenter.net.YDPOrderInfoReq;
import com.prisalin.clddst.function.accountcenter.net.YDPOrderInfoRes;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.pay.wechat.WxPayUtils;
import com.prisalin.clddst.function.pay.alipay.AuthResult;
import com.prisalin.clddst.function.pay.alipay.PayResult;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeSuccessActivity;
import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import de.greenrobot.event.EventBus;

public class PaymentManager
{
    private Activity activity;
    /**
     * Taken once in the constructor; it is the object AppDataManager.getUser reuses, so later
     * getUser calls can change its fields. Its ids fill both backend requests.
     */
    public LoginUser user;
    private String tag = getClass().getSimpleName();
    private IWXAPI wxApi;
    /**
     * Stored by payByAli and used only when the Alipay result arrives, after the backend request
     * and the payment have both finished.
     */
    private PayCallback payCallback;
    /**
     * payByAli replaces it only with a non-null value, so after a deposit call it still holds the
     * last recharge amount (or null), and that value goes into the success screen's "money" extra.
     */
    private String amount;

    public interface PayCallback
    {
        void paySuccess(PayResult payResult);
        void payFailed(PayResult payResult);
    }

    public interface AuthCallback
    {
        void authSuccess(AuthResult authResult);
        void authFailed(AuthResult authResult);
    }

    public PaymentManager(Activity activity)
    {
        this.activity = activity;
        user = AppDataManager.getInstance().getUser();
    }

    /**
     * Runs AuthTask with the fixed authInfo below on the AsyncTask worker thread, then reports to
     * callback on the main thread through onPostExecute.
     */
    public void authByAli(PaymentManager.AuthCallback callback)
    {
        String authInfo = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=ALIPAY_APP_ID&biz_content=%7B%22body%22%3A%22%E6%88%91%E6%98%AF%E6%B5%8B%E8%AF%95%E6%95%B0%E6%8D%AE%22%2C%22out_trade_no%22%3A%221234567890%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22App%E6%94%AF%E4%BB%98%E6%B5%8B%E8%AF%95Java%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%22222%22%7D&charset=utf-8&format=json&method=alipay.trade.app.pay"
                + "&sign=\""
                + "UQVb77ooa%2ByXGHnmOQfhWOfWfYufPjh%2FnlcMHyCP%2FztHFi2638tJEeVRDuiyfQl4k092s96TaCEIIUf8eD59KIfhLtKEWXrluTLAabHp2g9GV1GdgnPx91r2iW1pJkJTIqVZscnmF3aXrhua3dv2dOInFKjHYuG6M5%2FBAIm746%2BzCOyK1QKd6L%2FUCwpOTEJQWteLYlyoWKOFsaRbJD4cYklwFRqGvnyiRFEU4NicIfi9v59uFWyNaGj0UBHzLfEi4H9U8syHnB2CKCGow0gNL9VSeqOzYSDcaTHJhOYObRmvPZM0VBcaQLdZygho6TBJ9mmYMUvVGtDB7m5cb2gQow%3D%3D"
                + "\"&sign_type=\"RSA2\"";

        new AsyncTask<Object, Object, String>() {
            /**
             * 在后台执行
             * @param params params
             * @return  授权结果
             */
            @Override
            protected String doInBackground(Object... params) {
                return doAuth(params);
            }

            /**
             * 授权完成后根据结果调用回调函数
             * @param result result
             */
            @Override
            protected void onPostExecute(String result) {
                onAuthResult(result);
            }

            /**
             * 授权
             * @param params  []
             * @return  授权结果
             */
            protected String doAuth(Object... params) {
                return new AuthTask(activity).auth(authInfo,true);
            }

            /**
             * 授权完成后根据结果调用回调函数
             * @param result 授权结果
             */
            protected void onAuthResult(String result) {
                super.onPostExecute(result);
                AuthResult authResult = new AuthResult(result);
                // Both checks must pass: resultStatus "9000" with a resultCode other than "200"
                // still goes to authFailed.
                if (YDPStringUtils.equals(authResult.getResultStatus(),"9000") &&
                        YDPStringUtils.equals(authResult.getResultCode(),"200")) {
                    YDPUIUtils.showToastDebug("授权成功");
                    callback.authSuccess(authResult);

                } else {
                    YDPUIUtils.showToastDebug("授权失败");
                    callback.authFailed(authResult);
                }
            }
        }.execute();

    }


    /**
     * A null amount sends the deposit order request; any other value, even "", sends an account
     * recharge for that amount.
     */
    public void payByAli(PayCallback payCallback, String amount) {
        this.payCallback = payCallback;
        if (null != amount) {
            this.amount = amount;
        }
        if (null == amount) {
            //发送支付请求，请求阿里订单签名
            requestDepositOrder();
        } else {
            getAccountRechargeByHttp(amount);//账户充值
        }
    }

    /**
     * Written by either backend success callback just before startAlipayPay reads it.
     */
    private String orderSign = "";
    public SecureHttpTask<YDPOrderInfoReq,YDPOrderInfoRes> orderInfoCallback =
            new SecureHttpTask<YDPOrderInfoReq, YDPOrderInfoRes>() {
        @Override
        public void onTrueMsg(YDPOrderInfoReq request, YDPOrderInfoRes response) {
            YDPBaseResponse<YDPOrderInfoRes.Response> body = response.getBody();
            YDPOrderInfoRes.Response data = body.getData();
            // A code of "-1" shows the server remark and stops, even when data is present.
            if (body.getCode().equals("-1")) {
                YDPUIUtils.showToastSafe(body.getRemark());
                return;
            }
            if (data == null) {
                YDPUIUtils.showToastSafe("订单信息为空");
                return;
            }

            // This string is passed as the order to PayTask.payV2.
            orderSign = data.getSing();
            startAlipayPay();
        }

        @Override
        public void onFalseMsg(YDPOrderInfoReq request,YDPOrderInfoRes response) {
            LogUtils.i(TAG, response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String errTips) {
            super.onErrorMsg(errTips);
            LogUtils.i(TAG, errTips.toString());
        }
    };

    /**
     * 请求阿里支付订单信息
     */
    private void requestDepositOrder() {
        // The deposit request carries only the user's ids and phone; no amount is sent.
        YDPOrderInfoReq request = new YDPOrderInfoReq();
        YDPOrderInfoReq.Request content = new YDPOrderInfoReq.Request();
        content.setDeliveryManId(user.getDeliveryManId());
        content.setDeliveryId(user.getDeliveryId());
        content.setPhone(user.getPhone());
        request.setData(content);
        request.setAction("capp.deliveryManDeposit.deliveryManDeposit");
        request.setVersion("V1.0");
        // The dialog is attached to the activity before the request is posted.
        orderInfoCallback.initDialog(activity);
        orderInfoCallback.postStringAsync(request, true);
    }

    public SecureHttpTask<YDPAccountRechargeReq,YDPAccountRechargeRes> accountRechargeCallback =
            new SecureHttpTask<YDPAccountRechargeReq, YDPAccountRechargeRes>() {
        @Override
        public void onTrueMsg(YDPAccountRechargeReq request, YDPAccountRechargeRes response) {

            // A null data body shows a toast and stops, so no payment starts.
            YDPAccountRechargeRes.Response data = response.getBody().getData();
            if (data == null) {
                YDPUIUtils.showToastSafe("订单信息为空");
                return;
            }
            orderSign = data.getSing();

            startAlipayPay();
        }

        @Override
        public void onFalseMsg(YDPAccountRechargeReq request,YDPAccountRechargeRes response) {
            LogUtils.i(TAG,response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String errTips) {
            super.onErrorMsg(errTips);
        }
    };

    /**
     * 账户充值
     */
    public void getAccountRechargeByHttp(String amount) {
        YDPAccountRechargeReq request = new YDPAccountRechargeReq();
        YDPAccountRechargeReq.Request content = new YDPAccountRechargeReq.Request();
        content.setDeliveryManId(user.getDeliveryManId());
        content.setDeliveryId(user.getDeliveryId());
        content.setPhone(user.getPhone());
        content.setAmount(amount);
        request.setData(content);
        request.setAction("capp.deliveryManAccount.deliveryManAccountPay");
        request.setVersion("V1.0");
        accountRechargeCallback.initDialog(activity);
        accountRechargeCallback.postStringAsync(request, true);
    }


    /**
     * 启动阿里支付
     */
    private void startAlipayPay() {
        // The payment call runs in doInBackground and the result is handled in onPostExecute on
        // the main thread, where the activity can be started and finished.
        new AsyncTask<Object, Object, Map<String,String>>() {
            /**
             * 在后台执行
             * @param params params
             * @return  支付结果
             */
            @Override
            protected Map<String,String> doInBackground(Object... params) {
                return doPay(params);
            }

            /**
             * 支付完成后根据结果调用回调函数
             * @param result result
             */
            @Override
            protected void onPostExecute(Map<String,String> result) {
                onPayResult(result);
            }

            /**
             * 支付
             * @param params  []
             * @return  支付结果
             */
            protected Map<String,String> doPay(Object... params) {
                return new PayTask(activity).payV2(orderSign,true);
            }

            /**
             * 支付完成后根据结果调用回调函数
             * @param result 支付结果
             */
            protected void onPayResult(Map<String,String> result) {
                super.onPostExecute(result);
                PayResult payResult = new PayResult(result);
                payResult.getResult();// 同步返回需要验证的信息
                // 判断resultStatus 为9000则代表支付成功
                if (YDPStringUtils.equals(payResult.getResultStatus(),"9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    YDPUIUtils.showToastDebug("支付成功");
                    // Both events carry the value 1 and are posted to the default EventBus before
                    // the success screen opens.
                    EventBus.getDefault().post(new CardItem<>("accountquery", 1));
                    EventBus.getDefault().post(new CardItem<>("depositquery", 1));
                    Intent intent = new Intent(activity, YDPRechargeSuccessActivity.class);
                    intent.putExtra("money", amount);
                    activity.startActivity(intent);
                    payCallback.paySuccess(payResult);
                } else {
                    YDPUIUtils.showToastDebug("支付失败");
                    payCallback.payFailed(payResult);
                }
                // Runs in both branches, so the activity closes whether payment succeeded or
                // failed.
                activity.finish();
            }
        }.execute();
    }


    /**
     * Unlike payByAli, nothing here stores a callback, opens a result screen or finishes the
     * activity.
     */
    public void payByWePay(YDPAccountRechargeWXRes.Response data) {
        final PayReq req = WxPayUtils.genPayReq(data);
        sendWeChatPay(req);
    }

    private void sendWeChatPay(final PayReq req) {
        // A new API object is made on each call, and registerApp runs before sendReq.
        wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID");
        wxApi.registerApp("WX_APP_ID");
        wxApi.sendReq(req);
    }

    /**
     * 解析服务器端返回的xml
     *
     * @param xml
     * @return 返回一个Map<String, String>对象
     */
    public Map<String, String> decodeXml(String xml) {
        // Maps each start tag except "xml" to its text, so "<xml><a>1</a><b>2</b></xml>" gives
        // {a=1, b=2}. A repeated tag keeps its last value, and a tag holding child tags makes
        // nextText throw, so the whole call returns null.
        try {
            Map<String, String> map = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int evtType = parser.getEventType();
            // 循环读取xml节点数据
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // Read before the switch; for START_DOCUMENT the name is null and is not used.
                String nodeName = parser.getName();
                switch (evtType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if(!"xml".equals(nodeName)) {// 排除<xml>节点
                            // nextText leaves the parser on the matching end tag, so the next()
                            // below moves past it.
                            map.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                evtType = parser.next();
            }
            return map;
        } catch (Exception e) {
            // Any failure returns null instead of the partial map built so far.
            Log.e("PaymentManager", "----"+e.toString());
        }
        return null;
    }
}
