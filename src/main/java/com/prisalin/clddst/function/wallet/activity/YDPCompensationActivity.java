/*
 * Shows three amounts from the audit-amount query for the logged-in user. initView posts the
 * request with account type '0', and the success callback writes cnt, unavailable_amount and
 * available_amount_audit into the three text views through formatMoney. A missing data object
 * leaves the views as laid out, and a failed call toasts the body's message.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.net.YDPCheckMoneyReq;
import com.prisalin.clddst.function.wallet.net.YDPCheckMoneyRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.text.DecimalFormat;

public class YDPCompensationActivity extends BaseActivity{

    private TextView moneyView;
    private TextView deliveryMoneyView;
    private TextView withdrawMoneyView;


    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_compensation);
        user = AppDataManager.getInstance().getUser();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ydp_compensation_money));

    }
    @Override
    protected void initView() {
        super.initView();
        moneyView = (TextView) findViewById(R.id.tv_money);
        deliveryMoneyView = (TextView) findViewById(R.id.tv_deliery_money);
        withdrawMoneyView = (TextView) findViewById(R.id.tv_withdraw_money);

        queryAuditAmount();

    }

    private void queryAuditAmount(){
        YDPCheckMoneyReq request = new YDPCheckMoneyReq();
        YDPCheckMoneyReq.Request data = new YDPCheckMoneyReq.Request();
        data.setKnightId(user.getDeliveryManId());
        data.setAccountType("0");
        request.setData(data);
        request.setVersion("V1.0");
        request.setAction("cloudsKappApi.cloudsKappApi.pay.getAuditAmount");

        auditCallback.newPostStringAsync(request, true);
    }

    public SecureHttpTask auditCallback = new SecureHttpTask<YDPCheckMoneyReq, YDPCheckMoneyRes>() {
        @Override
        public void onTrueMsg(YDPCheckMoneyReq request, YDPCheckMoneyRes response) {
            YDPCheckMoneyRes.Response data  =  response.getBody().getData();
            if(data != null){
                moneyView.setText(formatMoney(data.getCnt()));
                deliveryMoneyView.setText(formatMoney(data.getUnavailable_amount()));
                withdrawMoneyView.setText(formatMoney(data.getAvailable_amount_audit()));
            }
        }

        @Override
        public void onFalseMsg(YDPCheckMoneyReq request, YDPCheckMoneyRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getMessage());
        }
    };


    /**
     * Two decimals with no grouping: 12.5 gives '12.50', 3 gives '3.00', 1234.567 gives '1234.57',
     * and 0.5 gives '0.50' because of the leading 0 in the pattern. It returns '0.00' when
     * YDPStringUtils.notNull rejects the boxed value.
     */
    public String formatMoney(double money) {
        if (YDPStringUtils.notNull(money))
            return new DecimalFormat("#0.00").format(money);
        else
            return "0.00";
    }
}
