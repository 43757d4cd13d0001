/*
 * Shows a delivery man's current deposit next to the platform's required deposit, and lets the
 * user top it up or withdraw it. On create it registers with EventBus and sends a deposit query.
 * The success callback stores deposit and requiredDeposit and writes them to the screen. The click
 * listener reads those two fields to decide whether a top-up is allowed and to fill the recharge
 * Intent. The withdraw callback reads them after it first fetches the team leader's account. A
 * CardItem event titled "depositquery" repeats the query, so the figures can be refreshed while
 * the screen is open.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryDepositReq;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryDepositRes;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPTeamLeaderAccountRes;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * description :我的押金
 */

public class YDPIDepositActivity extends BaseActivity {
    //预存文本
    private TextView prepaidText;
    //预存点击区域
    private LinearLayout prepaidLayout;
    //提取文本
    private TextView withdrawText;
    //提取点击区域
    private LinearLayout withdrawLayout;
    //要求的抵押金（默认为0）
    private double requiredDeposit;
    //当前抵押金（默认为0）
    private double deposit;
    //当前用户信息
    private LoginUser user;

    //抵押金提示
    private TextView depositHintText;
    /**
     * Shows the amount from the last successful deposit query as plain double text, for example
     * 200.0.
     */
    private TextView currentDepositText;

    /**
     * Both clickable rows share this listener and it dispatches on view id, so any other view
     * given this listener falls to the default branch and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //预存
                case R.id.ll_deposit_prepaid:
                    //预存判断 --- 预存跳转界面
                    if (deposit >= requiredDeposit){
                        // This uses the last queried values. With deposit 500 and required 500 the
                        // toast shows and nothing opens. If no query has succeeded, both are still
                        // 0, so 0 >= 0 also blocks the top-up.
                        YDPUIUtils.showToastSafe("您的押金充足，不需要充值");
                        return;
                    }
                    //跳转充值/抵押金界面 ，抵押金不足/当前抵押金/要求抵押金/支付方式选择
                    Intent rechargeIntent = new Intent(mContext,YDPIDepositRechargeActivity.class);
                    // The recharge screen reads these two extras as the required and the paid
                    // amount, and shows their difference as the amount still due.
                    rechargeIntent.putExtra("amountConfig", requiredDeposit);
                    rechargeIntent.putExtra("amount", deposit);
                    startActivity(rechargeIntent);
                    break;
                // Withdrawal does not open a screen directly; it waits for the team leader account
                // lookup, and withdrawCallback decides whether the next screen opens.
                case R.id.ll_withdraw_deposit:
                    //申请提取判断
                    requestWithdraw();
                    //打开下一界面
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_i_deposit);
        // Cached here because queryDeposit and requestWithdraw read ids from it, and both
        // dereference it without a null check.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.i_deposit));
        mActionBarManager.setTopTitleColor(ContextCompat.getColor(this,R.color.bg_white));
        initStatusBarBackground(R.color.topbar_blue);
        mActionBarManager.setTabBackground(R.color.topbar_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
    }

    @Override
    protected void initView() {
        super.initView();
        prepaidText = (TextView) findViewById(R.id.tv_deposit_prepaid);
        prepaidLayout = (LinearLayout) findViewById(R.id.ll_deposit_prepaid);
        withdrawText = (TextView) findViewById(R.id.tv_withdraw_deposit);
        withdrawLayout =  (LinearLayout) findViewById(R.id.ll_withdraw_deposit);
        depositHintText = (TextView) findViewById(R.id.tv_disposit);
        currentDepositText = (TextView) findViewById(R.id.current_deposit);
        withdrawLayout.setOnClickListener(clickListener);
        prepaidLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        //请求抵押金 ，界面显示当前抵押金，平台要求抵押金
        queryDeposit();
    }

    /**
     * 抵押金查询
     */
    private void queryDeposit(){
        //请求抵押金信息
        if (YDPStringUtils.isEmpty(user.getDeliveryManId())){
            // With no delivery man id no request is sent, and both amounts keep their previous
            // values, which start at 0.
            return;
        }
        YDPQueryDepositReq queryDepositReq = new YDPQueryDepositReq();
        YDPQueryDepositReq.Request request = new YDPQueryDepositReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        LogUtils.i("IDEPOSIT",user.toString());
        queryDepositReq.setData(request);
        queryDepositReq.setAction("capp.deliveryManDeposit.deliveryManDepositQuery");
        queryDepositReq.setVersion("V1.0");
        // This single callback field serves every query, including the repeats triggered by
        // onEvent.
        queryDepositCallback.initDialog(this);
        queryDepositCallback.postStringAsync(queryDepositReq,true);
    }

