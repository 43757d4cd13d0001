/*
 * Lets a logged-in user top up either a required deposit or the account balance, and sends them to
 * signing or to payment confirmation. Deposit figures and sign status start from the launching
 * intent. On each resume, two async requests refresh the sign status and the bound card number and
 * phone, which are kept in fields and read later by the next button's handler. selectedType, set
 * by the two option rows, decides which amount is checked and forwarded. A "sign_success" event
 * triggers another bound-card query, so the card fields are current after signing.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;
import com.prisalin.clddst.function.wallet.net.YDPPayToRechargeRes;
import com.prisalin.clddst.function.wallet.net.YDPToRechargeReq;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 充值Activity
 */

public class YDPRechargeActivity extends BaseActivity {

    private ImageView depositSelectorIcon;
    private LinearLayout depositRechargeLayout;
    private ImageView balanceSelectorIcon;
    private LinearLayout balanceRechargeLayout;
    private TextView rechargeOrDepositBalanceText;
    private TextView depositedText;
    private EditText balanceEdit;
    private TextView nextButton;
    private TextView unionPayText;
    private LoginUser user;
    private TextView amountTitleText;
    /**
     * "0" means deposit mode and "1" means balance mode; it starts at "0" to match the deposit row
     * that initView preselects.
     */
    private String selectedType = "0";
    /**
     * The amount of deposit still required; zero or below means nothing is owed, and deposit mode
     * then refuses to go on.
     */
    private double depositOwed;
    private String deposit;
    private String availableAmount;
    /**
     * "0" means unsigned and any other non-null value means signed; the recharge check response
     * can also set it to null.
     */
    private String signFlag;
    /**
     * cardNo and phone start empty, are replaced only when the bind-card query returns data, and
     * are forwarded to the confirm screen.
     */
    private String cardNo = "";
    private String phone = "";
    private ImageView signIcon;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_recharge);
        // Registered here and unregistered in onDestroy, so onEvent receives CardItem posts while
        // the activity exists.
        EventBus.getDefault().register(this);
        // A missing extra yields 0, which the screen treats as no deposit owed.
        depositOwed = getIntent().getDoubleExtra("need_deposit", 0);
        deposit = getIntent().getStringExtra("deposit");
        availableAmount = getIntent().getStringExtra("available_amount");
        // Turns a null or empty extra into "", so the equals calls below never see null; "" is not
        // "0", so the signed icon shows until the check response arrives.
        signFlag = YDPStringUtils.isEmpty(getIntent().getStringExtra("sign_flag")) ? "" : getIntent().getStringExtra("sign_flag");
        // The user is read once; initView shows its phone, and both requests send its delivery man
        // id.
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.recharge));
    }

    @Override
    protected void initView() {
        super.initView();
        depositSelectorIcon = (ImageView) findViewById(R.id.iv_deposited_selector);
        depositRechargeLayout = (LinearLayout) findViewById(R.id.ll_deposit_recharge);
        balanceSelectorIcon = (ImageView) findViewById(R.id.iv_balance_selector);
        balanceRechargeLayout = (LinearLayout) findViewById(R.id.ll_balance_recharge);
        rechargeOrDepositBalanceText = (TextView) findViewById(R.id.tv_recharge_or_deposit_balance);
        amountTitleText = (TextView) findViewById(R.id.tv_tv_recharge_or_deposit_balance_text);
        depositedText = (TextView) findViewById(R.id.tv_recharge_deposited);
        balanceEdit = (EditText) findViewById(R.id.et_recharge_balance);
        nextButton = (TextView) findViewById(R.id.tv_next);
        unionPayText = (TextView) findViewById(R.id.tv_union_pay);
        signIcon = (ImageView) findViewById(R.id.iv_sign);


        TextView rechargePhoneText = (TextView) findViewById(R.id.tv_recharge_phone);
        rechargePhoneText.setText(user.getPhone());

        // Preselects the deposit row to match selectedType's starting "0"; this block repeats the
        // deposit row's click handler, and the two must stay in step.
        depositSelectorIcon.setSelected(true);
        rechargeOrDepositBalanceText.setText(deposit + "");
        amountTitleText.setText("押金金额");
        if (depositOwed <= 0) {
            depositedText.setText("押金已符合要求，无需充值");
            depositedText.setVisibility(View.VISIBLE);
            balanceEdit.setVisibility(View.GONE);
            // The gray button is only a visual state. The click handler checks depositOwed again
            // and shows a toast instead of proceeding.
            nextButton.setSelected(false);
            nextButton.setBackgroundResource(R.drawable.btn_next_border_gray_circle_five);
            nextButton.setTextColor(getResources().getColor(R.color.bg_my_slide));
        } else {
            // For example, depositOwed of 50 shows "50.0"; the edit box stays hidden because the
            // deposit amount is fixed, not typed.
            depositedText.setText("" + depositOwed);
            depositedText.setVisibility(View.VISIBLE);
            balanceEdit.setVisibility(View.GONE);

            nextButton.setSelected(true);
            nextButton.setBackgroundResource(R.drawable.btn_ok_border_circle_five);
            nextButton.setTextColor(getResources().getColor(R.color.text_white));
        }

        // Drawn from the intent's flag for now; rechargeCheckCallback redraws it once the server
        // answers.
        if (signFlag.equals("0")) {
            signIcon.setImageResource(R.drawable.account_rechange_unsigned_icon);
        } else {
            signIcon.setImageResource(R.drawable.account_rechange_signed_icon);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the signing or payment screens, so sign
        // status and card details are fetched again each time.
        checkRecharge();
        queryBindCard();
        // Listeners are set again on each resume; each call replaces the earlier listener on the
        // same view.
        initEvent();
    }

    private void initEvent() {
        depositRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "0";
                depositSelectorIcon.setSelected(true);
                balanceSelectorIcon.setSelected(false);
                rechargeOrDepositBalanceText.setText("" + deposit);
                amountTitleText.setText("押金金额");
                // Clears any typed balance amount, so switching back to balance mode starts with
                // an empty box.
                balanceEdit.setText("");
                if (depositOwed <= 0) {
                    depositedText.setText("押金已符合要求，无需充值");
                    depositedText.setVisibility(View.VISIBLE);
                    balanceEdit.setVisibility(View.GONE);
                    nextButton.setSelected(false);
                    nextButton.setBackgroundResource(R.drawable.btn_next_border_gray_circle_five);
                    nextButton.setTextColor(getResources().getColor(R.color.bg_my_slide));
                } else {
                    depositedText.setText("" + depositOwed);
                    depositedText.setVisibility(View.VISIBLE);
                    balanceEdit.setVisibility(View.GONE);
                    nextButton.setSelected(true);
                    nextButton.setBackgroundResource(R.drawable.btn_ok_border_circle_five);
                    nextButton.setTextColor(getResources().getColor(R.color.text_white));
                }
            }
        });
        balanceRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "1";
                depositSelectorIcon.setSelected(false);
                balanceSelectorIcon.setSelected(true);
                amountTitleText.setText("账户余额");

                // Shows the available_amount extra as it was passed; nothing here replaces it with
                // a server value.
                rechargeOrDepositBalanceText.setText("" + availableAmount);

                depositedText.setVisibility(View.GONE);
                // Balance mode always enables the button; the typed amount is only checked on
                // click.
                balanceEdit.setVisibility(View.VISIBLE);

                nextButton.setSelected(true);
                nextButton.setBackgroundResource(R.drawable.btn_ok_border_circle_five);
                nextButton.setTextColor(getResources().getColor(R.color.text_white));

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedType.equals("0")) {
                    if (depositOwed <= 0) {
                        YDPUIUtils.showToastSafe("押金已符合要求，无需充值");
                        return;
                    } else {
                        // a missing sign flag counts as unsigned
                        if (signFlag == null || signFlag.equals("0")) {
                            startActivity(new Intent(YDPRechargeActivity.this,YDPRechargeSignActivity.class));
                        } else {
                            Intent intent = new Intent(YDPRechargeActivity.this, YDPConfirmPaymentActivity.class);
                            // The deposit amount is read back from the label, which holds
                            // depositOwed joined to a string, e.g. 50.0 becomes "50.0". Changing
                            // that label's text changes the amount sent on.
                            intent.putExtra("money", depositedText.getText().toString().trim());
                            intent.putExtra("cardNo", cardNo);
                            intent.putExtra("isDesposited", "0");
                            intent.putExtra("phone", phone);
                            startActivity(intent);

                        }
                    }
                } else {
                    // Checking for empty before parsing gives a blank box its own message instead
                    // of the range message.
                    if (YDPStringUtils.isEmpty(balanceEdit.getText().toString().trim())) {
                        YDPUIUtils.showToastSafe("充值金额不能为空");
                        return;
                    }
                    double amount;
                    try {
                        // The trimmed text is parsed: "abc" fails and gets the range toast, "0.5"
                        // is below 1, and "5000.01" is above 5000, while "1" and "5000" pass. The
                        // text itself, not the parsed double, is sent on as money.
                        amount = Double.parseDouble(balanceEdit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        YDPUIUtils.showToastSafe("充值金额范围1-5000元");
                        return;
                    }
                    if (amount < 1) {
                        YDPUIUtils.showToastSafe("充值金额范围1-5000元");
                        return;
                    }
                    if (amount > 5000) {
                        YDPUIUtils.showToastSafe("充值金额范围1-5000元");
                        return;
                    }

                    // Same rule as the deposit branch: null or "0" goes to signing first.
                    if (signFlag == null || signFlag.equals("0")) {
                        startActivity(new Intent(YDPRechargeActivity.this, YDPRechargeSignActivity.class));
                    } else {
                        Intent intent = new Intent(YDPRechargeActivity.this, YDPConfirmPaymentActivity.class);
                        intent.putExtra("money", balanceEdit.getText().toString().trim());
                        intent.putExtra("cardNo", cardNo);
                        // "1" marks a balance top-up, where the deposit branch sends "0".
                        intent.putExtra("isDesposited", "1");
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * The response overwrites signFlag, possibly with null, which is why the click handlers also
     * test for null; the icon is redrawn to match.
     */
    public SecureHttpTask rechargeCheckCallback = new SecureHttpTask<YDPToRechargeReq, YDPPayToRechargeRes>() {

        @Override
        public void onTrueMsg(YDPToRechargeReq req, YDPPayToRechargeRes res) {
            YDPPayToRechargeRes.Response payData = res.getBody().getData();
            signFlag = payData.getSign_flag();
            if (signFlag == null) {
                signIcon.setImageResource(R.drawable.account_rechange_unsigned_icon);
            } else {
                if (signFlag.equals("0")) {
                    signIcon.setImageResource(R.drawable.account_rechange_unsigned_icon);
                } else {
                    signIcon.setImageResource(R.drawable.account_rechange_signed_icon);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPToRechargeReq req, YDPPayToRechargeRes res) {
            // The server's remark is shown as is, and signFlag keeps its previous value.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * Asks the server for this user's recharge and sign status, keyed by the user's delivery man
     * id.
     */
    private void checkRecharge() {
        YDPToRechargeReq req = new YDPToRechargeReq();
        YDPToRechargeReq.Request data = new YDPToRechargeReq.Request();
        data.setKnightId(user.getDeliveryManId());
        req.setData(data);
        req.setAction("cloudsKappApi.cloudsKappApi.pay.checkRecharge");
        req.setVersion("V1.0");
        // Unlike queryBindCard, this request calls initDialog with the activity before posting.
        rechargeCheckCallback.initDialog(this);
        rechargeCheckCallback.newPostStringAsync(req, true);
    }


    public SecureHttpTask bindInfoCallback = new SecureHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes res) {
            YDPGetBindInfoRes.Response data = res.getBody().getData();
            // When data is null, cardNo and phone keep their previous values, which are empty
            // strings if no query has filled them yet.
            if (data != null) {
                cardNo = data.getCardNo();
                phone = data.getPhone();
            }

        }

        @Override
        public void onFalseMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * Fetches the bound card number and phone that nextButton forwards to the confirm screen.
     */
    private void queryBindCard() {
        YDPGetBindInfoReq req = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request data = new YDPGetBindInfoReq.Request();
        data.setKnightId(user.getDeliveryManId());
        req.setData(data);
        req.setVersion("V1.0");
        req.setAction("cloudsKappApi.cloudsKappApi.pay.bindCardQuery");
        bindInfoCallback.newPostStringAsync(req, true);
    }

    /**
     * Delivered on the main thread; only a CardItem titled "sign_success" acts, and the
     * constant-first equals also handles a null title.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CardItem cardItem) {
        if (YDPUIUtils.notNull(cardItem)) {
            if ("sign_success".equals(cardItem.getTitle())) {
                queryBindCard();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering to an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
