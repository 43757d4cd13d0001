/*
 * Lets a courier top up either the deposit or the account balance, paying by Alipay or WeChat. Two
 * pairs of selector images track the choice, which is held in alipaySelected and isDepositMode.
 * Choosing deposit mode posts a deposit query whose callback fills depositAmount and
 * depositRequired; choosing balance mode posts an account query that shows the total amount. The
 * next button reads both flags: Alipay goes straight to PayHelper.payByAli, while WeChat first
 * checks that the client is installed, then posts an order request whose callback hands the result
 * to PayHelper.payByWePay and closes the screen. An EventMessage reruns whichever query fits the
 * current mode.
 */
package com.prisalin.clddst.function.accountcenter.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.PayHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.pay.alipay.PayResult;
import com.prisalin.clddst.function.accountcenter.net.AccountDepositWXReq;
import com.prisalin.clddst.function.accountcenter.net.AccountRechargeWXReq;
import com.prisalin.clddst.function.accountcenter.net.AccountRechargeWXRes;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.QueryAccountRes;
import com.prisalin.clddst.function.accountcenter.net.QueryDepositReq;
import com.prisalin.clddst.function.accountcenter.net.QueryDepositRes;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountReq;
import com.prisalin.clddst.function.accountcenter.net.TeamLeaderAccountRes;
import com.prisalin.clddst.function.home.activity.OrderListActivity;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 描述:充值
 */
public class RechargeActivity extends BaseActivity{


    /**
     * Free amount entry, shown only in balance mode; deposit mode hides it and shows depositedView
     * instead.
     */
    private EditText amountEdit;

    private TextView phoneView;

    /**
     * Its background turns gray or sky blue after each query, but clicks still reach the listener
     * whatever the colour, and the listener makes its own checks.
     */
    private TextView nextButton;
    /**
     * Shows the deposit balance in deposit mode and the account total in balance mode;
     * balanceLabelView switches its caption to match.
     */
    private TextView balanceView;
    private TextView currentBalanceView;
    private TextView balanceLabelView;

    private ImageView weChatSelector;
    private LinearLayout weChatLayout;

    private ImageView aliSelector;
    private LinearLayout aliLayout;

    private ImageView depositSelector;
    private LinearLayout depositLayout;

    private ImageView balanceSelector;
    private LinearLayout balanceLayout;

    private LoginUser loginSession;

    /**
     * Shows the deposit still owed, or a message when nothing is owed; visible only in deposit
     * mode.
     */
    private TextView depositedView;

    /**
     * True for Alipay, false for WeChat; it starts true to match the selector shown in onCreate.
     */
    private boolean alipaySelected = true;
    /**
     * True while the deposit option is chosen; it decides both which query refreshes the screen
     * and which payment the next button starts.
     */
    private boolean isDepositMode = true;

    /**
     * Deposit already paid, from the last deposit query; it stays 0 until a query succeeds.
     */
    private double depositAmount;
    /**
     * Required deposit from the same query; a deposit payment is offered only while depositAmount
     * is below it.
     */
    private double depositRequired;


    @Override
    protected void init(){
        super.init();
        setContentView(R.layout.activity_recharge);

    }

