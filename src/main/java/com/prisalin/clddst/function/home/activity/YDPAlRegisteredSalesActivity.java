/*
 * Shows the logged-in delivery man's salesman registration record, read-only. initActionBar stores
 * the current user, and requestSignMsg reads its delivery man id, so the user must be set before
 * initView fires the request. initView binds every text view before sending, so the reply always
 * has somewhere to render. A successful reply with data is kept in salesmanInfo and drawn by
 * showSalesmanInfo, while a failed reply shows its remark as a toast.
 */
package com.prisalin.clddst.function.home.activity;

import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.net.YDPFindSignMsgReq;
import com.prisalin.clddst.function.home.net.YDPFindSignMsgRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

public class YDPAlRegisteredSalesActivity extends BaseActivity {
    private TextView branchCodeView;
    private TextView salesmanCodeView;
    private TextView nameView;
    private TextView sexView;
    private TextView idNoView;
    private TextView phoneView;
    private TextView selectAddressView;
    private TextView addressView;
    private TextView ableView;

    /**
     * Set in initActionBar; requestSignMsg dereferences it, so it must be non-null by then.
     */
    private LoginUser user;
    /**
     * Filled only by a successful reply that carries data, and read by showSalesmanInfo.
     */
    private YDPFindSignMsgRes.Response salesmanInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_al_registered_sales);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ywy_register));
        user = AppDataManager.getInstance().getUser();
    }


    @Override
    protected void initView() {
        super.initView();
        branchCodeView = (TextView) findViewById(R.id.tv_branch_code);
        salesmanCodeView = (TextView) findViewById(R.id.tv_salesman_code);
        nameView = (TextView) findViewById(R.id.tv_name);
        sexView = (TextView) findViewById(R.id.tv_sex);
        idNoView = (TextView) findViewById(R.id.tv_id_no);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        selectAddressView = (TextView) findViewById(R.id.tv_select_address);
        addressView = (TextView) findViewById(R.id.tv_address);
        ableView = (TextView) findViewById(R.id.tv_able);

        // Sent last so that all the views showSalesmanInfo writes to are already bound.
        requestSignMsg();
    }

    private void requestSignMsg() {
        final YDPFindSignMsgReq req = new YDPFindSignMsgReq();
        YDPFindSignMsgReq.Request request = new YDPFindSignMsgReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        req.setData(request);
        // The action name and version pick the server operation; the payload holds only the
        // delivery man id.
        req.setAction("capp.salesman.findSignMsg");
        req.setVersion("V1.0");
        requestCallback.postStringAsync(req, true);
    }


    public SecureHttpTask requestCallback = new SecureHttpTask<YDPFindSignMsgReq, YDPFindSignMsgRes>() {
        @Override
        public void onTrueMsg(YDPFindSignMsgReq request, YDPFindSignMsgRes res) {
            // A missing body or empty data leaves the screen unchanged, with no message.
            if (res.getBody() != null && YDPStringUtils.notNull(res.getBody().getData())) {
                //显示业务员信息
                salesmanInfo = res.getBody().getData();
                showSalesmanInfo();
            }

        }

        @Override
        public void onFalseMsg(YDPFindSignMsgReq request, YDPFindSignMsgRes res) {
            // Assumes the failed reply still has a body to read the remark from.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 展示业务员注册信息及当前状态
     */
    private void showSalesmanInfo() {
        // For example, branch name "Central" with code "1001" displays as "Central(1001)".
        branchCodeView.setText(salesmanInfo.getBranchName() + "(" + salesmanInfo.getBranchCode() + ")");
        salesmanCodeView.setText(salesmanInfo.getSalesmanCode());
        nameView.setText(salesmanInfo.getName());

        // "0" maps to male and any other value to female; getSex must not return null.
        if (salesmanInfo.getSex().equals("0")) {
            sexView.setSelected(true);
            sexView.setText("男");
        } else {
            sexView.setSelected(true);
            sexView.setText("女");
        }
        idNoView.setText(hideCardNo(salesmanInfo.getIdCard()));
        phoneView.setText(salesmanInfo.getPhone());
        // The three region parts are joined with no separator.
        selectAddressView.setText(salesmanInfo.getProvince() + salesmanInfo.getCity() + salesmanInfo.getCounty());
        addressView.setText(salesmanInfo.getAddress());

        // "0" shows the invalid-status notice and any other value the valid one; the label is made
        // visible in both cases.
        if (salesmanInfo.getIsAble().equals("0")) {
            ableView.setVisibility(View.VISIBLE);
            ableView.setText("当前业务员状态：无效，请联系网点");
        } else {
            ableView.setVisibility(View.VISIBLE);
            ableView.setText("当前业务员状态:有效。\n如需注销，请联系网点置为离职状态");
        }
    }


    /**
     * Strings of length 7 or less, and null or empty ones, are returned unchanged, since keeping 3
     * leading and 4 trailing characters would leave nothing to hide.
     */
    public String hideCardNo(String idNo) {
        //空值或过短时原样返回
        if (YDPStringUtils.isEmpty(idNo) || idNo.length() <= 7)
            return idNo;

        //保留前3位和后4位，其余用*代替
        int len = idNo.length();
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < len; j++) {
            // For example, an 18-character ID keeps indices 0–2 and 14–17 and masks the 11
            // between; "abcdefgh" becomes "abc*efgh".
            if (j >= 3 && j < len - 4) {
                stringBuffer.append("*");
            } else {
                stringBuffer.append(idNo.charAt(j));
            }
        }
        return stringBuffer.toString();
    }
}
