/*
 * Lists rider teams near the cached location and lets the rider apply to one. onCreate wires the
 * list adapter and load manager, then posts the location; the reply fills the list, or hides it
 * when the list is empty. Tapping a row stores it in selectedKnight and asks for confirmation.
 * Confirming sends the join application, whose success records the team name on the cached user
 * and requests user info. That reply may save profile fields, then posts KnightJoinedEvent, opens
 * the joined page, posts ExitEvent and finishes this screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.event.ExitEvent;
import com.prisalin.clddst.function.my.event.KnightJoinedEvent;
import com.prisalin.clddst.function.my.adapter.NearKnightAdapter;
import com.prisalin.clddst.function.my.net.ApplyAddKnightReq;
import com.prisalin.clddst.function.my.net.ApplyAddKnightRes;
import com.prisalin.clddst.function.my.net.FindNearKnightReq;
import com.prisalin.clddst.function.my.net.FindNearKnightRes;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.common.manager.LoadManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NearKnightageActivity extends BaseActivity {
    private ListView nearListView;
    private TextView createTeamText;
    private List<String> knightNames = new ArrayList<>();
    private NearKnightAdapter nearKnightAdapter;
    private LoadManager loadManager;
    /**
     * The row the rider last tapped. The dialog, the application request and its reply all read
     * it, so it must stay set until that reply arrives.
     */
    private FindNearKnightRes.DataBean selectedKnight;
    /**
     * Cached user, read in init. The application sends its phone and deliveryManId, and the
     * replies write the team name and profile into it.
     */
    private LoginUser currentUser;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_near_knightage);
        currentUser = UserManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nearListView must already be bound by initView before initAdapter runs. initLoadManager
        // then uses the same list as its success view.
        initAdapter();
        initLoadManager();
        requestNearKnight();
    }

    @Override
    protected void initView() {
        createTeamText = (TextView) findViewById(R.id.tv_create_team);
        createTeamText.setOnClickListener(clickListener);
        nearListView = (ListView) findViewById(R.id.lv_near);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        nearKnightAdapter = new NearKnightAdapter(mContext);
        nearKnightAdapter.setViewClickListener(viewClickListener);
        nearListView.setAdapter(nearKnightAdapter);
        nearListView.setOnItemClickListener(itemClickListener);
    }

    private void initLoadManager() {
        // The load manager wraps the activity's content view and treats the list as the view shown
        // on success.
        loadManager = new LoadManager(mContentView);
        loadManager.setSuccessView(nearListView);
        loadManager.setNeedLoadEveryTime(false);
    }

    /**
     * 请求加载附近骑士团信息
     */
    private void requestNearKnight() {
        // Uses the last location stored in UserManager, which must be non-null. Its latitude and
        // longitude are sent as the strings it holds.
        GetLocationInfo locationInfo = UserManager.getInstance().getLocationInfo();

        FindNearKnightReq req = new FindNearKnightReq();
        FindNearKnightReq.Request request = new FindNearKnightReq.Request();
        String latitude = locationInfo.getLatitude();
        String longitude = locationInfo.getLongitude();
        locationInfo.getTime();
        request.setLat(latitude);
        request.setLon(longitude);
        req.setData(request);
        req.setAction("capp.delivery.findNearByTeam");
        req.setVersion("V1.0");

        // The callback's dialog is set up with this context before posting, as applyToJoinTeam
        // also does.
        nearKnightCallback.initDialog(mContext);
        nearKnightCallback.postStringAsync(req, true);
    }

    /**
     * 弹出加入骑士团对话框
     */
    private void showJoinDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        // The team name is wrapped in a colored font tag and rendered through Html.fromHtml, so it
        // stands out in the question.
        dialog.setMessage(Html.fromHtml("你确定加入“<font color='#278BF8'>" + selectedKnight.getName() + "</font>”吗？"));
        // Touching outside does not close the dialog; only the two buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application is posted asynchronously and its reply is handled by
                // applyCallback.
                applyToJoinTeam();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 请求骑士团成员信息
     */
    private void requestUserInfo() {
        // The same base-info request as MyActivity's. Here it runs only after a successful
        // application, so the steps in userInfoCallback follow the join.
        GetUserInfoReq req = new GetUserInfoReq();
        GetUserInfoReq.Request getUserRequest = new GetUserInfoReq.Request();
        getUserRequest.setPhone(currentUser.phone);
        getUserRequest.setDeliveryManId(currentUser.deliveryManId);
        req.setData(getUserRequest);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");

        userInfoCallback.postStringAsync(req, true);
    }

    /**
     * 请求加入骑士团
     */
    private void applyToJoinTeam() {
        ApplyAddKnightReq req = new ApplyAddKnightReq();
        ApplyAddKnightReq.Request request = new ApplyAddKnightReq.Request();
        // The team id is passed through StringUtils.checkString before sending.
        request.setId(StringUtils.checkString(selectedKnight.getId()));
        request.setPhone(currentUser.phone);
        request.setDeliveryManId(currentUser.deliveryManId);

        req.setData(request);
        req.setAction("capp.delivery.applyForTeam");
        req.setVersion("V1.0");

        applyCallback.initDialog(mContext);
        applyCallback.postStringAsync(req, true);
    }

    /**
     * Set on the adapter, but its body is empty, so it adds no behavior.
     */
    private BaseListViewAdapter.ViewClickListener viewClickListener = new BaseListViewAdapter.ViewClickListener() {
        @Override
        public void onClick(View v, int position) {
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Keeps the data bean at the tapped position; showJoinDialog and applyToJoinTeam read
            // it later.
            selectedKnight = nearKnightAdapter.getItem(position);
            showJoinDialog();
        }
    };

    public HttpCallback<FindNearKnightReq, FindNearKnightRes> nearKnightCallback = new HttpCallback<FindNearKnightReq, FindNearKnightRes>() {
        @Override
        public void onTrueMsg(FindNearKnightReq request, FindNearKnightRes result) {
            List<FindNearKnightRes.DataBean> dataBeens = result.getBody().getData();
            // An empty result hides the list. A non-empty one shows it again and hands the beans
            // to the adapter, so a later reply can restore a hidden list.
            if (ListUtils.isEmpty(dataBeens)) {
                nearListView.setVisibility(View.GONE);
            }
            else{
                nearListView.setVisibility(View.VISIBLE);
                nearKnightAdapter.setData(dataBeens);
            }
        }

        @Override
        public void onFalseMsg(FindNearKnightReq request, FindNearKnightRes result) {

        }
    };

    public HttpCallback<GetUserInfoReq, GetUserInfoRes> userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>() {
        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes result) {
            GetUserInfoRes.Response data = result.getBody().getData();
            if (StringUtils.isEmpty(data.getMan())) {
                currentUser.head = data.getMan().getPhoto();
                currentUser.name = data.getMan().getName();
                currentUser.sex = data.getMan().getSex();
                currentUser.phone = data.getMan().getPhone();
                currentUser.address = data.getMan().getAddress();
                currentUser.bindWx = data.getMan().getBindWx();
                currentUser.province = data.getMan().getProvince();
                currentUser.city = data.getMan().getCity();
                currentUser.country = data.getMan().getCountry();
                currentUser.deliveryId = data.getMan().getDeliveryId();
                UserManager.getInstance().saveUser(currentUser);
            }
            // These steps run whether or not the profile was copied. KnightJoinedEvent makes a
            // registered MyActivity re-request user info; then the joined page opens, ExitEvent is
            // posted and this screen finishes.
            EventBus.getDefault().post(new KnightJoinedEvent());
            ActivityNavigator.goToJoinKnightageActivity(mContext);
            EventBus.getDefault().post(new ExitEvent());
            finish();
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes result) {

        }
    };

    public HttpCallback<ApplyAddKnightReq, ApplyAddKnightRes> applyCallback = new HttpCallback<ApplyAddKnightReq, ApplyAddKnightRes>() {
        @Override
        public void onTrueMsg(ApplyAddKnightReq request, ApplyAddKnightRes result) {
            // Keeps the chosen team's name on the cached user, then fetches fresh user info to
            // finish the join flow.
            currentUser.knightageName = selectedKnight.getName();
            requestUserInfo();
        }

        @Override
        public void onFalseMsg(ApplyAddKnightReq request, ApplyAddKnightRes result) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_create_team:
                    // Opens the create-team page; this screen stays open underneath.
                    ActivityNavigator.goToCreateTeamctivity(mContext);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        knightNames.clear();
        super.onDestroy();
    }

}