    /**
     * 请求提取抵押金信息
     */
    private void requestWithdraw() {
        // The withdraw lookup uses the delivery id, not the delivery man id that the deposit query
        // needs; if it is empty, tapping withdraw does nothing visible.
        if (YDPStringUtils.isEmpty(user.getDeliveryId())){
            return;
        }
        YDPTeamLeaderAccountReq teamLeaderAccountReq = new YDPTeamLeaderAccountReq();
        YDPTeamLeaderAccountReq.Request request =new YDPTeamLeaderAccountReq.Request();
        request.setDeliveryId(user.getDeliveryId());
        teamLeaderAccountReq.setData(request);
        teamLeaderAccountReq.setAction("capp.personal.findMyTeamLeaderAccount");
        teamLeaderAccountReq.setVersion("V1.0");
        withdrawCallback.initDialog(this);
        withdrawCallback.postStringAsync(teamLeaderAccountReq,true);
    }

    /**
     * 押金查询结果返回
     */
    public SecureHttpTask queryDepositCallback = new SecureHttpTask<YDPQueryDepositReq, YDPQueryDepositRes>(){
        @Override
        public void onTrueMsg(YDPQueryDepositReq request, YDPQueryDepositRes response) {
            YDPQueryDepositRes.Response data = response.getBody().getData();
            // When the body has no data the method returns early, leaving both amounts and the
            // text views unchanged.
            if (data==null || YDPStringUtils.isEmpty(data.getAmountConfig()+"")){
                return;
            }
            // Example: amount 200 and amountConfig 500 show 200.0 as current and a hint of 500.0
            // yuan, and a later tap on prepaid opens recharge because 200 < 500.
            deposit = data.getAmount();
            requiredDeposit = data.getAmountConfig();
            currentDepositText.setText(deposit+"");
            depositHintText.setText("平台要求押金为"+requiredDeposit+"元");
        }

        @Override
        public void onFalseMsg(YDPQueryDepositReq request, YDPQueryDepositRes response) {
            LogUtils.i(TAG,response.toString()+"IDeposit");
            // On failure the server remark is shown as a toast; the stored amounts are not reset.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    /**
     * 申请提取抵押金结果返回
     */
    public SecureHttpTask withdrawCallback = new SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes>(){
        @Override
        public void onTrueMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            //查询成功
            YDPTeamLeaderAccountRes.Response data = response.getBody().getData();
            // No account data means there is no payout target, so the user is told the team leader
            // has not set an Alipay withdrawal account.
            if (data == null) {
                YDPUIUtils.showToastSafe("团长未设置提现支付宝账号");
                return;
            }
            // This check runs before startActivity, so a zero deposit never opens the withdraw
            // screen.
            if (deposit==0.0){
                YDPUIUtils.showToastSafe("金额为0不可提现");
                return;
            }
            Intent intent = new Intent(mContext,YDPWithdrawDepositActivity.class);
            // Only the required amount and the account are passed; the current deposit is not put
            // into this Intent.
            intent.putExtra("amountConfig",requiredDeposit);
            intent.putExtra("account",data.getAccount());
            startActivity(intent);
        }

        @Override
        public void onFalseMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            LogUtils.i(TAG,response.toString()+"response");
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            // Transport-level errors keep the base handling and only add a log line, so no
            // withdraw screen opens.
            super.onErrorMsg(msg);
            LogUtils.i(TAG,msg.toString()+"msg");
        }
    };

    /**
     * 接收事件更新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem){
        // Only a non-null CardItem titled "depositquery" triggers a refresh; other CardItem events
        // on the bus are ignored.
        if (YDPUIUtils.notNull(cardItem) && "depositquery".equals(cardItem.getTitle())){
            // The re-query is posted with a delay of 100 instead of running inside the event
            // handler.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryDeposit();
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister below must pair with the register in onCreate; otherwise the bus keeps a
        // reference to the destroyed activity and can still call onEvent.
        super.onDestroy();
        //解除事件监听
        EventBus.getDefault().unregister(this);
    }
}
