/*
 * Collects a sender's real name and ID number, prefilled from extras, and returns them to the
 * caller once they pass the checks. The confirm button requires both fields, a name made only of
 * CJK characters and an 18-character number. It then sets RESULT_OK with "real_name" and "id_card"
 * and finishes. certificateCallback is a separate reply handler that returns the same values under
 * "realName" and "realCertificate" with result code 100.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.net.YDPCertificateReq;
import com.prisalin.clddst.function.home.net.YDPCertificateRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.regex.Pattern;

/**
 * 编辑实名认证信息
 */
public class YDPEditSenderCertificateActivity extends BaseActivity {
    private EditText sendNameEdit;
    private EditText cardNoEdit;
    private TextView sureText;
    private String realName, realCertificate;
    private LoginUser user;
    private String orderId;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("实名认证信息");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_certificate);
        realName = getIntent().getStringExtra("realName");
        realCertificate = getIntent().getStringExtra("realCertificate");
        orderId = getIntent().getStringExtra("orderId");

        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initView() {
        super.initView();
        sendNameEdit = (EditText) findViewById(R.id.tv_send_name);
        cardNoEdit = (EditText) findViewById(R.id.tv_card_no);
        sendNameEdit.setText(realName);
        cardNoEdit.setText(realCertificate);

        sureText = (TextView) findViewById(R.id.tv_sure);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNo = cardNoEdit.getText().toString().trim();
                String sendName = sendNameEdit.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                if (YDPStringUtils.isEmpty(cardNo) || YDPStringUtils.isEmpty(sendName)) {
                    YDPUIUtils.showToastSafe("实名信息尚未填写");
                    return;
                }
                if (!isChineseWord(sendName)) {
                    YDPUIUtils.showToastSafe("请输入汉字");
                    return;
                }
                // Only the length is checked, so 18 digits or 17 digits plus a letter both pass.
                if (cardNo.length() != 18) {
                    YDPUIUtils.showToastSafe("实名制信息不正确，请重新填写");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("real_name", sendName);
                intent.putExtra("id_card", cardNo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    //判断是否是汉字
    public boolean isChineseWord(String str) {
        String regex = "[\u4e00-\u9fa5]+";
        return Pattern.matches(regex, str);
    }

    public SecureHttpTask certificateCallback = new SecureHttpTask<YDPCertificateReq, YDPCertificateRes>() {
        @Override
        public void onTrueMsg(YDPCertificateReq request, YDPCertificateRes response) {
            YDPUIUtils.showToastSafe("保存成功");
            Intent intent = new Intent();
            intent.putExtra("realName", sendNameEdit.getText().toString().trim());
            intent.putExtra("realCertificate", cardNoEdit.getText().toString().trim());
            // Result code 100 and the realName/realCertificate keys differ from the confirm
            // button's RESULT_OK with real_name/id_card, so a caller tells the two replies apart
            // by code and keys.
            setResult(100, intent);
            finish();
        }

        @Override
        public void onFalseMsg(YDPCertificateReq request, YDPCertificateRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };
}
