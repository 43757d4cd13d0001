/*
 * Receives WeChat payment results and sends the user to the next screen. Both onCreate and
 * onNewIntent hand the current intent to the WeChat API object, which calls back onReq or onResp
 * on this activity. A pay response with the success code posts three events and opens the
 * recharge-success screen. Any other pay code reopens the recharge screen. In both pay cases the
 * activity then finishes.
 */
package com.prisalin.clddst.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeSuccessActivity;
import com.prisalin.common.utils.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * WXPayEntryActivity class
 * 处理微信支付的结果，根据响应码结果处理数据
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// first launched this instance.
		setIntent(intent);
        // Each redelivered intent is parsed again and dispatched to onResp on this activity.
        api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	    LogUtils.d("MicroMsg.SDKSample.WXPayEntryActivity", "responPayFinish, errCode = " + resp.errCode);
	     
	    // errCode 为 0 表示支付成功，其余返回充值界面
	    if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
	        if(resp.errCode != BaseResp.ErrCode.ERR_OK){
                startActivity(new Intent(this,YDPRechargeActivity.class));
                // Finishing removes this entry activity from the back stack, so Back does not
                // return to it.
                finish();
	        }else{
                // 返回充值/支付成功界面
                EventBus.getDefault().post(new CardItem<>("accountquery", 1));
                // These events carry the string key and the value 1, and are posted before the
                // success screen starts.
                EventBus.getDefault().post(new CardItem<>("depositquery", 1));
                EventBus.getDefault().post(new CardItem<>("successwxpay", 1));

                startActivity(new Intent(this,YDPRechargeSuccessActivity.class));
                finish();
	        }
	    }
	}
}
