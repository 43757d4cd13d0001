/*
 * Shows a courier's current deposit and how much is still owed, then starts a deposit top-up by
 * WeChat or Alipay. onCreate reads the configured and paid amounts from intent extras and fills
 * two text views with them and their difference. One click listener dispatches on view id. The
 * WeChat button builds a deposit order request from OrderListActivity.currentUser and posts it,
 * and wxRechargeCallback passes the returned payment data to PayHelper.payByWePay. The Alipay
 * button calls PayHelper.payByAli directly.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.PayHelper;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.pay.alipay.PayResult;
import com.prisalin.clddst.function.accountcenter.net.AccountDepositWXReq;
import com.prisalin.clddst.function.accountcenter.net.AccountRechargeWXRes;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;

/**
 * 描述: 押金充值
 */
public class IDepositRechargeActivity extends BaseActivity {

    private TextView weChatRechargeView;
    private TextView alipayRechargeView;

    private TextView currentDepositView;
    private TextView depositDueView;

    /**
     * Required deposit, taken from the "amountConfig" extra; it is 0 when the extra is missing.
     */
    private double amountConfig;
    /**
     * Deposit already paid, taken from the "amount" extra; it is also 0 when missing.
     */
    private double amount;
    /**
     * Amount still owed, amountConfig minus amount; it goes negative when more than the required
     * deposit has been paid.
     */
    private double depositDifference;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_i_deposit_recharge);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.i_deposit));
        initStatusBarBackground(R.color.bg_blue);
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this, R.color.bg_white));
        mActionBarManager.setTabBackground(R.color.bg_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);

    }

    @Override
    protected void initView() {
        super.initView();

        weChatRechargeView = (TextView) findViewById(R.id.tv_WeChat_recharge);
        weChatRechargeView.setOnClickListener(clickListener);

        alipayRechargeView = (TextView) findViewById(R.id.tv_alipay_recharge);
        alipayRechargeView.setOnClickListener(clickListener);

        currentDepositView = (TextView) findViewById(R.id.current_deposit);
        depositDueView = (TextView) findViewById(R.id.tv_deposit_due);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        amountConfig = getIntent().getDoubleExtra("amountConfig", 0);
        amount = getIntent().getDoubleExtra("amount", 0);

        // These views are found in initView, so this line relies on initView having run during
        // super.onCreate; otherwise currentDepositView would still be null. Concatenating with ""
        // uses Java's double formatting, so 100 shows as "100.0".
        currentDepositView.setText("" + amount);

        // For example, amountConfig 300 and amount 120 give 180.0; with both extras missing the
        // result is 0.0.
        depositDifference = amountConfig - amount;

        depositDueView.setText("" + depositDifference);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both payment views share this listener, so the view id picks the payment path.
            switch (v.getId()) {
                case R.id.tv_WeChat_recharge: //微信充值
                    getAccountWXInfoHttp();
                    break;
                case R.id.tv_alipay_recharge: // 支付宝充值
                    PayHelper alipayHeler = new PayHelper(mContext);
                    // Passes null as the second argument, so this call takes no amount from the
                    // screen.
                    alipayHeler.payByAli(new PayHelper.PayCallback() {
                        @Override
                        public void paySuccess(PayResult result) {

                        }

                        @Override
                        public void payFailed(PayResult result) {

                        }
                    }, null);
                    break;
            }
        }

    };

    /**
     * 描述：充值-获取数据并解析
     */
    public void getAccountWXInfoHttp() {
        // The request carries only the user's ids and phone, no amount, so the server side
        // determines the deposit sum.
        AccountDepositWXReq request = new AccountDepositWXReq();
        AccountDepositWXReq.Request requestAccountInfo = new AccountDepositWXReq.Request();
        // Reads the static OrderListActivity.currentUser, which must already be set when the
        // button is tapped, or this line throws a NullPointerException.
        requestAccountInfo.setDeliveryManId(OrderListActivity.currentUser.getDeliveryManId());
        requestAccountInfo.setDeliveryId(OrderListActivity.currentUser.getDeliveryId());
        requestAccountInfo.setPhone(OrderListActivity.currentUser.getPhone());

        request.setData(requestAccountInfo);
        request.setAction("capp.deliveryManDeposit.deliveryManDepositWx");
        request.setVersion("V1.0");
        // The dialog is bound to this activity before posting, and the reply is handled by the
        // overrides below.
        wxRechargeCallback.initDialog(this);
        wxRechargeCallback.postStringAsync(request, true);
    }

    public HttpCallback wxRechargeCallback = new HttpCallback<AccountDepositWXReq, AccountRechargeWXRes>() {
        @Override
        public void onTrueMsg(AccountDepositWXReq request, AccountRechargeWXRes response) {

            AccountRechargeWXRes.Response wxInfoResponse = response.getBody().getData();
            // When the reply carries no data, no payment is started and the user sees no message.
            if (wxInfoResponse == null) {
                return;
            }
            PayHelper wxHelper = new PayHelper(mContext);
            wxInfoResponse.getSing();

            // Hands the whole response object, which carries the order details for the WeChat
            // payment, to PayHelper.
            wxHelper.payByWePay(wxInfoResponse);
        }

        @Override
        public void onFalseMsg(AccountDepositWXReq request, AccountRechargeWXRes response) {
            // A rejected reply is only logged.
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String e) {
            // Runs the base class's error handling first, then logs the message.
            super.onErrorMsg(e);
            LogUtils.i(TAG, e.toString());
        }
    };

}
