/*
 * Delivery settings screen. It keeps a persisted wait-to-upload switch, shows the default branch
 * code and lets the user pick a new one, and sends the register button through a chain of server
 * checks. Setup reads the logged-in user and the location from AppDataManager, then sends a branch
 * lookup whose reply fills the default-code label. In the register chain, the user-info reply
 * leads either to an identity-auth dialog or to the sign-status request, and that reply opens the
 * already-registered or the register screen. The public preference is_setting_default_code is
 * written by the branch reply and read when a chosen branch comes back.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPFindCooperationReq;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.clddst.function.home.net.YDPFindSignMsgReq;
import com.prisalin.clddst.function.home.net.YDPFindSignMsgRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.my.activity.YDPPrintOrderSelectActivity;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * Each network reply is handled by a SecureHttpTask field that both posts the request and receives
 * its result, so each request method is paired with the callback field it posts through.
 */
public class YDPDeliverySettingActivity extends BaseActivity {
    private Switch uploadSwitch;
    private LinearLayout expressSettingLayout;
    /**
     * Read once in init; the register chain takes the phone and the delivery-man id from it.
     */
    private LoginUser user;
    private TextView defaultCodeView;
    /**
     * Mirrors the key_iswaitto_upload preference; it is reloaded on every resume.
     */
    private boolean waitToUpload;
    /**
     * Supplies the latitude and longitude for the branch lookup, so it must be set in init before
     * initView calls loadDefaultBranch.
     */
    private GetLocationInfo locationInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_delivery_setting);
        user = AppDataManager.getInstance().getUser();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tv_delivery_setting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference is re-read on each resume, so a change made on another screen shows here
        // when the user returns.
        waitToUpload =AppDataManager.getPublicSP().getBoolean("key_iswaitto_upload",false);
        // The switch is bound in initView, and this guard skips the sync whenever that has not
        // happened yet.
        if(uploadSwitch != null){
            // When the state changes, setChecked fires the change listener below, which writes the
            // same value back to the preference.
            uploadSwitch.setChecked(waitToUpload);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.tv_register).setOnClickListener(clickListener);//注册揽派件人员
        uploadSwitch = (Switch)findViewById(R.id.sh_waittoupload);
        expressSettingLayout = (LinearLayout)findViewById(R.id.ll_express_setting);
        expressSettingLayout.setOnClickListener(clickListener);
        defaultCodeView = (TextView)findViewById(R.id.tv_default_code);
        // Every toggle is saved straight to the public preference; no server call is made.
        uploadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppDataManager.getPublicSP().putBoolean("key_iswaitto_upload",isChecked);
            }
        });
        // Passes an empty branch code, so the request holds only the location and the user ids.
        loadDefaultBranch("");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tv_register and ll_express_setting get this listener in initView.
            switch (v.getId()){

                case R.id.tv_register://注册揽派件人员
                    checkUserInfo();
                    break;
                case R.id.tv_print_set://打印设置
                    startActivity(new Intent(YDPDeliverySettingActivity.this, YDPPrintOrderSelectActivity.class));
                    break;
                case R.id.ll_express_setting://默认快递公司选择
                    Intent intent = new Intent(YDPDeliverySettingActivity.this, YDPChooseDefaultNetworkActivity.class);
                    // The chooser's reply comes back through onActivityResult.
                    startActivityForResult(intent,100);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code 100, not by the request code. When this branch
        // is taken, data and its bean extra are read without a null check.
        if(resultCode == 100){//默认网点选择完毕回调网点信息
            YDPFindCooperationRes.Response.BranchsBean bean
                    = (YDPFindCooperationRes.Response.BranchsBean)
                    data.getSerializableExtra("bean");
           // The label uses the flag last written by the branch lookup, which defaults to true.
           // For example, if the lookup saw an empty default code it stored false, and the label
           // stays "not set" even though a branch was just picked.
           if(AppDataManager.getPublicSP().getBoolean("is_setting_default_code",true)){
               defaultCodeView.setText("网点编码（"+bean.getBranchCode()+")");
           }else {
               defaultCodeView.setText("暂未设置");
           }
        }
    }

    /**
     * 加载默认网点
     */
    private void loadDefaultBranch(String BranchCode){
        YDPFindCooperationReq yDPFindCooperationReq=new YDPFindCooperationReq();
        YDPFindCooperationReq.Request request=new YDPFindCooperationReq.Request();
        request.setLatitude(locationInfo.getLatitude());
        request.setLongitude(locationInfo.getLongitude());
        request.setBranchCode(BranchCode);
        request.setDeliveryId(user.getDeliveryId());
        request.setDeliveryManId(user.getDeliveryManId());
        yDPFindCooperationReq.setData(request);
        // The action string selects the server operation; the version is sent with every request
        // in this class.
        yDPFindCooperationReq.setAction("capp.scanning.v14.findcoBranch");
        yDPFindCooperationReq.setVersion("V1.0");
        // The second argument is passed as true here and in the other two requests.
        findCooperationCallback.postStringAsync(yDPFindCooperationReq,true);
    }


    public  SecureHttpTask findCooperationCallback = new SecureHttpTask<YDPFindCooperationReq,YDPFindCooperationRes>(){

        @Override
        public void onTrueMsg(YDPFindCooperationReq request, YDPFindCooperationRes msg) {
            // A reply with a missing body or data leaves the label and the flag unchanged.
            if(msg.getBody()!=null&&msg.getBody().getData()!=null){
                String defaultCode= msg.getBody().getData().getDefaultBranchCode();
                // Empty or missing codes are shown as "not set" and stored as false; any other
                // code is shown in the label and stored as true. onActivityResult reads this flag
                // back.
                if (YDPStringUtils.isEmpty(defaultCode))   {
                    defaultCodeView.setText("暂未设置");
                    AppDataManager.getPublicSP().putBoolean("is_setting_default_code",false);
                }else{
                    defaultCodeView.setText("网点编码（" + defaultCode + ")");
                    AppDataManager.getPublicSP().putBoolean("is_setting_default_code",true);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPFindCooperationReq request, YDPFindCooperationRes msg) {
            // On failure, the server's remark is shown as a toast.
            YDPUIUtils.showToastSafe(msg.getBody().getRemark());
        }
    };

    /**
     * 点击注册按钮后查询用户认证信息
     */
    private void checkUserInfo() {
        YDPGetUserInfoReq request = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        data.setPhone(user.phone);
        data.setDeliveryManId(user.deliveryManId);
        request.setData(data);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        // The reply goes to userInfoCallback, which decides the next step.
        userInfoCallback.postStringAsync(request,true);
    }

    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes msg) {

            //通过请求判断是否已经认证
            if (!msg.getBody().getData().getQualificationStatus().equals("2")) {//弹窗提醒用户认证
                // Any qualification status other than the string "2" leads to the auth dialog, and
                // only "2" moves on to the sign-status query.
                showAuthDialog();
            }else{//查询状态加注册
                checkSignStatus();
            }

        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes msg) {
            YDPUIUtils.showToastSafe(msg.getBody().getRemark());
        }
    };

    /**
     * 展示认证dialog
     */
    private void showAuthDialog(){
        // The dialog is set up with a message, a width factor of 0.78, divider lines and two
        // buttons.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("您尚未进行身份认证");
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(YDPDeliverySettingActivity.this
                        , YDPIdentityAuthenticationActivity.class));
                // The settings screen is finished after the auth screen is opened, so going back
                // from there does not return here.
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, and the user stays on this screen.
                dialog.dismiss();
            }
        });
    }

    /**
     * 查询用户签约状态
     */
    private void checkSignStatus(){
        // Reached only after the user-info reply passed the status check; it queries by
        // delivery-man id alone.
        YDPFindSignMsgReq findSignMsgReq=new YDPFindSignMsgReq();
        YDPFindSignMsgReq.Request request=new YDPFindSignMsgReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        findSignMsgReq.setData(request);
        findSignMsgReq.setAction("capp.salesman.findSignMsg");
        findSignMsgReq.setVersion("V1.0");
        signMsgCallback.postStringAsync(findSignMsgReq,true);
    }

    public SecureHttpTask signMsgCallback = new SecureHttpTask<YDPFindSignMsgReq, YDPFindSignMsgRes>() {

        @Override
        public void onTrueMsg(YDPFindSignMsgReq request, YDPFindSignMsgRes msg) {
            //签约状态
            if (msg.getBody()!=null&&YDPStringUtils.notNull(msg.getBody().getData())) {
                // Any non-null data opens the already-registered screen; a missing body or missing
                // data opens the registration screen.
                startActivity(new Intent(YDPDeliverySettingActivity.this, YDPAlRegisteredSalesActivity.class));
            }else{
                startActivity(new Intent(YDPDeliverySettingActivity.this, YDPRegisterSalesActivity.class));
            }
        }

        @Override
        public void onFalseMsg(YDPFindSignMsgReq request, YDPFindSignMsgRes msg) {
            // The server remark is shown, and neither screen is opened.
            YDPUIUtils.showToastSafe(msg.getBody().getRemark());
        }
    };

}
