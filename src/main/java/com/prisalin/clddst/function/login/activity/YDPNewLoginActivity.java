/*
 * Runs the first login screen, where the user types a phone number and sees an inline error if it
 * is blank or malformed. The overrides set the layout in init, the top bar in initActionBar, and
 * look up views and attach listeners in initView. Each text change hides the error line and
 * restyles the next button. A tap on the button validates the number before the next screen
 * starts.
 */
package com.prisalin.clddst.function.login.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * 登录第一步：输入手机号，下一步到密码登录界面（YDPAccountLoginActivity 读取 "phone"）
 */
public class YDPNewLoginActivity extends BaseActivity {

    /**
     * These view references are assigned in initView and are null before it runs.
     */
    private EditText mEtPhone;
    private ImageView mIvDeleteMobile;
    private TextView mTvRemark;
    private Button mBtNext;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_new_login);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitle("登录");
    }

    @Override
    protected void initView() {
        super.initView();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvDeleteMobile = (ImageView) findViewById(R.id.iv_delete_mobile);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mBtNext = (Button) findViewById(R.id.btn_next);

        // Clearing the text fires the watcher below, which hides the error line and switches the
        // button to its gray style.
        mIvDeleteMobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEtPhone.getText().clear();
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is hidden on every change, so a message from checkPhone lasts only
                // until the next edit.
                mTvRemark.setVisibility(View.GONE);
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBtNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs only on tap. The button style reflects only whether the field is
                // non-empty, so a filled but malformed number still gets the blue style.
                if (checkPhone(mEtPhone)) {
                    Intent intent = new Intent(YDPNewLoginActivity.this, YDPAccountLoginActivity.class);
                    // The number is trimmed the same way checkPhone trimmed it, so the next screen
                    // receives the value that passed validation.
                    intent.putExtra("phone", mEtPhone.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 验证手机号码
     */
    private boolean checkPhone(EditText etPhone) {
        String phone = etPhone.getText().toString().trim();
        // Emptiness is checked first so that a blank field gets its own message. Each failure
        // shows the error line, returns focus to the field and stops the flow.
        if (YDPStringUtils.isEmpty(phone)) {
            mTvRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText("手机号不能为空");
            etPhone.requestFocus();
            return false;
        }
        if (!CheckUtils.checkMobile(phone, false)) {
            mTvRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText("手机号格式错误");
            etPhone.requestFocus();
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateButtonState() {
        // Because of the trim, a field holding only spaces counts as empty and keeps the gray
        // style.
        if (!YDPStringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            mBtNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_circular_blue));
            mBtNext.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            mBtNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_bg_gray_new));
            mBtNext.setTextColor(getResources().getColor(R.color.font_gray_dark));
        }
    }
}
