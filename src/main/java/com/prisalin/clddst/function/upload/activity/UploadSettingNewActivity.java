/*
 * Lets the user pick an upload period of 3, 6 or 9 from a wheel dialog, saves the choice in the
 * public shared preferences under "uploadtime" and announces it over EventBus. Tapping tv_time
 * opens the dialog built by showTimeDialog. Its OK handler updates the label, the preference and
 * the event in that order. onResume reads the preference back into the label, so the screen shows
 * the stored value each time the activity returns. onDestroy dismisses any dialog still open.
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
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.ui.widget.WheelView;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.common.ui.widget.adapter.ArrayWheelAdapter;
import com.prisalin.clddst.function.home.event.EventMessage;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.WeakHandler;

import de.greenrobot.event.EventBus;

public class UploadSettingNewActivity extends BaseActivity implements View.OnClickListener {
    private static ConfirmDialog loadingDialog;
    /**
     * Wheel entries in display order; the wheel's current index picks from this array, so index 0
     * is "3".
     */
    private final String[] timeOptions = {"3", "6", "9"};
    private Dialog timeDialog;
    private TextView timeText;
    private WheelView wheelView;
    private final WeakHandler dismissHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadingDialog.dismiss();
            return false;
        }
    });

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
        Button button = (Button) findViewById(R.id.btn_keepdate);
        timeText = (TextView) findViewById(R.id.tv_time);
        timeText.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * 显示时间选择对话框
     */
    private void showTimeDialog() {
        // A new Dialog is built on every call and replaces the reference kept here, so onDestroy
        // only ever sees the latest one.
        timeDialog = new Dialog(this, R.style.Theme_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        timeDialog.setContentView(view);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        Button okButton = (Button) view.findViewById(R.id.btn_ok);
        wheelView = (WheelView) view.findViewById(R.id.type);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The label gets trailing spaces and the next line trims them off before storing;
                // e.g. index 2 shows "9   " and stores "9".
                timeText.setText(timeOptions[wheelView.getCurrentItem()] + "   ");
                String uploadTime = timeText.getText().toString().trim();
                UserManager.getPublicSP().putString("uploadtime", uploadTime);
                // Posted after the preference is written, so a subscriber that reads "uploadtime"
                // on this event sees the new value.
                EventBus.getDefault().post(new EventMessage<>("timesettingchange", 1));
                timeDialog.dismiss();
            }
        });
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, timeOptions));
        // Each opening starts on "3", whatever value is currently stored.
        wheelView.setCurrentItem(0);
        timeDialog.show();
        // Stretches the dialog window to the display's full width and height once it is showing.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = timeDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        timeDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                showTimeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to "3", the first wheel option, when nothing has been stored yet.
        timeText.setText(UserManager.getPublicSP().getString("uploadtime", "3"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here, before the activity goes away, keeps the dialog's window from outliving
        // it.
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
