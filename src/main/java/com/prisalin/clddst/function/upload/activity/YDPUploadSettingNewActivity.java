/*
 * Lets the user pick an upload interval from three fixed values on a full-screen wheel dialog.
 * Confirming a choice stores it under "uploadtime" in the public preferences and posts
 * CardItem("timesettingchange", 1). onResume reads the stored value back into the text, defaulting
 * to the first option. onDestroy dismisses whichever dialogs are still open.
 */
package com.prisalin.clddst.function.upload.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.ui.widget.adapter.ArrayWheelAdapter;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.common.ui.widget.WheelView;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.WeakHandler;

import de.greenrobot.event.EventBus;

/**
 * 上传设置
 */
public class YDPUploadSettingNewActivity extends BaseActivity implements View.OnClickListener {
    //关闭弹出框
    private final WeakHandler dismissHandler = new WeakHandler(new Handler.Callback() {
        // Dismisses the static dialog on any message. Returning false lets the handler's own
        // handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            dialog.dismiss();
            return false;
        }
    });
    private Dialog wheelDialog;
    private TextView timeText;
    //下拉选择框中的时间
    private final String[] TIME = new String[]{"3", "6", "9"};
    //下拉列表
    private WheelView wheelView;
    /**
     * Static, so it is shared by all instances of this activity; onDestroy dismisses it and clears
     * it.
     */
    private static MaterialDialogBuilder dialog;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.upload_cycle);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("上传设置");
    }

    @Override
    protected void initView() {
        super.initView();
        Button keepedButton = (Button) findViewById(R.id.btn_keepdate);
        timeText = (TextView) findViewById(R.id.tv_time);
        timeText.setOnClickListener(YDPUploadSettingNewActivity.this);
        //保存当前设置的上传时间
        keepedButton.setOnClickListener(YDPUploadSettingNewActivity.this);
    }

    private void  showWheelDialog() {
        wheelDialog = new Dialog(this, R.style.Theme_dialog);
        View contentView = LayoutInflater.from(YDPUploadSettingNewActivity.this).inflate(R.layout.wheel_view, null);
        wheelDialog.setContentView(contentView);
        //取消
        Button btn_wheel_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        //确定
        Button btn_wheel_ok = (Button) contentView.findViewById(R.id.btn_ok);
        wheelView = (WheelView) contentView.findViewById(R.id.type);

        btn_wheel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelDialog.dismiss();
            }
        });

        btn_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The wheel index picks a value from TIME, and the text gets three trailing spaces
                // that trim removes before saving. For example, item 1 shows "6   " and stores
                // "6".
                timeText.setText(TIME[wheelView.getCurrentItem()] + "   ");
                String time = timeText.getText().toString().trim();
                //存入SP文件：publicSP
                AppDataManager.getPublicSP().putString("uploadtime", time);
                // Other screens learn of the change through this event;
                // YDPUploadDataActivity.onEvent ignores its title.
                EventBus.getDefault().post(new CardItem<>("timesettingchange", 1));
                wheelDialog.dismiss();
            }
        });
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(this, TIME));
        // The wheel opens at the first option every time, not at the saved value: with "9" saved,
        // it still starts on "3".
        wheelView.setCurrentItem(0);
        wheelDialog.show();
        //使dialog的宽高充满屏幕
        Display  display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = wheelDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        wheelDialog.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // Only the time text opens the wheel; clicks from any other view fall to default.
        switch (v.getId()) {
            case R.id.tv_time:
                showWheelDialog();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the saved choice on each resume, defaulting to "3" when none exists. The saved
        // value was trimmed, so it appears without the padding added on selection.
        timeText.setText(AppDataManager.getPublicSP().getString("uploadtime", TIME[0]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open Dialog is dismissed before the activity goes away, which avoids Android's
        // leaked-window error.
        if (wheelDialog != null && wheelDialog.isShowing()) {
            wheelDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
