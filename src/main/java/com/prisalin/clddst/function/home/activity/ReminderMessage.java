/*
 * Lets the user flip five notification switches, each paired with a label. initView binds every
 * pair and gives all five switches one shared listener, which tells them apart by view id. Only
 * the new-order switch has a case, and it answers each change with an on or off toast. The other
 * four switches are bound, but their changes match no case.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.UIUtils;

/**
 * 消息提醒设置
 */
public class ReminderMessage extends BaseActivity {
    
    private TextView newOrderPromptLabel;
    private Switch newOrderPromptSwitch;
    
    private TextView cancelPromptLabel;
    private Switch cancelPromptSwitch;
    
    private TextView exceptionPromptLabel;
    private Switch exceptionPromptSwitch;
    
    private TextView officialPromptLabel;
    private Switch officialPromptSwitch;
    
    private TextView shakeLabel;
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
        newOrderPromptLabel = (TextView) findViewById(R.id.tv_new_order_prompt);
        newOrderPromptSwitch = (Switch) findViewById(R.id.iv_new_order_prompt);
        // All five switches share checkedListener, so a switch reacts only if that listener has a
        // case for its id.
        newOrderPromptSwitch.setOnCheckedChangeListener(checkedListener);
        
        cancelPromptLabel = (TextView) findViewById(R.id.tv_order_canel_prompt);
        cancelPromptSwitch = (Switch) findViewById(R.id.iv_order_canel_prompt);
        cancelPromptSwitch.setOnCheckedChangeListener(checkedListener);
        
        exceptionPromptLabel = (TextView) findViewById(R.id.tv_order_status_exception_prompt);
        exceptionPromptSwitch = (Switch) findViewById(R.id.iv_order_status_exception_prompt);
        exceptionPromptSwitch.setOnCheckedChangeListener(checkedListener);
        
        officialPromptLabel = (TextView) findViewById(R.id.tv_official_message_prompt);
        officialPromptSwitch = (Switch) findViewById(R.id.iv_official_message_prompt);
        officialPromptSwitch.setOnCheckedChangeListener(checkedListener);
        
        shakeLabel = (TextView) findViewById(R.id.tv_shake);
        shakeSwitch = (Switch) findViewById(R.id.iv_shake);
        shakeSwitch.setOnCheckedChangeListener(checkedListener);
        
    }
    
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Dispatches on the switch's id; an id without a case leaves the switch statement with
            // no effect.
            switch (buttonView.getId()) {
                // 新订单提示
                case R.id.iv_new_order_prompt:
                    // For example, turning the new-order switch on shows 新订单提示开启 and turning it
                    // off shows 新订单提示关闭; nothing else is changed here.
                    if (isChecked) {
                        // 开启
                        UIUtils.showToastSafe("新订单提示开启");
                    
                    } else {
                        // 关闭。
                        UIUtils.showToastSafe("新订单提示关闭");
                    
                    }
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
