/*
 * Lets the user pay the deposit still due, shown as the required amount minus the amount already
 * paid. Both amounts arrive as Intent extras from the deposit screen. The WeChat option first asks
 * the server for payment data built from the logged-in user's ids and phone, and the success
 * callback hands that data to PaymentManager.payByWePay. The Alipay option calls
 * PaymentManager.payByAli directly, with a callback and a null second argument. Nothing here
 * queries the amounts again, so the figures stay as they were when the screen opened.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.PaymentManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.pay.alipay.PayResult;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountDepositWXReq;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeWXRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * description :预存抵押金
 */

public class YDPIDepositRechargeActivity extends BaseActivity {
    //微信充值
    private TextView wechatButton;
    //支付宝充值
    private TextView alipayButton;
    //当前抵押金
    private TextView currentDepositText;
    //抵押金要求
    private double requiredDeposit;
    //已交抵押金
    private double paidDeposit;
    //欠缴抵押金
    private double remainingDeposit;
    //欠缴抵押金提示
    private TextView remainingText;
    //登录用户信息
    private LoginUser user;

    /**
     * Dispatches on view id between the two payment buttons bound in initView; other ids fall
     * through to default.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //微信充值
                case R.id.tv_WeChat_recharge:
                    //跳转微信充值界面
                    getAccountWXInfoHttp();
                    break;
                //支付宝充值
                case R.id.tv_alipay_recharge:
                    //支付宝充值
                    PaymentManager paymentManager = new PaymentManager(mContext);
                    paymentManager.payByAli(new PaymentManager.PayCallback() {
                        @Override
                        public void payFailed(PayResult payResult) {

                        }

                        @Override
                        public void paySuccess(PayResult payResult) {

                        }
                    }, null);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void init() {
        super.init();
        // The user is cached for getAccountWXInfoHttp, which reads its delivery man id, delivery
        // id and phone.
        user = AppDataManager.getInstance().getUser();
        setContentView(R.layout.activity_i_deposit_recharge);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.i_deposit));
        initStatusBarBackground(R.color.bg_blue);
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this,R.color.bg_white));
        mActionBarManager.setTabBackground(R.color.bg_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
    }

    @Override
    protected void initView() {
        super.initView();
        wechatButton = (TextView) findViewById(R.id.tv_WeChat_recharge);
        wechatButton.setOnClickListener(clickListener);
        alipayButton = (TextView) findViewById(R.id.tv_alipay_recharge);
        alipayButton.setOnClickListener(clickListener);
        currentDepositText = (TextView) findViewById(R.id.current_deposit);
        remainingText = (TextView) findViewById(R.id.tv_deposit_due);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取要求押金与当前押金
        requiredDeposit = getIntent().getDoubleExtra("amountConfig",0.0);
        paidDeposit = getIntent().getDoubleExtra("amount",0.0);

        // The text views are used right after super.onCreate, so initView must already have bound
        // them by this point.
        currentDepositText.setText(""+paidDeposit);

        // Example: amountConfig 500 and amount 200 give 300.0 due. The deposit screen opens this
        // one only when the deposit is below the requirement, so the difference shown there is
        // positive.
        remainingDeposit = requiredDeposit-paidDeposit;
        remainingText.setText(""+remainingDeposit);
    }

    /**
     * 请求获取抵押金微信信息
     */
    public void getAccountWXInfoHttp(){
        YDPAccountDepositWXReq req = new YDPAccountDepositWXReq();
        YDPAccountDepositWXReq.Request request = new YDPAccountDepositWXReq.Request();
        // All three user fields go into the request without an emptiness check, unlike the deposit
        // query, which is skipped when its id is empty.
        request.setDeliveryManId((user.getDeliveryManId()));
        request.setDeliveryId(user.getDeliveryId());
        request.setPhone(user.getPhone());
        req.setData(request);
        req.setAction("capp.deliveryManDeposit.deliveryManDepositWx");
        req.setVersion("V1.0");
        // The dialog is bound to this activity before the async post, and this one callback field
        // serves every WeChat tap.
        wxCallback.initDialog(this);
        wxCallback.postStringAsync(req,true);
    }
    /**
     * 微信信息请求返回
     */
    public SecureHttpTask wxCallback = new SecureHttpTask<YDPAccountDepositWXReq, YDPAccountRechargeWXRes>(){
        @Override
        public void onTrueMsg(YDPAccountDepositWXReq request, YDPAccountRechargeWXRes response) {
            YDPAccountRechargeWXRes.Response data = response.getBody().getData();
            // Without payment data the callback returns with no message, so the user sees neither
            // a payment nor an error.
            if (data == null) {
                return;
            }

            PaymentManager paymentManager = new PaymentManager(mContext);
            data.getSing();
            // The whole response data object goes to the WeChat payment call.
            paymentManager.payByWePay(data);
        }

        @Override
        public void onFalseMsg(YDPAccountDepositWXReq request, YDPAccountRechargeWXRes response) {
            LogUtils.i(TAG,response.toString());
            // A server rejection shows its remark as a toast and starts no payment.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            // Transport errors keep the base handling and only add a log line.
            super.onErrorMsg(msg);
            LogUtils.i(TAG,msg.toString());
        }
    };
}
