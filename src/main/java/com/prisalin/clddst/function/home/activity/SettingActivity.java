/*
 * Shows the settings screen and turns taps on its rows into navigation: the about row opens the
 * about screen, the reminder row starts ReminderMessage, and the exit row asks for confirmation
 * before logging out. Logging out clears the stored user and resets two public preference flags.
 * It then opens the login screen, broadcasts a FinishEvent over EventBus and closes this screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.function.my.event.FinishEvent;
import com.prisalin.common.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    private TextView aboutText;
    private TextView exitText;
    private TextView orderToSetText;
    private TextView reminderMessageText;

    /**
     * One shared listener serves every clickable row and dispatches on the view id; an id with no
     * matching case, such as tv_order_to_set, does nothing when tapped.
     */
    private  View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_about:
                    ActivityNavigator.goToAboutActivity(mContext);
                    break;
                case R.id.tv_exit:
                    showExitDialog();
                    break;
                case R.id.tv_reminder_message_settings:
                    Intent intent=new Intent(SettingActivity.this,ReminderMessage.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_setting));
    }

    @Override
    protected void initView() {
        super.initView();

        aboutText = (TextView) findViewById(R.id.tv_about);
        exitText = (TextView) findViewById(R.id.tv_exit);
        aboutText.setOnClickListener(clickListener);
        exitText.setOnClickListener(clickListener);

        orderToSetText = (TextView)findViewById(R.id.tv_order_to_set);
        orderToSetText.setOnClickListener(clickListener);
        reminderMessageText = (TextView)findViewById(R.id.tv_reminder_message_settings);
        reminderMessageText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Builds the logout confirmation; tapping outside the dialog does not close it, so the user
     * must pick confirm or cancel explicitly.
     */
    private void showExitDialog() {
        final  ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.hint_dialog_exit));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears the saved user and sets the auto-login and first-success flags to
                // false in the public preferences, so the next launch does not restore the old
                // session.
                UserManager.getInstance().clearUser();//清空用户信息
                UserManager.getPublicSP().putBoolean("public_auto_login", false);
                UserManager.getPublicSP().putBoolean("is_success_first", false);

                // The login screen is started before the FinishEvent is posted and this activity
                // finishes, so other subscribed screens can close themselves while the app still
                // has a screen to show.
                ActivityNavigator.goToLoginActivity(mContext);
                EventBus.getDefault().post(new FinishEvent());
                finish();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
