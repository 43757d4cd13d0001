/*
 * Lets a logged-in user top up either a deposit or an account balance, by an Alipay path or a
 * WeChat path. onCreate relies on super.onCreate having already loaded the layout and found the
 * views, since it touches the selectors right after that call. Four SecureHttpTask fields handle
 * server replies: the deposit and account queries fill the balance labels and recolour the next
 * button, and the two WeChat order replies pass the order to PaymentManager and close the screen.
 * The click listener sets the shared fields useAlipay and depositMode, and together with
 * depositAmount and depositRequired these decide what the next button does. Several paths
 * overwrite the key "amount" in the public shared preferences, which the success screens read.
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
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.PaymentManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.pay.alipay.PayResult;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountDepositWXReq;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeWXReq;
import com.prisalin.clddst.function.accountcenter.net.YDPAccountRechargeWXRes;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountReq;
import com.prisalin.clddst.function.accountcenter.net.YDPQueryAccountRes;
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

import java.text.DecimalFormat;
import java.util.List;

public class YDPRechargeActivity  extends BaseActivity {
    private TextView currentBalanceText;
    private EditText rechargeInput;
    private TextView phoneText;
    private TextView balanceText;
    private TextView balanceLabel;
    private ImageView wxSelector;
    private LinearLayout wxLayout;
    private ImageView aliSelector;
    private LinearLayout aliLayout;
    private TextView nextButton;
    private ImageView balanceSelector;
    private LinearLayout balanceLayout;
    private ImageView depositSelector;
    private LinearLayout depositLayout;
    private TextView depositedText;
    /**
     * Read once in init and used for the ids and phone in every request, so later changes to the
     * stored user are not seen by this screen.
     */
    private LoginUser user;
    /**
     * Defaults to the Alipay path. onCreate shows the Alipay selector to match, so the two must
     * change together.
     */
    private boolean useAlipay=true;
    /**
     * True while the deposit option is selected, false while the balance option is. It picks which
     * query onEvent repeats and which branch the next button takes.
     */
    private boolean depositMode=true;
    private String inputAmount;
    /**
     * Current deposit from the last deposit query reply. Until a reply arrives it stays 0.0, the
     * same as depositRequired, so the "already met" checks pass and deposit payments are refused.
     */
    private double depositAmount;
    /**
     * Required deposit from the server's amount config. It is compared against depositAmount to
     * decide whether a deposit top-up is needed.
     */
    private double depositRequired;
    @Override
    protected void init() {
        super.init();
        // Captured before the layout is set, because initView and onCreate need user when they
        // build their requests.
        user = AppDataManager.getInstance().getUser();
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.recharge));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        currentBalanceText = (TextView) findViewById(R.id.tv_current_balance);
        rechargeInput = (EditText) findViewById(R.id.et_recharge_balance);
        phoneText = (TextView) findViewById(R.id.tv_recharge_phone);
        // Every clickable view shares one listener, which dispatches on the view id.
        phoneText.setOnClickListener(clickListener);
        balanceText = (TextView) findViewById(R.id.tv_recharge_or_deposit_balance);
        balanceLabel =  (TextView) findViewById(R.id.tv_tv_recharge_or_deposit_balance_text);
        balanceText.setOnClickListener(clickListener);
        wxSelector=(ImageView) findViewById(R.id.iv_wx_selector);
        nextButton=(TextView) findViewById(R.id.tv_next);
        depositedText=(TextView) findViewById(R.id.tv_recharge_deposited);
        nextButton.setOnClickListener(clickListener);
        wxSelector.setOnClickListener(clickListener);
        wxLayout=(LinearLayout) findViewById(R.id.ll_WeChat_recharge);
        wxLayout.setOnClickListener(clickListener);
        aliSelector=(ImageView) findViewById(R.id.iv_ali_selector);
        aliSelector.setOnClickListener(clickListener);
        aliLayout=(LinearLayout) findViewById(R.id.ll_alipay_recharge);
        aliLayout.setOnClickListener(clickListener);
        depositSelector=(ImageView) findViewById(R.id.iv_deposited_selector);
        depositSelector.setOnClickListener(clickListener);
        depositLayout=(LinearLayout) findViewById(R.id.ll_deposit_recharge);
        depositLayout.setOnClickListener(clickListener);
        balanceSelector=(ImageView) findViewById(R.id.iv_balance_selector);
        balanceSelector.setOnClickListener(clickListener);
        balanceLayout=(LinearLayout) findViewById(R.id.ll_balance_recharge);
        balanceLayout.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that onEvent receives CardItem events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Initial selector state mirrors the field defaults useAlipay=true and depositMode=true.
        wxSelector.setVisibility(View.GONE);
        aliSelector.setVisibility(View.VISIBLE);

        depositSelector.setVisibility(View.VISIBLE);
        balanceSelector.setVisibility(View.GONE);
        phoneText.setText(user.getPhone());
        // Starts in deposit mode, so the deposit figures are fetched straight away.
        IDepositByHttp();
    }

    /**
     * Asks the package manager for every installed package and scans the list for an exact package
     * name match. It returns false when the list is null or has no match.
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

    /**
     * Handles the reply to a balance top-up order on the WeChat path. On null data it shows a
     * toast and stays open. Otherwise it hands the order to PaymentManager.payByWePay and calls
     * finish, so the screen closes whatever the payment outcome is.
     */
    public SecureHttpTask wxRechargeCallback =
            new SecureHttpTask<YDPAccountRechargeWXReq, YDPAccountRechargeWXRes>() {
                @Override
                public void onTrueMsg(YDPAccountRechargeWXReq request, YDPAccountRechargeWXRes response) {

                    YDPAccountRechargeWXRes.Response rechargeInfo = response.getBody().getData();
                    if (rechargeInfo == null) {
                        YDPUIUtils.showToastSafe("订单信息为空");
                        return;
                    }
                    PaymentManager paymentManager = new PaymentManager(mContext);
                    paymentManager.payByWePay(rechargeInfo);
                    finish();
                }

                @Override
                public void onFalseMsg(YDPAccountRechargeWXReq request, YDPAccountRechargeWXRes response) {
                    // A server-side refusal is logged, and the server's remark is shown to the
                    // user.
                    LogUtils.i(TAG, response.toString());
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }

                @Override
                public void onErrorMsg(String msg) {
                    // The base handling runs first, then the message is logged.
                    super.onErrorMsg(msg);
                    LogUtils.i(TAG, msg.toString());
                }
            };
    /**
     * Validates the typed amount, saves it to the public preferences and posts the WeChat balance
     * order. wxRechargeCallback handles the reply.
     */
    public void getAccountWXBalanceHttp() {
        String transactionAmount=rechargeInput.getText().toString().trim();


        // Only a non-empty trimmed input goes on to be checked. Empty input falls through to the
        // toast in the else branch.
        if(!transactionAmount.equals("") &&transactionAmount!=null){
            // The bounds are inclusive: "0.02" and "5" pass, "5.01" fails. Text that is not a
            // number parses to -1 and fails the lower bound.
            if(parseAmount(transactionAmount)<0.02 || parseAmount(transactionAmount)>5){
                YDPUIUtils.showToastSafe("充值金额范围是0.02-5");
                rechargeInput.setFocusable(true);
                return;
            }
            // Written before the request is sent, so the stored value changes even if the order
            // later fails.
            AppDataManager.getPublicSP().putString("amount",transactionAmount);
        YDPAccountRechargeWXReq request =new YDPAccountRechargeWXReq();
        YDPAccountRechargeWXReq.Request data =new YDPAccountRechargeWXReq.Request();
        data.setDeliveryId(user.getDeliveryId());
        data.setAmount(transactionAmount);
        data.setPhone(user.getPhone());
        data.setDeliveryManId(user.getDeliveryManId());
        request.setData(data);
        // The action string tells the server which operation to run. The version is sent with it.
        request.setAction("capp.deliveryManAccount.deliveryManAccountPayWX");
        request.setVersion("V1.0");
        // The task is bound to this activity before the asynchronous post.
        wxRechargeCallback.initDialog(this);
        wxRechargeCallback.postStringAsync(request,true);}
            else{
            Toast.makeText(mContext,"请输入充值金额", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles the reply to the account query. Null data shows a toast and greys the next button.
     * Otherwise it relabels the balance row and shows the total amount followed by 元.
     */
    public SecureHttpTask accountQueryCallback =

            new SecureHttpTask<YDPQueryAccountReq, YDPQueryAccountRes>() {
                @Override
                public void onTrueMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
                    YDPQueryAccountRes.Response accountInfo = response.getBody().getData();

                    if(accountInfo==null){
                        YDPUIUtils.showToastSafe("订单信息为空");
                        nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_gray));
                        return;
                    }
                    // Any exception while updating the views is caught and dropped, so a bad reply
                    // leaves the labels unchanged.
                    try {
                        balanceLabel.setText("当前金额");
                        balanceText.setText(accountInfo.getTotalAmount() + "元");
                        nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_circle_sky_blue));

                    }catch (Exception e){
                        e.toString();
                    }

                }

                @Override
                public void onFalseMsg(YDPQueryAccountReq request, YDPQueryAccountRes response) {
                    LogUtils.i(TAG, response.toString());
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }

                @Override
                public void onErrorMsg(String msg) {
                    super.onErrorMsg(msg);
                    LogUtils.i(TAG, msg.toString());
                }
            };

    /**
     * Queries the account balance using only the delivery man id. It runs when balance mode is
     * chosen and when a CardItem event arrives in that mode.
     */
    public void getAccountQueryByHttp() {

        YDPQueryAccountReq request = new YDPQueryAccountReq();
        YDPQueryAccountReq.Request data = new YDPQueryAccountReq.Request();
        data.setDeliveryManId(user.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.deliveryManAccount.deliveryManAccountQuery");
        request.setVersion("V1.0");


        accountQueryCallback.initDialog(this);
        accountQueryCallback.postStringAsync(request, true);

    }
    /**
     * Handles the reply to the deposit query. It stores the current and required deposit in the
     * shared fields, shows the current deposit and the remaining gap, and greys the next button
     * when nothing is owed.
     */
    public SecureHttpTask depositQueryCallback =
            new SecureHttpTask<YDPQueryDepositReq, YDPQueryDepositRes>() {
                @Override
                public void onTrueMsg(YDPQueryDepositReq request, YDPQueryDepositRes response) {

                    // The dialog is hidden explicitly here before the reply is read.
                    hideDialog();
                    YDPQueryDepositRes.Response depositInfo = response.getBody().getData();
                    if(depositInfo!=null){
                        // The guard checks the string form of getAmountConfig(). Only when it
                        // passes are the two deposit fields and the labels updated.
                        if(!YDPStringUtils.isEmpty(depositInfo.getAmountConfig()+"")){
                            depositAmount = depositInfo.getAmount();
                            depositRequired = depositInfo.getAmountConfig();
                            // The required deposit, not the gap, is stored under "amount".
                            AppDataManager.getPublicSP().putString("amount",depositRequired+"");
                            balanceLabel.setText("押金余额");
                            balanceText.setText(depositAmount + "元");
                            // The gap is required minus current, to two decimals. For example, 99
                            // required and 30.5 held shows "68.50元".
                            depositedText.setText(formatMoney(depositRequired-depositAmount) + "元");
                        }
                        // This runs even when the guard above was skipped, so it then compares the
                        // previous field values. With both at 0.0 the requirement counts as met.
                        if(depositAmount>=depositRequired){
                            depositedText.setText("押金已符合要求，无需充值");
                            nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_gray));
                        }else {
                            nextButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_ok_border_circle_sky_blue));
                        }
                    }


                }

                @Override
                public void onFalseMsg(YDPQueryDepositReq request, YDPQueryDepositRes response) {
                    LogUtils.i(TAG, response.toString()+"IDeposit");
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }

                @Override
                public void onErrorMsg(String msg) {
                    super.onErrorMsg(msg);
                    LogUtils.i(TAG, msg.toString()+"IDeposit");
                }
            };
    /**
     * Queries the deposit state. When the user has no delivery man id it returns without a
     * request, so the deposit fields keep their earlier values.
     */
    public void IDepositByHttp() {
        if(YDPStringUtils.isEmpty(user.getDeliveryManId())){
            return;
        }
        YDPQueryDepositReq request = new YDPQueryDepositReq();
        YDPQueryDepositReq.Request data = new YDPQueryDepositReq.Request();
        data.setDeliveryManId(user.getDeliveryManId());
        LogUtils.i("IDEPOSIT",user.toString());
        request.setData(data);
        request.setAction("capp.deliveryManDeposit.deliveryManDepositQuery");
        request.setVersion("V1.0");


        depositQueryCallback.initDialog(this);
        depositQueryCallback.postStringAsync(request, true);
    }

    /**
     * The pattern "#0.00" always gives two decimals and at least one integer digit. For example,
     * 0.5 becomes "0.50" and 68.5 becomes "68.50".
     */
    public String formatMoney(double money){
        DecimalFormat format = new DecimalFormat ("#0.00");
        return format.format(money);
    }

    /**
     * Returns -1 when the text is not a number. Because -1 is below the 0.02 minimum, the range
     * checks reject such input.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    /**
     * Handles the reply to a deposit order on the WeChat path. It reuses the recharge reply type
     * and has the same flow: null data shows a toast; otherwise it starts payByWePay and finishes
     * the screen.
     */
    public SecureHttpTask wxDepositCallback =
            new SecureHttpTask<YDPAccountDepositWXReq, YDPAccountRechargeWXRes>() {
                @Override
                public void onTrueMsg(YDPAccountDepositWXReq request, YDPAccountRechargeWXRes response) {

                    YDPAccountRechargeWXRes.Response rechargeInfo = response.getBody().getData();
                    if (rechargeInfo == null) {
                        YDPUIUtils.showToastSafe("订单信息为空");
                        return;
                    }
                    PaymentManager paymentManager = new PaymentManager(mContext);
                    paymentManager.payByWePay(rechargeInfo);
                    finish();
                }

                @Override
                public void onFalseMsg(YDPAccountDepositWXReq request, YDPAccountRechargeWXRes response) {
                    LogUtils.i(TAG, response.toString());
                    YDPUIUtils.showToastSafe(response.getBody().getRemark());
                }

                @Override
                public void onErrorMsg(String msg) {
                    super.onErrorMsg(msg);
                    LogUtils.i(TAG, msg.toString());
                }
            };
    /**
     * Builds the deposit order for the WeChat path. It sends only identity fields and no amount.
     */
    public void getAccountWXInfoHttp() {

        YDPAccountDepositWXReq request = new YDPAccountDepositWXReq();
        YDPAccountDepositWXReq.Request data = new YDPAccountDepositWXReq.Request();
        data.setDeliveryManId(user.getDeliveryManId());
        data.setDeliveryId(user.getDeliveryId());
        data.setPhone(user.getPhone());
        request.setData(data);
        request.setAction("capp.deliveryManDeposit.deliveryManDepositWx");
        request.setVersion("V1.0");


        wxDepositCallback.initDialog(this);
        wxDepositCallback.postStringAsync(request, true);

    }
    /**
     * Handles payment-method and mode selection, plus the next button. Selection clicks only
     * change icons, visibility and fields. The next button branches on useAlipay and then on
     * depositMode.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // Choosing a payment method only toggles its selector icon and useAlipay. No
                // request is sent.
                case R.id.ll_WeChat_recharge:
                    wxSelector.setVisibility(View.VISIBLE);
                    aliSelector.setVisibility(View.GONE);
                    useAlipay=false;
                    break;
                case R.id.ll_alipay_recharge:
                    wxSelector.setVisibility(View.GONE);
                    aliSelector.setVisibility(View.VISIBLE);
                    useAlipay=true;
                    break;
                // Deposit mode hides the amount input, shows the remaining-deposit text and
                // refreshes the deposit figures.
                case R.id.ll_deposit_recharge:
                    depositSelector.setVisibility(View.VISIBLE);
                    balanceSelector.setVisibility(View.GONE);
                    rechargeInput.setVisibility(View.GONE);
                    depositedText.setVisibility(View.VISIBLE);
                    depositMode=true;
                    IDepositByHttp();
                    break;
                // Balance mode shows the amount input, hides the deposit text and queries the
                // account balance.
                case R.id.ll_balance_recharge:
                    depositSelector.setVisibility(View.GONE);
                    balanceSelector.setVisibility(View.VISIBLE);
                    rechargeInput.setVisibility(View.VISIBLE);
                    depositedText.setVisibility(View.GONE);
                    getAccountQueryByHttp();
                    depositMode=false;
                    break;
                // There are four outcomes: Alipay or WeChat, each for a deposit or a balance
                // top-up.
                case R.id.tv_next:
                    PaymentManager paymentManager = new PaymentManager(mContext);
                    if(useAlipay){
                        if(depositMode){
                            // Nothing is charged when the current deposit already covers the
                            // requirement. Before the first query reply both values are 0.0, so
                            // this branch returns.
                            if(depositAmount>=depositRequired) {
                                YDPUIUtils.showToastSafe("押金已符合要求，无需充值");
                                return;
                            }
                            // A deposit paid through Alipay passes a null amount, and both
                            // callbacks are empty.
                            paymentManager.payByAli(new PaymentManager.PayCallback() {
                                @Override
                                public void paySuccess(PayResult payResult) {

                                }

                                @Override
                                public void payFailed(PayResult payResult) {

                                }
                            },null);
                        }else{
                            // The input is stored before it is validated, so an empty or
                            // out-of-range value is still written to the key.
                            inputAmount= rechargeInput.getText().toString().trim();
                            AppDataManager.getPublicSP().putString("amount",inputAmount);
                            if(YDPStringUtils.isEmpty(inputAmount)){
                                YDPUIUtils.showToastSafe("请输入充值金额");
                                return;
                            }
                            // Same inclusive 0.02 to 5 range as the WeChat balance path. Text that
                            // is not a number parses to -1 and is rejected.
                            if(parseAmount(inputAmount)<0.02 || parseAmount(inputAmount)>5){
                                YDPUIUtils.showToastSafe("充值金额范围是0.02-5");
                                rechargeInput.setFocusable(true);
                                return;
                            }
                            // The typed amount is passed to payByAli, and a toast is shown on
                            // success.
                            paymentManager.payByAli(new PaymentManager.PayCallback() {
                                @Override
                                public void paySuccess(PayResult payResult) {
                                    YDPUIUtils.showToastSafe("成功");
                                }

                                @Override
                                public void payFailed(PayResult payResult) {

                                }
                            }, inputAmount);
                        }
                    }else{
                        // Both WeChat branches check that the package is installed before any
                        // order request is sent.
                        if(depositMode){
                            if(depositAmount>=depositRequired) {
                                YDPUIUtils.showToastSafe("押金已符合要求，无需充值");
                                return;
                            }
                            // The deposit order request goes through wxDepositCallback.
                            if (isWeixinAvilible(mContext)) {
                                getAccountWXInfoHttp();
                            } else {
                                YDPUIUtils.showToastSafe("\u8BF7\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF,\u624D\u80FD\u8FDB\u884C\u5145\u503C");
                            }
                        }else{
                            // The balance path goes through getAccountWXBalanceHttp, which does
                            // its own amount checks.
                            if (isWeixinAvilible(mContext)) {
                                getAccountWXBalanceHttp();
                            } else {
                                YDPUIUtils.showToastSafe("\u8BF7\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF,\u624D\u80FD\u8FDB\u884C\u5145\u503C");
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * On data, it shows the returned account in the phone view and warns when depositAmount is
     * exactly 0. When the data is null it shows a different toast.
     */
    public SecureHttpTask teamLeaderCallback = new SecureHttpTask<YDPTeamLeaderAccountReq, YDPTeamLeaderAccountRes>() {
        @Override
        public void onTrueMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            YDPTeamLeaderAccountRes.Response teamLeaderInfo = response.getBody().getData();
            if(teamLeaderInfo!=null){
                phoneText.setText(teamLeaderInfo.getAccount());
                if(depositAmount==0){
                    YDPUIUtils.showToastSafe("金额为0不可提现");
                    return;
                }
            }else {
                YDPUIUtils.showToastSafe("团长未设置提现支付宝账号");
            }
        }
        @Override
        public void onFalseMsg(YDPTeamLeaderAccountReq request, YDPTeamLeaderAccountRes response) {
            LogUtils.i(TAG, response.toString() + "response");
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(TAG, msg.toString() + "msg");
        }
    };
    /**
     * Runs on the main thread. For any non-null CardItem it refreshes whichever figures the
     * current mode shows.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem item) {
        if (YDPUIUtils.notNull(item)) {
            if(depositMode){
                IDepositByHttp();
            }else {
                getAccountQueryByHttp();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
