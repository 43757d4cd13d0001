/*
 * Collects a real name and an 18-character identity number for an order, with both fields
 * prefilled from the intent. On submit it checks that both fields are filled, that the name is all
 * Chinese characters and that the number is 18 characters long, then sends them with the order id
 * through submitCallback. On success it returns both values to the caller with result code 100 and
 * closes; on failure it shows the remark from the response.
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

public class YDPCertificateActivity extends BaseActivity {

    private TextView submitButton;
    private EditText nameEdit,cardNoEdit;
    /**
     * All three are read from the launching intent; orderId must hold a decimal number because
     * submitCertificate parses it as a long.
     */
    private String orderId,realName,realCertificate;
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_certificate);
        realName=getIntent().getStringExtra("realName");
        realCertificate=getIntent().getStringExtra("realCertificate");
        orderId=getIntent().getStringExtra("orderId");
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("实名认证信息");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void initView() {
        super.initView();
        nameEdit= (EditText) findViewById(R.id.tv_send_name);
        cardNoEdit= (EditText) findViewById(R.id.tv_card_no);
        nameEdit.setText(realName);
        cardNoEdit.setText(realCertificate);
        submitButton= (TextView) findViewById(R.id.tv_sure);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNo=cardNoEdit.getText().toString().trim();
                String name=nameEdit.getText().toString().trim();
                // The checks stop at the first failure, so an empty field is reported before the
                // character and length checks run.
                if (YDPStringUtils.isEmpty(cardNo)||YDPStringUtils.isEmpty(name)){
                    YDPUIUtils.showToastSafe("实名信息尚未填写");
                    return;
                }
                // Runs on the trimmed name, so a space between characters still fails the check.
                if (!isChineseWord(name)){
                    YDPUIUtils.showToastSafe("请输入汉字");
                    return;
                }
                // Only the length is checked; "12345678901234567X" passes, and so does any other
                // 18-character string.
                if (cardNo.length()!=18){
                    YDPUIUtils.showToastSafe("实名制信息不正确，请重新填写");
                    return;
                }
                submitCertificate(cardNo,name);

            }
        });
    }

    public boolean isChineseWord(String cn) {
        String regex = "[\u4e00-\u9fa5]+";
        return Pattern.matches(regex, cn);
    }

    private void submitCertificate(String cardNo,String name){
        YDPCertificateReq req=new YDPCertificateReq();
        YDPCertificateReq.Request request=new YDPCertificateReq.Request();
        request.setIdentityCard(cardNo);
        request.setIdentityName(name);
        // A null or non-numeric orderId throws here, before any request is sent.
        request.setOrderId(Long.valueOf(orderId));
        req.setData(request);
        req.setAction("capp.order.sdk.upIdCard");
        req.setVersion("V1.0");
        submitCallback.postStringAsync(req, true);
    }

    public SecureHttpTask submitCallback = new SecureHttpTask<YDPCertificateReq, YDPCertificateRes>() {
        @Override
        public void onTrueMsg(YDPCertificateReq req, YDPCertificateRes res) {
            YDPUIUtils.showToastSafe("保存成功");
            Intent intent=new Intent();
            // Reads the edit texts again at response time rather than the values that were
            // validated, trimming them the same way.
            intent.putExtra("realName",nameEdit.getText().toString().trim());
            intent.putExtra("realCertificate",cardNoEdit.getText().toString().trim());
            // Result code 100 is what the caller receives along with the saved name and number.
            setResult(100,intent);
            finish();


        }
        @Override
        public void onFalseMsg(YDPCertificateReq req, YDPCertificateRes res) {
            // Shows the server's remark text as it is, with no local message added.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

}
