/*
 * Lets the user turn three alerts on or off: a voice alert for new orders, a voice alert for
 * cancelled orders, and vibration. Each alert is kept as a boolean in AppDataManager's public
 * preferences under "new_order_isOpen", "cancel_order_isOpen" and "shake". onResume copies the
 * stored values into the switches, and one shared listener writes every change back, telling the
 * switches apart by view id. The two voice alerts cannot be turned on while the ringer is silent,
 * but vibration has no such check.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 类描述：新订单提醒语音
 */
public class YDPReminderMessage extends BaseActivity {


    private Switch newOrderSwitch;
    private Switch cancelOrderSwitch;
    private Switch shakeSwitch;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_reminder_message);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("消息提醒");
    }

    @Override
    protected void initView() {
        super.initView();
        newOrderSwitch = (Switch) findViewById(R.id.iv_new_order_prompt);
        cancelOrderSwitch = (Switch) findViewById(R.id.iv_order_canel_prompt);
        shakeSwitch = (Switch) findViewById(R.id.iv_shake);
        // All three switches share this one listener, so a new switch also needs its own case
        // there, keyed by its view id; without that case, its changes are never stored.
        newOrderSwitch.setOnCheckedChangeListener(checkedChangeListener);
        cancelOrderSwitch.setOnCheckedChangeListener(checkedChangeListener);
        shakeSwitch.setOnCheckedChangeListener(checkedChangeListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Missing keys read as true, so every alert counts as on until the user turns it off.
        // CompoundButton.setChecked calls the listener whenever the state changes, so the
        // setChecked calls below can run it too. For example, a switch moving to on here can show
        // the vibration toast or the silent-mode toast.
        boolean shakeSwitchOpen = AppDataManager.getPublicSP().getBoolean("shake", true);
        boolean icon_open = AppDataManager.getPublicSP().getBoolean("cancel_order_isOpen", true);
        boolean newOrderSwitchOpen = AppDataManager.getPublicSP().getBoolean("new_order_isOpen", true);
        //缓存中是open则开，否则关
        shakeSwitch.setChecked(shakeSwitchOpen);
        cancelOrderSwitch.setChecked(icon_open);
        newOrderSwitch.setChecked(newOrderSwitchOpen);

    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The ringer mode is read again on each change, so a phone switched to silent later is
            // caught the next time a voice switch is turned on.
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            //如果是静音状态，则禁止设置语音提醒
            switch (buttonView.getId()) {
                case R.id.iv_new_order_prompt:
                    // In silent ringer mode switching on is refused and the switch shows the stored
                    // value again, which stays as it was; switching off is always saved.
                    if (isChecked && am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        YDPUIUtils.showToastSafe("手机处于静音状态，无法开启语音提醒，请先开启系统声音");
                        buttonView.setChecked(AppDataManager.getPublicSP().getBoolean("new_order_isOpen", true));
                        return;
                    }
                    if (isChecked) {
                        AppDataManager.getPublicSP().putBoolean("new_order_isOpen", true);
                    } else {
                        AppDataManager.getPublicSP().putBoolean("new_order_isOpen", false);
                    }
                    break;
                case R.id.iv_order_canel_prompt:
                    // The cancelled-order switch follows the same silent-mode rule as the
                    // new-order switch, but checks and stores its own key.
                    if (isChecked && am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        YDPUIUtils.showToastSafe("手机处于静音状态，无法开启语音提醒，请先开启系统声音");
                        buttonView.setChecked(AppDataManager.getPublicSP().getBoolean("cancel_order_isOpen", true));
                        return;
                    }
                    if (isChecked) {
                        AppDataManager.getPublicSP().putBoolean("cancel_order_isOpen", true);
                    } else {
                        AppDataManager.getPublicSP().putBoolean("cancel_order_isOpen", false);
                    }
                    break;
                case R.id.iv_shake:
                    // Vibration is saved without any ringer-mode check; turning it on only adds a
                    // toast saying that system vibration must also be on.
                    if (isChecked) {
                        AppDataManager.getPublicSP().putBoolean("shake", true);
                        YDPUIUtils.showToastSafe("APP震动提醒已开启，请确保系统震动已打开，否则仍会无法收到震动提醒");
                    } else {
                        AppDataManager.getPublicSP().putBoolean("shake", false);
                    }
                    break;

            }


        }
    };
}