    /**
     * 描述：初始化标题栏
     */
    @Override
    protected void initActionBar(){
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.recharge));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);

    }

    /**
     * 描述：初始化视图
     */
    @Override
    protected void initView(){
        super.initView();
        currentBalanceView = (TextView) findViewById(R.id.tv_current_balance);

        amountEdit = (EditText) findViewById(R.id.et_recharge_balance);

        phoneView = (TextView) findViewById(R.id.tv_recharge_phone);
        phoneView.setOnClickListener(clickListener);

        balanceView = (TextView) findViewById(R.id.tv_recharge_or_deposit_balance);
        balanceLabelView = (TextView) findViewById(R.id.tv_tv_recharge_or_deposit_balance_text);

        balanceView.setOnClickListener(clickListener);

        weChatSelector = (ImageView) findViewById(R.id.iv_wx_selector);
        nextButton = (TextView) findViewById(R.id.tv_next);

        depositedView = (TextView) findViewById(R.id.tv_recharge_deposited);

        nextButton.setOnClickListener(clickListener);
        weChatSelector.setOnClickListener(clickListener);

        weChatLayout = (LinearLayout) findViewById(R.id.ll_WeChat_recharge);
        weChatLayout.setOnClickListener(clickListener);

        aliSelector = (ImageView) findViewById(R.id.iv_ali_selector);
        aliSelector.setOnClickListener(clickListener);

        aliLayout = (LinearLayout) findViewById(R.id.ll_alipay_recharge);
        aliLayout.setOnClickListener(clickListener);

        depositSelector = (ImageView) findViewById(R.id.iv_deposited_selector);
        depositSelector.setOnClickListener(clickListener);

        depositLayout = (LinearLayout) findViewById(R.id.ll_deposit_recharge);
        depositLayout.setOnClickListener(clickListener);

        balanceSelector = (ImageView) findViewById(R.id.iv_balance_selector);
        balanceSelector.setOnClickListener(clickListener);

        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance_recharge);
        balanceLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        loginSession = new LoginUser();
        // Sets the selectors to the default state, Alipay plus deposit, matching the initial
        // values of alipaySelected and isDepositMode.
        weChatSelector.setVisibility(View.GONE);
        aliSelector.setVisibility(View.VISIBLE);

        depositSelector.setVisibility(View.VISIBLE);
        balanceSelector.setVisibility(View.GONE);

        // Needs OrderListActivity.currentUser to be set before this screen opens.
        phoneView.setText(OrderListActivity.currentUser.getPhone());

        // Loads the deposit figures at once because the screen opens in deposit mode.
        IDepositByHttp();

    }

    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v){
            // The row layouts change the selection; the selector images and phone and balance
            // views share this listener, but their ids have no case here and fall to default.
            switch(v.getId()){
                case R.id.ll_WeChat_recharge: //微信充值
                    weChatSelector.setVisibility(View.VISIBLE);
                    aliSelector.setVisibility(View.GONE);
                    alipaySelected = false;
                    break;
                case R.id.ll_alipay_recharge: // 支付宝充值
                    weChatSelector.setVisibility(View.GONE);
                    aliSelector.setVisibility(View.VISIBLE);
                    alipaySelected = true;
                    break;
                case R.id.ll_deposit_recharge: // 押金充值
                    depositSelector.setVisibility(View.VISIBLE);
                    balanceSelector.setVisibility(View.GONE);
                    amountEdit.setVisibility(View.GONE);
                    depositedView.setVisibility(View.VISIBLE);
                    isDepositMode = true;
                    // Queries the deposit again, so the shortfall shown is current each time this
                    // mode is picked.
                    IDepositByHttp();
                    break;
                case R.id.ll_balance_recharge: // 余额充值
                    depositSelector.setVisibility(View.GONE);
                    balanceSelector.setVisibility(View.VISIBLE);
                    amountEdit.setVisibility(View.VISIBLE);
                    depositedView.setVisibility(View.GONE);

                    // The flag is cleared after this call; accountQueryCallback does not read it.
                    getAccountQueryByHttp();
                    isDepositMode = false;
                    break;
                case R.id.tv_next:
                    PayHelper helper = new PayHelper(mContext);
                    if(alipaySelected){
                         // A deposit payment is offered only when the paid deposit is below the
                         // required one, for example 120 against 300; at 300 against 300 a toast
                         // says none is needed.
                         if(isDepositMode) {
                            if(depositAmount < depositRequired) {
                                helper.payByAli(new PayHelper.PayCallback(){
                                    @Override
                                    public void paySuccess(PayResult result){

                                    }

                                    @Override
                                    public void payFailed(PayResult result){

                                    }
                                }, null);
                            }else{
                                UIUtils.showToastSafe("押金已符合要求，无需充值");
                            }
                        }else{
                             // The entered text is stored under the shared "amount" key before it
                             // is checked, overwriting the required deposit that the deposit query
                             // stores under the same key.
                             amountText = amountEdit.getText().toString().trim();
                             UserManager.getPublicSP().putString("amount", amountText);
                            // Checks run in order: empty text first, then the inclusive range 0.02
                            // to 5. Text that is not a number parses to -1 and fails the range
                            // check.
                            if (StringUtils.isEmpty(amountText)) {
                                UIUtils.showToastSafe("请输入充值金额");
                            } else if (parseAmount(amountText) < 0.02
                                    || parseAmount(amountText) > 5) {
                                UIUtils.showToastSafe("充值金额范围是0.02-5");
                                amountEdit.setFocusable(true);
                            } else {


                                // This is the only Alipay call that passes the entered amount; the
                                // deposit call above passes null.
                                helper.payByAli(new PayHelper.PayCallback(){
                                    @Override
                                    public void paySuccess(PayResult result) {
                                        UIUtils.showToastSafe("成功");
                                    }
                                    @Override
                                    public void payFailed(PayResult result) {

                                    }
                                },amountText);
                            }
                        }
                    }else{
                        // Both WeChat modes need the client installed, but deposit mode first
                        // needs a shortfall.
                        if(isDepositMode) {
                            if(depositAmount < depositRequired) {
                                if(isWeixinAvilible(mContext)){
                                    getAccountWXInfoHttp();
                                }else{
                                    UIUtils.showToastSafe("请安装微信客户端,才能进行充值");
                                }
                            }else{
                                UIUtils.showToastSafe("押金已符合要求，无需充值");
                            }
                        }
                        else {
                            // In balance mode, amount validation is left to
                            // getAccountWXBalanceHttp.
                            if(isWeixinAvilible(mContext)){
                                getAccountWXBalanceHttp();
                            }else{
                                UIUtils.showToastSafe("请安装微信客户端,才能进行充值");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private String amountText;
    /**
     * 描述：充值-获取数据并解析
     */
    public HttpCallback accountQueryCallback = new HttpCallback<QueryAccountReq, QueryAccountRes>() {
        @Override
        public void onTrueMsg(QueryAccountReq request, QueryAccountRes response) {

            QueryAccountRes.Response queryAccountResponse = response.getBody().getData();
            // With no data, the user is warned and the button turns gray; balanceView keeps what
            // it showed before, for example the deposit balance.
            if (queryAccountResponse == null) {
                UIUtils.showToastSafe("订单信息为空");
                // 设置BtnNext的background
                nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_gray));
            } else {
                // Exceptions from these view updates are caught and not reported, so the label can
                // change while the amount and button stay as they were.
                try {
                    balanceLabelView.setText("当前金额");
                    balanceView.setText(queryAccountResponse.getTotalAmount() + "元");
                    // 设置BtnNext的background
                    nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_circle_sky_blue));
                } catch (Exception e) {

                    e.toString();

                }
            }
        }

        @Override
        public void onFalseMsg(QueryAccountReq request, QueryAccountRes response) {
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String e) {
            super.onErrorMsg(e);
            LogUtils.i(TAG, e.toString());
        }
    };

    /**
     * Balance top-up by WeChat: it validates the typed amount, stores it under "amount", then
     * posts deliveryManAccountPayWX with the amount and the user's ids and phone.
     */
    public void getAccountWXBalanceHttp() {
        String amount = amountEdit.getText().toString().trim();
        // An empty field shows the prompt through Toast.makeText rather than showToastSafe.
        if (!amount.equals("") && amount != null) {
            // The same range as the Alipay path applies: "0.01" and "abc" (parsed as -1) are
            // rejected, "0.02" and "5" pass, and "5.01" is rejected.
            if (parseAmount(amount) < 0.02
                    || parseAmount(amount) > 5) {
                UIUtils.showToastSafe("充值金额范围是0.02-5");
                amountEdit.setFocusable(true);
            } else {
                UserManager.getPublicSP().putString("amount",amount);
                AccountRechargeWXReq request = new AccountRechargeWXReq();
                AccountRechargeWXReq.Request requestAccountInfo = new AccountRechargeWXReq.Request();
                requestAccountInfo.setDeliveryId(OrderListActivity.currentUser.getDeliveryId());
                requestAccountInfo.setAmount(amount);
                requestAccountInfo.setPhone(OrderListActivity.currentUser.getPhone());
                requestAccountInfo.setDeliveryManId(OrderListActivity.currentUser
                        .getDeliveryManId());
                request.setData(requestAccountInfo);
                request.setAction("capp.deliveryManAccount.deliveryManAccountPayWX");
                request.setVersion("V1.0");
                // Posts through wxRechargeCallback, whose onTrueMsg starts the WeChat payment.
                wxRechargeCallback.initDialog(this);
                wxRechargeCallback.postStringAsync(request, true);
            }
        } else {
            Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 描述：充值-获取数据并解析
     */
    public HttpCallback wxRechargeCallback = new HttpCallback<AccountRechargeWXReq, AccountRechargeWXRes>() {
        @Override
        public void onTrueMsg(AccountRechargeWXReq request, AccountRechargeWXRes response) {

            AccountRechargeWXRes.Response wxInfoResponse = response.getBody().getData();
            // With empty data, the dialog is hidden here and a toast is shown; the screen stays
            // open.
            if (wxInfoResponse == null) {
                hideDialog();
                UIUtils.showToastSafe("订单信息为空");
                return;
            }
            PayHelper wxHelper = new PayHelper(mContext);
            wxInfoResponse.getSing();

            // Starts the WeChat payment and then closes this screen at once, so nothing here waits
            // for the payment result.
            wxHelper.payByWePay(wxInfoResponse);
            finish();
        }

        @Override
        public void onFalseMsg(AccountRechargeWXReq request, AccountRechargeWXRes response) {
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String e) {
            super.onErrorMsg(e);
            LogUtils.i(TAG, e.toString());
        }
    };

    /**
     * Account query for balance mode; only the courier id is sent, and accountQueryCallback
     * updates the views.
     */
    public void getAccountQueryByHttp() {
        QueryAccountReq request = new QueryAccountReq();
        QueryAccountReq.Request requestAccountInfo = new QueryAccountReq.Request();
        requestAccountInfo.setDeliveryManId(OrderListActivity.currentUser.getDeliveryManId());
        request.setData(requestAccountInfo);
        request.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        request.setVersion("V1.0");
        accountQueryCallback.initDialog(this);
        accountQueryCallback.postStringAsync(request,true);

    }
    public HttpCallback depositQueryCallback = new HttpCallback<QueryDepositReq, QueryDepositRes>() {
        @Override
        public void onTrueMsg(QueryDepositReq request, QueryDepositRes response) {
            // The dialog is hidden before the null check, so it also goes away when the data is
            // null.
            hideDialog();
            QueryDepositRes.Response queryDepositResponse = response.getBody()
                    .getData();
            if (queryDepositResponse == null) {
                return;
            }

            if(!StringUtils.isEmpty("" + queryDepositResponse.getAmountConfig())) {
                depositAmount = queryDepositResponse.getAmount();
                depositRequired = queryDepositResponse.getAmountConfig();

                // Stores the required deposit under "amount", the same key the balance paths use
                // for the typed amount, so the last write wins.
                UserManager.getPublicSP().putString("amount","" + depositRequired);

                balanceLabelView.setText("押金余额");
                balanceView.setText(depositAmount
                        + "元");
                // Shows two decimals, for example required 300 and paid 120 give "180.00元"; a
                // negative shortfall is overwritten by the check below.
                depositedView.setText(formatAmount(depositRequired - depositAmount) + "元");
            }

            // This check runs even when the block above is skipped, using the values already held;
            // with both still 0 the button turns gray and the no-need text shows.
            if(depositAmount >= depositRequired){
                depositedView.setText("押金已符合要求，无需充值");
                // 设置BtnNext的background
                nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_gray));
            }else{
                // 设置BtnNext的background
                nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_circle_sky_blue));
            }
        }

        @Override
        public void onFalseMsg(QueryDepositReq request, QueryDepositRes response) {
            LogUtils.i(TAG, response.toString() + "IDeposit");
        }

        @Override
        public void onErrorMsg(String e) {
            super.onErrorMsg(e);
            LogUtils.i(TAG, e.toString() + "IDeposit");
        }
    };

    public void IDepositByHttp() {

        // Without a courier id no query is sent, so depositAmount and depositRequired keep their
        // earlier values, 0 and 0 on first load, and the next button then reports that no deposit
        // is needed.
        if(StringUtils.isEmpty(OrderListActivity.currentUser.getDeliveryManId()))
            return;

        QueryDepositReq request = new QueryDepositReq();
        QueryDepositReq.Request requestDepositInfo = new QueryDepositReq.Request();
        requestDepositInfo.setDeliveryManId(OrderListActivity.currentUser.getDeliveryManId());
        LogUtils.i("IDEPOSIT",OrderListActivity.currentUser.toString());
        request.setData(requestDepositInfo);
        request.setAction("capp.deliveryManDeposit.deliveryManDepositQuery");
        request.setVersion("V1.0");
        depositQueryCallback.initDialog(this);
        depositQueryCallback.postStringAsync(request,true);
    }

    /**
     * Scans every installed package for an exact name match and returns on the first hit; a null
     * list counts as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public String formatAmount(double amount){
        // "#0.00" always gives two decimals and at least one integer digit, with half-even
        // rounding: 0.5 becomes "0.50", 1234.5 becomes "1234.50", and 0.125 becomes "0.12".
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(amount);
    }

    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // -1 lies below the 0.02 minimum, so the callers' range check rejects unparsable text.
            return -1;
        }
    }
    /**
     * Deposit top-up by WeChat: it sends only the user's ids and phone, with no amount, to
     * deliveryManDepositWx; wxDepositCallback handles the reply.
     */
    public void getAccountWXInfoHttp() {
        AccountDepositWXReq request = new AccountDepositWXReq();
        AccountDepositWXReq.Request requestAccountInfo = new AccountDepositWXReq.Request();
        requestAccountInfo.setDeliveryManId(OrderListActivity.currentUser.getDeliveryManId());
        requestAccountInfo.setDeliveryId(OrderListActivity.currentUser.getDeliveryId());
        requestAccountInfo.setPhone(OrderListActivity.currentUser.getPhone());

        request.setData(requestAccountInfo);
        request.setAction("capp.deliveryManDeposit.deliveryManDepositWx");
        request.setVersion("V1.0");
        wxDepositCallback.initDialog(this);
        wxDepositCallback.postStringAsync(request, true);
    }

    /**
     * Handles the reply like wxRechargeCallback, but is typed for the deposit request.
     */
    public HttpCallback wxDepositCallback = new HttpCallback<AccountDepositWXReq, AccountRechargeWXRes>() {
        @Override
        public void onTrueMsg(AccountDepositWXReq request, AccountRechargeWXRes response) {

            AccountRechargeWXRes.Response wxInfoResponse = response.getBody().getData();
            if (wxInfoResponse == null) {
                hideDialog();
                UIUtils.showToastSafe("订单信息为空");
                return;
            }
            PayHelper wxHelper = new PayHelper(mContext);
            wxInfoResponse.getSing();

            wxHelper.payByWePay(wxInfoResponse);
            finish();
        }

        @Override
        public void onFalseMsg(AccountDepositWXReq request, AccountRechargeWXRes response) {
            LogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String e) {
            super.onErrorMsg(e);
            LogUtils.i(TAG, e.toString());
        }
    };

    public HttpCallback teamLeaderCallback = new HttpCallback<TeamLeaderAccountReq, TeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(TeamLeaderAccountReq request, TeamLeaderAccountRes response) {

            // On data, it shows the returned account in phoneView and warns when the deposit is 0;
            // a null payload gives a toast instead.
            TeamLeaderAccountRes.Response teamLeaderResponse = response.getBody().getData();
            if(teamLeaderResponse != null) {
                phoneView.setText(teamLeaderResponse.getAccount());
                // Uses the deposit figure from the last deposit query, which is also 0 when no
                // query has succeeded.
                if (depositAmount == 0) {
                    UIUtils.showToastSafe("金额为0不可提现");
                }
            }else {
                UIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }

        @Override
        public void onFalseMsg(TeamLeaderAccountReq request, TeamLeaderAccountRes response) {
            LogUtils.i(TAG, response.toString() + "response");
        }

        @Override
        public void onErrorMsg(String e) {
            super.onErrorMsg(e);
            LogUtils.i(TAG, e.toString() + "msg");
        }
    };

    /**
     * greenrobot EventBus delivers this on the main thread, so the queries and the view updates
     * they lead to start from there; any non-null event refreshes the data for the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage event){
        if (UIUtils.notNull(event)) {
            if(isDepositMode) {
                IDepositByHttp();
            }else{
                getAccountQueryByHttp();
            }

        }
    }
}
