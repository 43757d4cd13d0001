/*
 * Runs the withdrawal screen. The user picks one of three accounts (balance, deposit or reward),
 * types an amount and submits it to the server. Starting amounts come from the launching intent.
 * The bound card number and the withdrawal rules are fetched asynchronously through SecureHttpTask
 * callbacks, which fill shared fields that the click handlers read later. tradeType, switched by
 * the three account rows, decides which limits are checked and which of the two submit requests is
 * sent. A successful submit opens the success screen and closes this one, and a card-binding event
 * from the EventBus re-queries the bound card.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.activity.YDPNetSignActivity;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.home.net.YDPRemarkBean;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.net.YDPDisposeWithdrawReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;
import com.prisalin.clddst.function.wallet.net.YDPGetWithdrawlRulesReq;
import com.prisalin.clddst.function.wallet.net.YDPGetWithdrawlRulesRes;
import com.prisalin.clddst.function.wallet.net.YDPWithdrawReq;
import com.prisalin.clddst.function.wallet.net.YDPWithdrawRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;

/**
 * 文件描述：提现页面
 */
public class YDPWithdrawActivity extends BaseActivity {

	/**
	 * 余额选择
	 */
	private ImageView balanceSelector;

	/**
	 * 押金选择
	 */
	private ImageView depositSelector;

	/**
	 * 余额提现
	 */
	private LinearLayout balanceLayout;

	/**
	 * 押金提现
	 */
	private LinearLayout depositLayout;

	/**
	 * 获取手续费
	 */
	private TextView serviceChargeText;

	/**
	 * 当前可提现金额
	 */
	private TextView currentAmountText;

	/**
	 * 提现为输入的金额
	 */
	private EditText amountInput;

	/**
	 * 规则
	 */
	private TextView rulesText;

	/**
	 * 确认提现
	 */
	private TextView confirmButton;

	/**
	 * 提现银行
	 */
	private TextView bankAccountText;

	/**
	 * 服务费
	 */
	private TextView chargeText;
	
	/**
	 * 服务费布局
	 */
	private LinearLayout serviceChargeLayout;
	
	
	/**
	 * 奖励金布局
	 */
	private LinearLayout bountyLayout ;
	
	/**
	 * 奖励金选择器
	 */
	private ImageView bountySelector ;
	
	/**
	 * 登录信息
	 */
	private LoginUser user;

	/**
	 * 交易类型：账户类型（“0”余额"；"1"押金；"2"奖励金）
	 */
	private String tradeType;

	/**
	 * 提现规则弹窗
	 */
	private PopupWindow rulesPopup;

	/**
	 * 提现规则信息
	 */
	private TextView rulesInfoText;

	/**
	 * 打款周期
	 */
	private TextView moneyCycleText;

	/**
	 * 提现规则 - 1
	 */
	private TextView ruleOneText;

	/**
	 * 提现规则 - 3
	 */
	private TextView ruleThreeText;

	/**
	 * 最小提现金额
	 */
	private double minMoney;

	/**
	 * 最大提现金额
	 */
	private double maxMoney;

	/**
	 * 每天可提现次数
	 */
	private int dailyWithdrawCount;

	/**
	 * 提现手续费
	 */
	private double serviceCharge;

	/**
	 * 打款需要周期
	 */
	private int accountDays;
	
	/**
	 * 奖励金手续费比例
	 */
	private String incomeTax ;
	
	/**
	 * 奖励金提现金额
	 */
	private String rewardCount;
	
	/**
	 * 余额金额
	 */
	private double balance ;
	
	/**
	 * 押金金额
	 */
	private double deposit;
	
