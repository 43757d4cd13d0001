/*
 * Builds the personal-center screen for the signed-in delivery rider. It shows a header with
 * photo, name and phone, status rows for team membership and identity checks, and a pager whose
 * one page shows certification status, monthly order count and income. onCreate fills the province
 * table if it is empty, builds the pager, then requests the month's work summary and the user's
 * base info; the user-info reply updates the cached LoginUser and the views. The cached
 * deliveryFlag and qualificationStatus then decide which page each status row opens. EventBus
 * events from other screens reload or re-request the user, and each resume requests the user info
 * again.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.enumeration.IdCardStatuesType;
import com.prisalin.clddst.common.enumeration.KnightStatuesType;
import com.prisalin.clddst.common.util.DateUtils;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.GetProvinceReq;
import com.prisalin.clddst.function.login.net.GetProvinceRes;
import com.prisalin.clddst.function.my.event.KnightJoinedEvent;
import com.prisalin.clddst.function.my.event.UserRefreshEvent;
import com.prisalin.clddst.function.my.adapter.MyOrderPageAdapter;
import com.prisalin.clddst.function.my.db.model.AreaModel;
import com.prisalin.clddst.function.my.db.service.AreaModelService;
import com.prisalin.clddst.function.my.net.GetMonthWorkReq;
import com.prisalin.clddst.function.my.net.GetMonthWorkRes;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyActivity extends BaseActivity {
    private CircleImageView headImage;
    private TextView nameText,phoneText;
    private LinearLayout mainBgLayout;
    private LinearLayout knightageLayout, identityAuthLayout, healthAuthLayout;
    private TextView codeShareText, complaintCenterText;

    private TextView knightageStatusText, identityStatusText;//骑士团状态
    private TextView certificationStatusText, orderCountText, incomeText;//返回的数据

    private ViewPager jobViewPager;
    private MyOrderPageAdapter orderPageAdapter;
    /**
     * Pages shown by jobViewPager. addTodayView puts the today page in this list before
     * setupViewPager builds the adapter over it.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Created in loadProvincesIfNeeded and used again by provinceCallback to store the downloaded
     * provinces.
     */
    private AreaModelService areaModelService;

    /**
     * Cached user, read in init and replaced on UserRefreshEvent. The user-info reply writes
     * qualificationStatus, deliveryFlag and deliveryId into it, and the click handler reads those
     * fields to choose pages.
     */
    private LoginUser currentUser;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my);
        currentUser = UserManager.getInstance().getUser();
        // Registers for UserRefreshEvent and KnightJoinedEvent. onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("个人中心");
        initStatusBarBackground(R.color.bg_blue);
        mActionBarManager.setTabBackground(R.color.bg_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_white);
        mActionBarManager.mTopTitleText.setTextColor(getResources().getColor(R.color.text_white));
    }

    @Override
    protected void initView() {
        super.initView();
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText= (TextView) findViewById(R.id.tv_phone);
        mainBgLayout = (LinearLayout) findViewById(R.id.ll_main_bg);
        knightageLayout = (LinearLayout) findViewById(R.id.ll_knightage);
        identityAuthLayout = (LinearLayout) findViewById(R.id.ll_identity_authentication);
        healthAuthLayout = (LinearLayout) findViewById(R.id.ll_health_authentication);
        codeShareText = (TextView) findViewById(R.id.tv_code_share);
        complaintCenterText = (TextView) findViewById(R.id.tv_complaint_center);
        jobViewPager = (ViewPager) findViewById(R.id.vp_job);

        // One shared listener tells these views apart by id, so any view added here needs a
        // matching case in clickListener.
        headImage.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);
        phoneText.setOnClickListener(clickListener);
        knightageLayout.setOnClickListener(clickListener);
        identityAuthLayout.setOnClickListener(clickListener);
        healthAuthLayout.setOnClickListener(clickListener);
        codeShareText.setOnClickListener(clickListener);
        complaintCenterText.setOnClickListener(clickListener);

        // These two status views take no click listener; the surrounding layouts receive the
        // clicks.
        knightageStatusText = (TextView) findViewById(R.id.tv_knightage);
        identityStatusText = (TextView) findViewById(R.id.tv_identity_authentication);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. addTodayView must fill pageViews before setupViewPager hands the
        // list to the adapter. The user-info reply writes into views bound by initView and by the
        // today page, and both requests read currentUser from init.
        loadProvincesIfNeeded();
        addTodayView();
        setupViewPager();
        requestMonthWork();
        requestUserInfo();
    }

    /**
     * 如果数据表中没有省份数据就自动请求加载
     */
    private void loadProvincesIfNeeded() {
        areaModelService = new AreaModelService();
        // Requests only when the table holds no data, so the province download repeats only while
        // the table stays empty.
        if (!areaModelService.isExistData()) {
            requestProvinces();
        }
    }

    /**
     * 请求加载省份数据
     */
    private void requestProvinces() {
        GetProvinceReq req = new GetProvinceReq();
        req.setData(new GetProvinceReq.Request());
        req.setAction("capp.order.askforprovince");
        req.setVersion("V1.0");

        provinceCallback.postStringAsync(req, false);
    }

    /**
     * 设置ViewPager相关属性
     */
    private void setupViewPager() {
        // jobViewPager must already be bound by initView when this runs.
        orderPageAdapter = new MyOrderPageAdapter(pageViews);
        jobViewPager.setAdapter(orderPageAdapter);
        jobViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * ViewPage上第一个当日订单布局
     */
    private void addTodayView() {
        // The three text fields bound here live in the inflated page, not in the activity layout,
        // so they are looked up on todayView rather than on the activity.
        View todayView = UIUtils.inflate(this, R.layout.item_vp_my_today);
        certificationStatusText = (TextView) todayView.findViewById(R.id.tv_certification_status1);
        orderCountText = (TextView) todayView.findViewById(R.id.tv_order_count1);
        incomeText = (TextView) todayView.findViewById(R.id.tv_delivery_distance1);

        pageViews.add(todayView);
    }

    /**
     * 请求往月工作订单列表数据
     */
    private void requestMonthWork() {
        GetMonthWorkReq req = new GetMonthWorkReq();
        GetMonthWorkReq.Request monthRequest = new GetMonthWorkReq.Request();
        // Sends the current year-month from DateUtils, so the summary covers the month in
        // progress.
        monthRequest.setTime(DateUtils.currYearMonth());
        monthRequest.setDeliveryManId(currentUser.deliveryManId);
        req.setData(monthRequest);
        req.setAction("capp.personal.sumMonthWork");
        req.setVersion("V1.0");

        monthWorkCallback.postStringAsync(req, true);
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        GetUserInfoReq req = new GetUserInfoReq();
        GetUserInfoReq.Request request = new GetUserInfoReq.Request();
        request.setPhone(currentUser.phone);
        request.setDeliveryManId(currentUser.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");

        userInfoCallback.postStringAsync(req, true);
    }

    /**
     * 刷新用户信息
     * @param response 对应用户信息结果
     */
    private void refreshUserInfo(GetUserInfoRes.Response response) {
        // The photo comes from the response, while name and phone below come from the cached user,
        // which the caller has just updated only for its status fields.
        String photo = response.getMan().getPhoto();
        // An empty photo URL shows the default head drawable directly; otherwise the URL is loaded
        // with that same drawable passed along to the loader.
        if (StringUtils.isEmpty(photo)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cloudallocation_headportrait_button));
        } else {
            LogUtils.i(TAG, "head:" + photo);
            ImageManager.getInstance().createPicassoHelp()
                    .loadImage(MyActivity.this, photo, headImage, R.drawable.cloudallocation_headportrait_button);
        }

        nameText.setText(currentUser.name);
        phoneText.setText(currentUser.phone);

        knightageStatusText.setText(KnightStatuesType.getDes(response.getDeliveryStatus()));
        identityStatusText.setText(IdCardStatuesType.getDes(response.getQualificationStatus()));

        orderCountText.setText(response.getMan().getMonthCount());
        incomeText.setText(response.getMan().getIncomeAmount());

        // The certification line shows the team status until deliveryStatus is "2", then switches
        // to the identity status. For example, "1" shows KnightStatuesType's text for "1", while
        // "2" shows IdCardStatuesType's text for qualificationStatus.
        if (!StringUtils.equals("2", response.getDeliveryStatus())) {
            certificationStatusText.setText(KnightStatuesType.getDes(response.getDeliveryStatus()));
        } else {
            certificationStatusText.setText(IdCardStatuesType.getDes(response.getQualificationStatus()));
        }

        // The today page's views were edited in place, so the adapter is notified after they
        // change.
        orderPageAdapter.notifyDataSetChanged();
    }

    //刷新用户信息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserRefreshEvent event) {
        LogUtils.i(TAG, "refresh user event");
        // Re-reads the user so later clicks and requests use what UserManager now holds.
        currentUser = UserManager.getInstance().getUser();

        // Unlike refreshUserInfo, this uses the cached head field as the photo and loads it
        // through createHelper.
        String photo = currentUser.head;
        ImageManager.getInstance().createHelper()
                .loadImage(MyActivity.this, photo, headImage, R.drawable.cloudallocation_headportrait_button);
        nameText.setText(currentUser.name);
        phoneText.setText(currentUser.phone);
    }

    //加入骑士团刷新用户信息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(KnightJoinedEvent event) {
        // currentUser is not reloaded here; the fresh team and identity statuses arrive through
        // the requestUserInfo reply.
        nameText.setText(currentUser.name);
        requestUserInfo();
    }

    public HttpCallback<GetProvinceReq, GetProvinceRes> provinceCallback = new HttpCallback<GetProvinceReq, GetProvinceRes>() {
        @Override
        public void onTrueMsg(GetProvinceReq request, GetProvinceRes result) {
            // Each province becomes an AreaModel of type "0" whose code is its numeric id, and
            // every entry goes through addOrUpdateModel, a repeated id included. An empty list
            // stores nothing, the table stays empty, and the next onCreate requests again.
            List<GetProvinceRes.DataBean> dataBeens = result.getBody().getData();
            LogUtils.i(TAG, String.valueOf(dataBeens));
            if (!ListUtils.isEmpty(dataBeens)) {
                for (GetProvinceRes.DataBean dataBean : dataBeens) {
                    AreaModel areaModel = new AreaModel();
                    areaModel.setType("0");
                    areaModel.setCode(String.valueOf(dataBean.getId()));
                    areaModel.setName(StringUtils.checkString(dataBean.getText()));
                    areaModelService.addOrUpdateModel(areaModel);
                }
            }
        }

        @Override
        public void onFalseMsg(GetProvinceReq request, GetProvinceRes result) {
            // Failures are only logged; the table stays empty, so the next visit requests the
            // provinces again.
            LogUtils.i(TAG, result.toString());
        }

        @Override
        public void onErrorMsg(String result) {
            LogUtils.i(TAG, result.toString());
        }
    };

    public HttpCallback<GetMonthWorkReq, GetMonthWorkRes> monthWorkCallback = new HttpCallback<GetMonthWorkReq, GetMonthWorkRes>() {
        @Override
        public void onTrueMsg(GetMonthWorkReq request, GetMonthWorkRes result) {//返回成功
            GetMonthWorkRes.Response monthWorkData = result.getBody().getData();
            orderPageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFalseMsg(GetMonthWorkReq request, GetMonthWorkRes result) {
            Log.e(TAG, result.toString());
        }

        @Override
        public void onErrorMsg(String result) {
            super.onErrorMsg(result);
            Log.e(TAG, result);
        }
    };

    public HttpCallback<GetUserInfoReq, GetUserInfoRes> userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>() {
        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes result) {
            GetUserInfoRes.Response data = result.getBody().getData();

            // Writes the server's statuses to the cached user and saves it before refreshing the
            // views, so the click handler sees the new values. deliveryStatus is kept under the
            // name deliveryFlag.
            currentUser.qualificationStatus = data.getQualificationStatus();
            currentUser.deliveryFlag = data.getDeliveryStatus();
            currentUser.deliveryId = data.getMan().getDeliveryId();
            UserManager.getInstance().saveUser(currentUser);

            refreshUserInfo(data);
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes result) {

        }
    };

    /**
     * One listener serves all clickable views and tells them apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Head photo, phone and name all open the user info page.
                case R.id.iv_head:
                case R.id.tv_phone:
                case R.id.tv_name:
                    ActivityNavigator.goToUserInfoActivity(mContext);
                    break;
                case R.id.ll_knightage:
                    // 将服务端返回的状态码转换为页面状态
                    int statues = -1;
                    // Server deliveryStatus codes map to page states: "0"→0 and "3"→1
                    // (before-joining or failed page), "1"→2 (waiting page), "2"→3 (joined page).
                    // Any other code, or a null one read as empty, leaves -1 and the click does nothing.
                    switch (StringUtils.checkString(currentUser.deliveryFlag)) {
                        case "0":
                            statues = 0;
                            break;
                        case "1":
                            statues = 2;
                            break;
                        case "2":
                            statues = 3;
                            break;
                        case "3":
                            statues = 1;
                            break;
                    }

                    switch (statues) {
                        case 0:
                        case 1:
                            // States 0 and 1 share a pair of pages. The "is_fail_first" flag in
                            // the public preferences, false when unset, picks the failure page;
                            // otherwise the pre-join page opens. So deliveryFlag "0" and "3" lead
                            // to the same page for a given flag.
                            boolean isFail = UserManager.getPublicSP().getBoolean("is_fail_first", false);
                            if (isFail) {//不符合
                                ActivityNavigator.goToFailToApplyActivity(mContext);//申请失败
                            } else {
                                ActivityNavigator.goToNotToJoinKnightageActivity(mContext);//申请前
                            }
                            break;
                        case 2:
                            // The waiting page receives the cached team name.
                            // NearKnightageActivity writes this field on its user after a
                            // successful application.
                            ActivityNavigator.goToWaitKnightageActivity(mContext,currentUser.knightageName);//等待
                            break;
                        case 3:
                            ActivityNavigator.goToJoinKnightageActivity(mContext);//成功加入骑士团
                            break;
                    }
                    break;
                case R.id.ll_identity_authentication:
                    // Identity checks open only once the rider has joined a team (deliveryFlag
                    // "2"). Otherwise a toast asks the rider to join first and the click ends.
                    if (!StringUtils.equals("2", currentUser.deliveryFlag)) {
                        UIUtils.showToastSafe("请先加入骑士团");
                        return;
                    }
                    // Same mapping as for the team status: qualificationStatus "0" or "3" opens
                    // the identity form, "1" opens the waiting page, "2" opens the success page,
                    // and any other value does nothing.
                    int state = -1;
                    switch (currentUser.qualificationStatus) {
                        case "0":
                            state = 0;
                            break;
                        case "1":
                            state = 2;
                            break;
                        case "2":
                            state = 3;
                            break;
                        case "3":
                            state = 1;
                            break;
                    }

                    switch (state) {
                        case 0:
                        case 1:
                            ActivityNavigator.goToIdentityAuthenticationActivity(mContext);
                            break;
                        case 2:
                            ActivityNavigator.goToWaitingIdentityActivity(mContext);
                            break;
                        case 3:
                            ActivityNavigator.goToIdentitySuccessActivity(mContext);
                            break;
                    }
                    break;
                case R.id.ll_health_authentication:
                    // Health authentication has no page; the click only shows a toast.
                    UIUtils.showToastSafe("敬请期待...");
                    break;
                case R.id.tv_code_share:
                    ActivityNavigator.goToCodeShareActivity(mContext);
                    break;
                case R.id.tv_complaint_center:
                    ActivityNavigator.goToComplaintCenterActivity(mContext);
                    break;
            }
        }
    };

    /**
     * Registered on the pager, but every callback is empty, so page changes have no effect here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the user info on every resume, so statuses changed on pages opened from this
        // screen appear when the rider comes back.
        requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus drops its reference and delivers no
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
