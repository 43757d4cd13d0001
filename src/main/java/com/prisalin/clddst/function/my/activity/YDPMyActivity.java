/*
 * Shows the courier's personal-centre screen: it loads the stored login user, fills the header and
 * status rows from a user-info request, and sends each row tap to a screen chosen from the user's
 * delivery and qualification status strings. On creation it fills the local area table with
 * provinces, but only when the table reports no data. Server responses and EventBus events both
 * write into the shared user field, and the user-info success path also saves it through
 * AppDataManager, so later taps read the newest statuses. The EventBus registration made in init
 * is removed again in onDestroy.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.enumeration.IdCardStatuesType;
import com.prisalin.clddst.common.enumeration.KnightStatuesType;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusReq;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusRes;
import com.prisalin.clddst.function.home.net.YDPPrintSettingReq;
import com.prisalin.clddst.function.home.net.YDPPrintTerminalFindBindRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPGetProvinceReq;
import com.prisalin.clddst.function.login.net.YDPGetProvinceRes;
import com.prisalin.clddst.function.my.model.UserInfoChangedEvent;
import com.prisalin.clddst.function.my.model.UserNameChangedEvent;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.service.YDPAreaModelService;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class YDPMyActivity extends BaseActivity {
    private CircleImageView headImage;
    private TextView nameText;
    private TextView phoneText;
    private LinearLayout knightageLayout;
    private LinearLayout healthAuthLayout;
    private LinearLayout identityAuthLayout;
    private LinearLayout mainBgLayout;
    /**
     * Logged-in user, read in init and replaced by both onEvent handlers; requestUserInfo,
     * findTerminalBindByHttp and the click handler all read its ids and status strings, so they
     * rely on init having set it.
     */
    private LoginUser user;
    /**
     * Created in loadProvinceIfNeeded before the province request is posted, because
     * provinceCallback writes through this service when the response arrives.
     */
    private YDPAreaModelService areaService;
    private TextView knightageText;
    private TextView identityAuthText;
    private TextView orderCountText;
    private TextView incomeText;
    private TextView codeShareText;
    private TextView complaintCenterText;
    /**
     * Latest terminal-binding result, passed whole as the "data" extra when the print terminal
     * settings screen is opened.
     */
    private YDPPrintTerminalFindBindRes.Response terminalBind;

    private List<View> views = new ArrayList<>();
    /**
     * Turns the province list into area rows of type "0", keyed by the entry id and named through
     * checkString; addOrUpdateModel means a repeated load updates rows instead of duplicating
     * them. Example: an entry with id 11 becomes a model with code "11". A null or empty list
     * writes nothing.
     */
    public SecureHttpTask provinceCallback = new
            SecureHttpTask<YDPGetProvinceReq, YDPGetProvinceRes>() {
                @Override
                public void onTrueMsg(YDPGetProvinceReq req, YDPGetProvinceRes res) {
                    List<YDPGetProvinceRes.DataBean> data = res.getBody().getData();
                    LogUtils.i(TAG, String.valueOf(data));
                    if (ListUtils.isEmpty(data)) {
                        return;
                    }
                    for (YDPGetProvinceRes.DataBean bean : data) {
                        final YDPAreaModel model = new YDPAreaModel();
                        model.setType("0");
                        model.setCode(String.valueOf(bean.getId()));
                        model.setName(YDPStringUtils.checkString(bean.getText()));
                        areaService.addOrUpdateModel(model);
                    }
                }

                @Override
                public void onFalseMsg(YDPGetProvinceReq req, YDPGetProvinceRes res) {
                    LogUtils.i(TAG, res.toString());
                }

                @Override
                public void onErrorMsg(String error) {
                    LogUtils.i(TAG, error.toString());
                }
            };

    /**
     * On success copies the qualification status, the delivery status and the name into the shared
     * user, then redraws the header; the click handler later branches on these copied strings.
     */
    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            final YDPGetUserInfoRes.Response data = res.getBody().getData();

            user.qualificationStatus = data.getQualificationStatus();
            user.deliveryFlag = data.getDeliveryStatus();
            user.name = data.getMan().getName();
            // Saving before binding keeps the stored user in step with the screen, so the onEvent
            // handlers that reload the user from AppDataManager see the same name and statuses.
            AppDataManager.getInstance().saveUser(user);
            bindUserInfo(data);

        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            // A failure only shows the server's remark; the user and the header keep their
            // previous values.
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };
    //点击事件
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every clickable view and dispatches on view id, so a view wired
            // in initView also needs a case here or it falls to default and does nothing.
            switch (v.getId()) {
                case R.id.iv_head:
                case R.id.tv_name:
                case R.id.tv_phone: {
                    //头像，名称，电话号码跳转到个人信息设置界面
                    ActivityNavigator.goToUserInfoActivity(mContext);
                }
                break;
                // The knight-team row picks its screen from the delivery flag. Example: flag "3"
                // with is_fail_first true opens the failed-application screen, flag "1" opens the
                // waiting screen with the stored knightageName, and flag "2" opens the joined
                // screen.
                case R.id.ll_knightage: {
                    //骑士团
                    String status = YDPStringUtils.checkString(user.deliveryFlag);
                    // A null deliveryFlag is read as an empty string, so the switch does not throw.
                    // Values other than "0" to "3" do nothing.
                    switch (status) {
                        case "0":
                        case "3":
                            //根据is_fail_first标记选择跳转页面
                            boolean is_fail_first = AppDataManager.getPublicSP().getBoolean("is_fail_first", false);
                            // is_fail_first comes from the public preferences and defaults to
                            // false, so when it was never written, flags "0" and "3" both open the
                            // not-joined screen.
                            if (is_fail_first) {
                                ActivityNavigator.goToFailToApplyActivity(mContext);
                            } else {
                                ActivityNavigator.goToNotToJoinKnightageActivity(mContext);
                            }
                            break;
                        case "1":
                            //等待加入
                            ActivityNavigator.goToWaitKnightageActivity(mContext, user.knightageName);
                            break;
                        case "2":
                            //已加入骑士团
                            ActivityNavigator.goToJoinKnightageActivity(mContext);
                            break;
                    }
                }
                break;
                // The identity row acts only when the delivery flag is exactly "2"; any other flag
                // shows the join-first toast. Example: flag "2" with qualification "1" opens the
                // waiting screen, and "0" or "3" both open the authentication form.
                case R.id.ll_identity_authentication: {
                    //未加入骑士团时提示先加入
                    if (YDPStringUtils.equals("2", user.deliveryFlag)) {
                        String qualificationStatus = user.qualificationStatus;
                        switch (qualificationStatus) {
                            case "0":
                                //未认证
                                ActivityNavigator.goToIdentityAuthenticationActivity(mContext);
                                break;
                            case "1":
                                //待认证
                                ActivityNavigator.goToWaitingIdentityActivity(mContext);
                                break;
                            case "2":
                                //已认证
                                ActivityNavigator.goToIdentitySuccessActivity(mContext);
                                break;
                            case "3":
                                ActivityNavigator.goToIdentityAuthenticationActivity(mContext);
                                break;
                        }
                    } else {
                        YDPUIUtils.showToastSafe("请先加入骑士团");
                    }

                }
                break;
                case R.id.ll_health_authentication: {
                    //敬请期待
                    YDPUIUtils.showToastSafe("敬请期待...");
                }
                break;
                case R.id.tv_code_share: {
                    //代码共享
                    ActivityNavigator.goToCodeShareActivity(mContext);
                }
                break;
                case R.id.tv_complaint_center: {
                    //投诉中心
                    ActivityNavigator.goToComplaintCenterActivity(mContext);
                }
                break;
                // This row does not navigate at once; it asks the server for the terminal binding,
                // and printSettingCallback chooses the screen from the answer.
                case R.id.ll_idientify_employee:
                    findTerminalBindByHttp();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The user must be loaded here, before any request or tap can read it; the registration lets
     * the two onEvent handlers receive events until onDestroy.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my);
        user = AppDataManager.getInstance().getUser();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("个人中心");
    }

    @Override
    protected void initView() {
        // Only views that are tapped or later rewritten by bindUserInfo and onEvent are kept in
        // fields; the employee row is only wired to the listener, so it stays a local.
        super.initView();
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        mainBgLayout = (LinearLayout) findViewById(R.id.ll_main_bg);


        knightageLayout = (LinearLayout) findViewById(R.id.ll_knightage);
        identityAuthLayout = (LinearLayout) findViewById(R.id.ll_identity_authentication);

        LinearLayout idientify_employee = (LinearLayout) findViewById(R.id.ll_idientify_employee);
        healthAuthLayout = (LinearLayout) findViewById(R.id.ll_health_authentication);

        codeShareText = (TextView) findViewById(R.id.tv_code_share);
        complaintCenterText = (TextView) findViewById(R.id.tv_complaint_center);


        // These two layout ids hold the monthly order count and the income amount written by
        // bindUserInfo.
        orderCountText = (TextView) findViewById(R.id.tv_order_count1);
        incomeText = (TextView) findViewById(R.id.tv_delivery_distance1);
        headImage.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);
        phoneText.setOnClickListener(clickListener);
        idientify_employee.setOnClickListener(clickListener);
        knightageLayout.setOnClickListener(clickListener);
        identityAuthLayout.setOnClickListener(clickListener);
        healthAuthLayout.setOnClickListener(clickListener);
        codeShareText.setOnClickListener(clickListener);
        complaintCenterText.setOnClickListener(clickListener);
        knightageText = (TextView) findViewById(R.id.tv_knightage);
        identityAuthText = (TextView) findViewById(R.id.tv_identity_authentication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Province loading runs only after super.onCreate has returned.
        loadProvinceIfNeeded();
    }

    private void loadProvinceIfNeeded() {
// 1.判断数据库是否有数据
        areaService = new YDPAreaModelService();
        if (!areaService.isExistData()) {
            requestProvinces();
        }
// 2.如果有数据不需要请求网络
// 3.如果没有数据
//      请求网络数据，
//      把数据添加到地域数据库
    }

    private void requestProvinces() {
        final YDPGetProvinceReq req = new YDPGetProvinceReq();
        // The request carries an empty Request body, so the action and version alone select the
        // province list; it passes false to postStringAsync, while the user-info and terminal
        // requests pass true.
        req.setData(new YDPGetProvinceReq.Request());
        req.setAction("capp.order.askforprovince");
        req.setVersion("V1.0");
        provinceCallback.postStringAsync(req, false);
    }

    private void requestUserInfo() {
        // Identifies the user by the stored phone and delivery-man id; its response both saves the
        // user and redraws the header.
        final YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        final YDPGetUserInfoReq.Request request = new YDPGetUserInfoReq.Request();
        request.setPhone(user.phone);
        request.setDeliveryManId(user.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");

        userInfoCallback.postStringAsync(req, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart and onResume each send this request.
        requestUserInfo();
    }

    private void bindUserInfo(YDPGetUserInfoRes.Response bean) {
        // The photo URL comes from the response; an empty one shows the default head drawable,
        // which also serves as the placeholder while a URL loads.
        String head = bean.getMan().getPhoto();
        if (YDPStringUtils.isEmpty(head)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cloudallocation_headportrait_button));
        } else {
            LogUtils.i(TAG, "head:" + head);
            ImageManager.getInstance().createPicassoHelp().loadImage(this, head, headImage, R.drawable.cloudallocation_headportrait_button);
        }
        // Name and phone come from the user field, whose name the success callback has just
        // updated; the phone is whatever the stored user holds.
        nameText.setText(user.name);
        phoneText.setText(user.phone);
        knightageText.setText(KnightStatuesType.getDes(bean.getDeliveryStatus()));
        identityAuthText.setText(IdCardStatuesType.getDes(bean.getQualificationStatus()));
        // Units are appended to the raw values. Example: a month count of 12 and an income of 30.5
        // show as "12单" and "30.5元".
        orderCountText.setText(bean.getMan().getMonthCount() + "单");
        incomeText.setText(bean.getMan().getIncomeAmount() + "元");
    }

    public void findTerminalBindByHttp() {
        // Looks up the terminal binding for the current delivery man; initDialog is called before
        // every post so that this request shows the callback's dialog.
        YDPPrintSettingReq req = new YDPPrintSettingReq();
        YDPPrintSettingReq.Request request = new YDPPrintSettingReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.terminal.findBind");
        req.setVersion("V1.0");
        printSettingCallback.initDialog(this);
        printSettingCallback.postStringAsync(req, true);
    }

    /**
     * No data, or an empty branch code, opens the employee-identification screen, as does a
     * failure response. A bound terminal opens the print terminal settings with the binding, isvip
     * "2" and extra_from "MyActivity". A success with a null body does nothing.
     */
    public SecureHttpTask printSettingCallback = new SecureHttpTask<YDPPrintSettingReq, YDPPrintTerminalFindBindRes>() {
        @Override
        public void onTrueMsg(YDPPrintSettingReq req, YDPPrintTerminalFindBindRes res) {
            if (res.getBody() != null) {
                terminalBind = res.getBody().getData();
                if (terminalBind == null || TextUtils.isEmpty(terminalBind.getBranch_code())) {
                    ActivityNavigator.goToIdientfyEmployeeActivity(mContext);
                } else {
                    Intent intent = new Intent(YDPMyActivity.this, YDPPrintOrderTerminalSettingsActivity.class);
                    intent.putExtra("data", terminalBind);
                    intent.putExtra("isvip", "2");
                    intent.putExtra("extra_from", "MyActivity");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPPrintSettingReq req, YDPPrintTerminalFindBindRes res) {
            ActivityNavigator.goToIdientfyEmployeeActivity(mContext);
        }
    };

    /**
     * Copies the delivery and qualification statuses into the user through checkString and saves
     * the user; a null data object leaves the user unchanged, and a failure shows the server's
     * remark.
     */
    public SecureHttpTask certificationStatusCallback = new SecureHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes>() {
        @Override
        public void onTrueMsg(YDPCertificationStatusReq req, YDPCertificationStatusRes res) {
            YDPCertificationStatusRes.Response data = res.getBody().getData();
            if (data != null) {
                String deliveryStatus = data.getDeliveryStatus();
                String qualificationStatus = data.getQualificationStatus();
                user.setDeliveryFlag(YDPStringUtils.checkString(deliveryStatus));
                user.setQualificationStatus(YDPStringUtils.checkString(qualificationStatus));
                AppDataManager.getInstance().saveUser(user);
            }
        }

        @Override
        public void onFalseMsg(YDPCertificationStatusReq req, YDPCertificationStatusRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    //刷新用户数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserInfoChangedEvent event) {
        // Reloads the whole user from AppDataManager instead of reading the event, then redraws
        // head, name and phone; unlike bindUserInfo it takes the photo from user.head and loads it
        // with createHelper.
        LogUtils.i(TAG, "refresh user event");
        user = AppDataManager.getInstance().getUser();
        String head = user.head;
        ImageManager.getInstance().createHelper().loadImage(this, head, headImage, R.drawable.cloudallocation_headportrait_button);
        nameText.setText(user.name);
        phoneText.setText(user.phone);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserNameChangedEvent event) {
        user = AppDataManager.getInstance().getUser();
        nameText.setText(user.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground fetches the user again, so status changes made on the
        // screens opened from here show when the user comes back.
        requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching this activity once its teardown starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