	/**
	 * 余额/押金提现手续费，成功页显示金额 = 输入金额 - freeAmount
	 */
	private double freeAmount ;
	
	
	/**
	 * 绑定的银行卡号
	 */
	private String cardNo ;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_ydp_withdraw);
		// Registering here lets onEvent receive card-binding events; onDestroy unregisters the
		// same instance.
		EventBus.getDefault().register(this);
		// user is read by every request builder below for the delivery-man id, so it has to be set
		// before any of them runs.
		user = AppDataManager.getInstance().getUser();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight(getResources().getString(R.string.ydp_withdraw));
	}

	@Override
	protected void initView() {
		super.initView();
		confirmButton = (TextView) findViewById(R.id.tv_confirm_withdrawal);
		amountInput = (EditText) findViewById(R.id.et_withdraw_deposit_or_balance);
		bankAccountText = (TextView) findViewById(R.id.tv_alipay_account_yes);
		bountyLayout = (LinearLayout) findViewById(R.id.ll_bounty) ;
		depositSelector = (ImageView) findViewById(R.id.iv_deposited_selector);
		balanceSelector = (ImageView) findViewById(R.id.iv_balance_selector);
		bountySelector = (ImageView) findViewById(R.id.iv__bounty);
		currentAmountText = (TextView) findViewById(R.id.et_current_withdraw_deposit);
		balanceLayout = (LinearLayout) findViewById(R.id.ll_balance_withdraw);
		depositLayout = (LinearLayout) findViewById(R.id.ll_deposit_withdraw);
		serviceChargeLayout = (LinearLayout) findViewById(R.id.ll_service_charge) ;
		serviceChargeText = (TextView) findViewById(R.id.tv_service_charge);
		chargeText = (TextView) findViewById(R.id.tv_charge);
		// Starting amounts come from the launching intent. A missing double extra reads as 0, so
		// that account shows 0.0元 and is refused on submit.
		freeAmount = getIntent().getDoubleExtra("free", 0);
		balance = getIntent().getDoubleExtra("balance", 0);
		deposit = getIntent().getDoubleExtra("deposit", 0);
		incomeTax = getIntent().getStringExtra("income_tax");
		rewardCount = getIntent().getStringExtra("reward_count");
		
		
		// The reward fee rate used from here on is this fixed 0.02, so the notice reads 2.0% and
		// an input of 50 gives a fee of 1.00.
		incomeTax="0.02";
		// Without a reward extra the count falls back to "0.00", so the Double.parseDouble calls
		// in the confirm handler always get a number string.
		if(rewardCount == null ) {
			rewardCount = "0.00";
		}
		// The fee label starts with the flat fee as a raw double, for example "2.0".
		serviceChargeText.setText(freeAmount + "");
		chargeText.setText("(奖励金提现将扣除约"+ Double.valueOf(incomeTax)*100 + "%手续费)");
		// The screen opens on the balance account, which matches tradeType "0" set just below.
		balanceSelector.setSelected(true);
		currentAmountText.setText(balance + "元");
		tradeType = "0";
		rulesText = (TextView) findViewById(R.id.tv_rules);
		// The card query is sent once during setup; the card label and cardNo stay unset until its
		// response arrives.
		requestBindInfo();
		initEvent();
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			// Recomputes the reward fee on each edit. Text that does not parse, such as a lone
			// ".", or text below minMoney leaves feeAmount unchanged, and minMoney is 0 until the
			// rules response arrives. The fee is always stored but is shown only while the reward
			// account is selected: 50 × 0.02 shows "1.00".
			@Override
			public void afterTextChanged(Editable editable) {
				String text = editable.toString() ;
				if(!TextUtils.isEmpty(text)) {
					double amount ;
					try {
						amount = Double.parseDouble(text) ;
					} catch (NumberFormatException e) {
						return ;
					}
					if(amount < minMoney) {
						YDPUIUtils.showToastSafe("提现金额不得低于"+ minMoney );
						return ;
					}
					feeAmount = amount * Double.parseDouble(incomeTax);
					if(("2").equals(tradeType)) {
						String fee = formatMoney(feeAmount) ;
						serviceChargeText.setText(fee );
					}
				}else {
					// Clearing the input resets the shown reward fee to "0.00", but feeAmount
					// keeps its last value.
					if(("2").equals(tradeType)) {
						serviceChargeText.setText("0.00");
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rules are fetched on every resume, so the limits are refreshed after the user returns
		// from another screen such as the bank-card page.
		requestWithdrawRules();
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		// Checks run in order and stop at the first failure. The selected account must be
		// non-zero, the input must parse to a non-zero number, a card must be bound, and the
		// amount must not exceed the selected account. Reward withdrawals also require at least 1.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(tradeType.equals("0")) {
					if(balance == 0) {
						YDPUIUtils.showToastSafe("余额为0不可提现");
						return ;
					}
				}else if("1".equals(tradeType)) {
					if(deposit == 0) {
						YDPUIUtils.showToastSafe("押金为0不可提现");
						return ;
					}
				}else {
					if(Double.parseDouble(rewardCount) == 0) {
						YDPUIUtils.showToastSafe("奖励金为0不可提现");
						return ;
					}
				}
				if(YDPStringUtils.isEmpty(amountInput.getText().toString().trim())) {
					YDPUIUtils.showToastSafe("请输入提现金额");
					return ;
				}
				
				double amount ;
				try {
					amount = Double.parseDouble(amountInput.getText().toString().trim()) ;
				} catch (NumberFormatException e) {
					YDPUIUtils.showToastSafe("请输入提现金额");
					return ;
				}
				if(amount == 0) {
					YDPUIUtils.showToastSafe("提现金额不得低于0");
					return ;
				}
				
				// This label text is the one bindInfoCallback sets for code -7012. cardNo is
				// checked separately because it is set only when the bind query returns data.
				if(bankAccountText.getText().toString().trim().equals("请设置提现银行卡")) {
					YDPUIUtils.showToastSafe("未绑定银行卡");
					return ;
				}
				if(YDPStringUtils.isEmpty(cardNo)) {
					YDPUIUtils.showToastSafe("未绑定银行卡");
					return ;
				}
				// With a balance of 100, an input of 150 is refused here while 100 passes.
				if(tradeType.equals("0")) {
					if(Double.parseDouble(amountInput.getText().toString().trim()) > balance) {
						YDPUIUtils.showToastSafe("超出最大可提现金额");	
						return ;
					}
				}else if("1".equals(tradeType)) {
					if(Double.parseDouble(amountInput.getText().toString().trim()) > deposit) {
						YDPUIUtils.showToastSafe("超出最大可提现金额");	
						return ;
					}
				}else {
					if(Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(rewardCount) ) {
						YDPUIUtils.showToastSafe("超出最大可提现金额");	
						return ;
					}else if(Double.parseDouble(amountInput.getText().toString().trim()) < 1 ) {
						YDPUIUtils.showToastSafe("提现金额不得低于1");	
						return ;
					}
				}
				
				// Reward withdrawals go to their own endpoint with the user's name and team; the
				// other two send the card number and tradeType.
				if("2".equals(tradeType)) {
					submitRewardWithdraw();
				}else {
					submitWithdraw();
				}
			}
		});
		// Each account row selects its own icon, clears the other two, shows that account's amount
		// and sets tradeType. The typed amount stays as it is.
		balanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				balanceSelector.setSelected(true);
				depositSelector.setSelected(false);
				bountySelector.setSelected(false) ;
				chargeText.setVisibility(View.GONE);
				currentAmountText.setText(balance + "元");
				chargeText.setVisibility(View.GONE);
				// Balance and deposit show the flat fee from the intent rather than the computed
				// reward fee.
				serviceChargeText.setText(freeAmount + "");
				tradeType = "0";
			}
		});
		depositLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chargeText.setVisibility(View.GONE);
				balanceSelector.setSelected(false);
				depositSelector.setSelected(true);
				bountySelector.setSelected(false) ;
				chargeText.setVisibility(View.GONE);
				serviceChargeText.setText(freeAmount + "");
				currentAmountText.setText(deposit + "元");
				tradeType = "1";
			}
		});
		
		bountyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				balanceSelector.setSelected(false);
				depositSelector.setSelected(false);
				bountySelector.setSelected(true) ;
				chargeText.setVisibility(View.VISIBLE);
				// Shows the fee the input watcher last computed for the typed amount, or 0.0 if
				// nothing was typed yet.
				serviceChargeText.setText(feeAmount + "");
				currentAmountText.setText(rewardCount + "元");
				tradeType = "2";
			}
		});
		rulesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRulesPopup();
			}
		});
		bankAccountText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(YDPWithdrawActivity.this, YDPBankActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 显示规则弹框
	 */
	private void showRulesPopup() {
		// A new popup is built on each tap. Its texts are filled from the rule fields that
		// rulesCallback last stored, so they show zero values until that response arrives.
		View popview = LayoutInflater.from(this).inflate(R.layout.pop_rules, null);
		rulesPopup = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable, together with setOutsideTouchable below, lets a tap outside close
		// the popup.
		rulesPopup.setBackgroundDrawable(new BitmapDrawable());
		rulesInfoText = popview.findViewById(R.id.tv_rules_info);
		moneyCycleText = popview.findViewById(R.id.tv_money_cycle);
		ruleOneText = popview.findViewById(R.id.tv_rules_one);
		ruleThreeText = popview.findViewById(R.id.tv_rules_three);
		ImageView imageView = popview.findViewById(R.id.iv_i_known);
		ruleOneText.setText("1" + "、提现前先设置本人银行借记卡");
		rulesInfoText.setText("2" + "、最低提现金额" + formatMoney(minMoney) + "元，上限" + formatMoney(maxMoney) + "元，每天可提现"
				+ dailyWithdrawCount + "次。");
		ruleThreeText.setText("3" + "、手续费：每笔提现手续费" + formatMoney(serviceCharge) + "元。");
		moneyCycleText.setText("4" + "、提现打款周期如下：申请提现后预计"
				+ "\n1-" + accountDays + "个工作日进行打款(不含提现当天)，"
				+ "\n打款后会有1-2天延迟，请耐心等待。");

		// The screen is dimmed to 0.7 when the popup opens and restored to full opacity on any
		// dismissal, whether by the button or by an outside tap.
		rulesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rulesPopup.dismiss();
			}
		});
		rulesPopup.setOutsideTouchable(true);
		rulesPopup.setFocusable(true);
		// The popup is centred on the screen and raised by 30dp.
		rulesPopup.showAtLocation(rulesText, Gravity.CENTER, 0, YDPUIUtils.dip2px(mContext, -30));
		backgroundAlpha(0.7f);
	}

	/**
	 * 提现规则请求
	 */
	private void requestWithdrawRules() {
		// The rules are keyed by the delivery-man id; the response fills the limit, count, fee and
		// day fields used by the popup and the input watcher.
		YDPGetWithdrawlRulesReq req = new YDPGetWithdrawlRulesReq();
		YDPGetWithdrawlRulesReq.Request request = new YDPGetWithdrawlRulesReq.Request();
		request.setDeliveryManId(user.getDeliveryManId());
		req.setData(request);
		req.setVersion("V1.0");
		req.setAction("capp.wxBank.getWithdrawRuleSDK");
		rulesCallback.postStringAsync(req, true);
	}

	public SecureHttpTask rulesCallback = new SecureHttpTask<YDPGetWithdrawlRulesReq, YDPGetWithdrawlRulesRes>() {

		@Override
		public void onTrueMsg(YDPGetWithdrawlRulesReq ydpGetWithdrawlRulesReq, YDPGetWithdrawlRulesRes res) {
			// Only a non-null data block updates the rules; otherwise the previous values, zero at
			// start, stay in use.
			YDPGetWithdrawlRulesRes.Response responses = res.getBody().getData();
			if (responses != null) {
				minMoney = responses.getMoney_min();
				maxMoney = responses.getMoney_max();
				dailyWithdrawCount = responses.getWithdrawal_num();
				serviceCharge = responses.getService_charge();
				accountDays = responses.getAccount_time_info();
			}
		}

		@Override
		public void onFalseMsg(YDPGetWithdrawlRulesReq ydpGetWithdrawlRulesReq, YDPGetWithdrawlRulesRes res) {
			// A rejected rules query shows the server remark and leaves the stored rules
			// unchanged.
			YDPUIUtils.showToastSafe(res.getBody().getRemark());
		}
	};

	/** 奖励金提现手续费 = 输入金额 * incomeTax */
	private double feeAmount;

	/**
	 * 非奖励金提现提交
	 */
	private void submitWithdraw() {
		// Sends the trimmed input as a string, so the server gets exactly what was typed, for
		// example "100.5". Only tradeType "0" or "1" reaches this method, and accountType is fixed
		// at "0".
		YDPWithdrawReq req = new YDPWithdrawReq();
		YDPWithdrawReq.Request request = new YDPWithdrawReq.Request();
		request.setAccount_id(user.getDeliveryManId());
		request.setAmount(amountInput.getText().toString().trim());
		request.setCardNo(cardNo);
		request.setTradeType(tradeType);
		request.setAccountType("0");
		req.setData(request);
		req.setAction("cloudsKappApi.cloudsKappApi.pay.withdra");
		req.setVersion("V1.0");
		// Both submit requests call initDialog before posting; the card and rules queries do not.
		withdrawCallback.initDialog(this);
		withdrawCallback.newPostStringAsync(req, true);
	}

	/**
	 * 奖励金提现提交
	 */
	private void submitRewardWithdraw() {
		// The reward request carries no card number, only the amount and the user's id, name and
		// team.
		YDPDisposeWithdrawReq req = new YDPDisposeWithdrawReq();
		YDPDisposeWithdrawReq.Request request = new YDPDisposeWithdrawReq.Request();
		request.setAmount(amountInput.getText().toString().trim());
		request.setKnight_id(user.getDeliveryManId());
		request.setName(user.getName());
		request.setTeamName(user.getKnightageName());
		req.setData(request);
		req.setAction("cloudsKappApi.cloudsKappApi.pay.rewardWithdraw");
		req.setVersion("V1.0");
		disposeWithdrawCallback.initDialog(this);
		disposeWithdrawCallback.newPostStringAsync(req, true);
	}
	
	
	/**
	 * 提交提现请求
	 */
	public SecureHttpTask withdrawCallback = new SecureHttpTask<YDPWithdrawReq, YDPWithdrawRes>() {

		@Override
		public void onTrueMsg(YDPWithdrawReq ydpWithdrawReq, YDPWithdrawRes res) {
			// The success screen gets the typed amount minus the flat fee, formatted to two
			// decimals: an input of 100 with a fee of 2 sends "98.00". The amount is re-read from
			// the input field when the response arrives.
			Intent intent = new Intent(YDPWithdrawActivity.this, YDPWithDrawSuccessActivity.class);
			intent.putExtra("money",
					new DecimalFormat("0.00").format(Double.parseDouble(amountInput.getText().toString().trim()) - freeAmount));
			startActivity(intent);
			// Closing this screen means returning from the success page skips the withdrawal form.
			finish();
		}

		@Override
		public void onFalseMsg(YDPWithdrawReq ydpWithdrawReq, YDPWithdrawRes res) {
			YDPUIUtils.showToastSafe(res.getBody().getRemark());
		}
	};

	/**
	 * 提现信息提交
	 */
	public SecureHttpTask disposeWithdrawCallback = new SecureHttpTask<YDPDisposeWithdrawReq, YDPWithdrawRes>() {

		@Override
		public void onTrueMsg(YDPDisposeWithdrawReq ydpDisposeWithdrawReq, YDPWithdrawRes res) {
			Intent intent = new Intent(YDPWithdrawActivity.this, YDPWithDrawSuccessActivity.class);
			// Reward withdrawals pass the full typed amount with no fee subtracted: 50 sends
			// "50.00".
			intent.putExtra("money", new DecimalFormat("0.00").format(Double.parseDouble(amountInput.getText().toString().trim())));
			startActivity(intent);
			finish();
		}

		@Override
		public void onFalseMsg(YDPDisposeWithdrawReq ydpDisposeWithdrawReq, YDPWithdrawRes res) {
			// Code -1 carries a JSON remark. When its own code is -999, the user is sent to the
			// signing page at the given address and this screen stays open. Any other inner code,
			// or a remark that fails to parse, falls back to showing the raw remark.
			if("-1".equals(res.getBody().getCode())) {
				try {
					Intent intent = new Intent(YDPWithdrawActivity.this, YDPNetSignActivity.class);
					String massageBean = res.getBody().getRemark() ;
					Gson gson = new Gson();
					YDPRemarkBean remarkBean = gson.fromJson(massageBean, YDPRemarkBean.class);
					if ("-999".equals(remarkBean.getCode())) {
						intent.putExtra("url", remarkBean.getAddress());
						startActivity(intent);
					} else {
						YDPUIUtils.showToastSafe(res.getBody().getRemark());
					}
				} catch (Exception exception) {
					YDPUIUtils.showToastSafe(res.getBody().getRemark());
				}
			}else {
				YDPUIUtils.showToastSafe(res.getBody().getRemark());
			}
		}
	};

	
	/**
	 * 请求绑定信息
	 */
	private void requestBindInfo() {
	    // Called once during setup and again after each card-binding event; the response fills
	    // cardNo and the card label.
	    YDPGetBindInfoReq req = new YDPGetBindInfoReq() ;
	    YDPGetBindInfoReq.Request request = new YDPGetBindInfoReq.Request() ;
	    request.setKnightId(user.getDeliveryManId());
	    req.setData(request);
	    req.setVersion("V1.0");
	    req.setAction("cloudsKappApi.cloudsKappApi.pay.bindCardQuery");
	    bindInfoCallback.newPostStringAsync(req,true);
	}	
	
	
	/**
	 * 绑定信息请求
	 */
	public SecureHttpTask bindInfoCallback = new SecureHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {

		@Override
		public void onTrueMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes res) {
			YDPGetBindInfoRes.Response responses = res.getBody().getData() ;
			if(responses != null) {
				// cardNo is what the confirm check and the withdraw request use; the label only
				// displays it.
				cardNo = responses.getCardNo() ;
				bankAccountText.setText("卡号：" + responses.getCardNo());
			}
		}

		@Override
		public void onFalseMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes res) {
			// Only code -7012 changes the label. Other failures leave both the label and cardNo as
			// they were, and no message is shown.
			if(res.getBody().getCode().equals("-7012")){
				bankAccountText.setText("请设置提现银行卡");
			}
		}
	};
	

	/**
	 * 格式化数字
	 * 
	 * @param amount 格式化数字
	 * @return 字符串类型
	 */
	public String formatMoney(double amount) {

		// The "#0.00" pattern always keeps at least one integer digit and two decimals: 5 gives
		// "5.00" and 0.5 gives "0.50".
		if (YDPStringUtils.notNull(amount)) {
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			return decimalFormat.format(amount);
		} else {
			return "0.00";
		}
	}
	
	
	/**
	 * eventbus主线程处理，接受到事件后调用方法
	 * 
	 * @param cardItem 绑卡事件
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(CardItem cardItem) {
		// Only events titled "bind_success" trigger a fresh card query, so the label updates after
		// binding on the bank screen without reopening this one.
		if (YDPUIUtils.notNull(cardItem) && ("bind_success").equals(cardItem.getTitle())) {
			requestBindInfo();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in init, so no events reach this activity
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
