/*
 * Runs the first forgot-password screen, where the user enters or confirms a mobile number and
 * then moves on to the code screen. init reads an optional "phone" extra. initView wires the views
 * and only then pre-fills the field with that number, so the text watcher sees the pre-filled
 * value. The Next button checks the number and passes it to YDPForgetCodeActivitys, with a "flag"
 * that says whether it differs from the number passed in. Both the top-left button and the
 * hardware back key call Back, which replaces the task with the account login screen.
 */
package com.prisalin.clddst.function.login.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 忘记密码第一个页面
 */
public class YDPForgetPwdActivity extends BaseActivity {

    private Button mBtNext;
    private EditText mEtPhone;
    private TextView mTvRemark;
    private ImageView mIvDeleteMobile;
    /**
     * Number from the "phone" extra. It may be null or empty, and it is the reference for the
     * "flag" extra when moving on.
     */
    private String mPhoneStr;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_forget_pwd);
        //传入的手机号
        mPhoneStr = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
        mActionBarManager.setTopLeftText("忘记密码", getResources().getColor(R.color.complaint_detail_gray),
                getResources().getDimensionPixelSize(R.dimen.sp_15));
        mActionBarManager.setTopLeftImage(R.drawable.back_black_icon);
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Back();
            }
        });
    }

    /**
     * 返回登录页
     */
    public void Back() {

        // Starts the login screen without calling finish here; the clear-task flag below removes
        // this activity along with the rest of the task.
        Intent intent = new Intent(YDPUIUtils.getContext(), YDPAccountLoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed to leave
        // the login screen as the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        YDPUIUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvDeleteMobile = (ImageView) findViewById(R.id.iv_delete_mobile);
        mBtNext = (Button) findViewById(R.id.btn_next);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mIvDeleteMobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mEtPhone.getText().clear();
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The hint is hidden and the delete icon shown only once the text has at least two
                // characters: typing "1" changes nothing here, while "13" hides the hint.
                if (1 < s.length()) {
                    mTvRemark.setVisibility(View.GONE);
                    mIvDeleteMobile.setVisibility(View.VISIBLE);
                }
                // Runs on every edit, including the pre-fill in initView, so the button look
                // always follows the current text.
                updateButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBtNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is clickable even when it looks grey; checkPhone is what actually
                // blocks an empty or badly formed number.
                if (checkPhone(mEtPhone)) {
                    Intent intent = new Intent(YDPForgetPwdActivity.this, YDPForgetCodeActivitys.class);
                    //判断是否修改了手机号码
                    if (YDPStringUtils.isEmpty(mPhoneStr) || !mPhoneStr.equals(mEtPhone.getText().toString().trim())) {
                        // True when no number came in, or when the trimmed entry differs from it.
                        // For example, an incoming 13800000000 and an entry of " 13800000000 "
                        // trim to equal strings, so flag is false.
                        intent.putExtra("flag", true);
                    } else {
                        intent.putExtra("flag", false);
                    }
                    intent.putExtra("phone", mEtPhone.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });

        // This runs after the watcher is registered, so the pre-filled number also updates the
        // button state and hides the hint.
        if (!YDPStringUtils.isEmpty(mPhoneStr)) {
            mEtPhone.setText(mPhoneStr);
        }

    }

    /**
     * 验证手机号码
     *
     * @return 是否通过校验
     */
    private boolean checkPhone(EditText etPhone) {
        // A null field passes, and so does a number that clears both checks. On failure the hint
        // shows the reason and focus returns to the field.
        if (etPhone != null) {
            String phone = etPhone.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phone)) {
                mTvRemark.setVisibility(View.VISIBLE);
                mTvRemark.setText("手机号不能为空");
                etPhone.requestFocus();
                return false;
            }

            // Empty input is handled above, so this call only sees non-blank trimmed text.
            if (!CheckUtils.checkMobile(phone, false)) {
                mTvRemark.setVisibility(View.VISIBLE);
                mTvRemark.setText("手机号格式错误");
                etPhone.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * View.setBackground(Drawable) exists from API 16, which is what the annotation declares.
     * Whitespace-only text counts as empty because of the trim.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateButtonState() {
        if (!YDPStringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            mBtNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_circular_blue));
            mBtNext.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            mBtNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_bg_gray_new));
            mBtNext.setTextColor(getResources().getColor(R.color.font_gray_dark));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests the event's own key code rather than the keyCode parameter.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            LogUtils.i(TAG, "activity on key down");
            Back();
            // Returns without calling super for back, so the default back handling is skipped and
            // Back() replaces it.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }
}
