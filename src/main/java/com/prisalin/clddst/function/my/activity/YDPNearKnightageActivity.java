/*
 * Shows the delivery teams near the stored location and lets the user apply to join one. After the
 * base class creates the activity, onCreate wires the adapter and load manager and sends the
 * nearby-team query, and queryNearCallback fills the list. Tapping a row stores it in
 * selectedKnight and opens a confirm dialog. Confirming starts a chain of calls: applyToTeam, then
 * applyCallback, then requestUserInfo, then requestUserCallback, which updates the shared
 * loginUser, posts the join and close events, opens the joined-team screen and finishes.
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
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.adapter.NearKnightListAdapter;
import com.prisalin.clddst.function.my.model.JoinKnightageEvent;
import com.prisalin.clddst.function.my.model.CloseNotJoinEvent;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightRes;
import com.prisalin.clddst.function.my.net.YDPFindNearKnightReq;
import com.prisalin.clddst.function.my.net.YDPFindNearKnightRes;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightReq;
import com.prisalin.common.manager.LoadManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class YDPNearKnightageActivity extends BaseActivity {

    private TextView createTeamView;
    private ListView nearListView;
    private NearKnightListAdapter nearAdapter;
    private LoadManager loadManager;

    private List<String> knightNames = new ArrayList<>();
    /**
     * Row the user last tapped. The dialog message, the id in applyToTeam and the name in
     * applyCallback all read it, so all three use the same team unless another row is tapped
     * before the reply arrives.
     */
    private YDPFindNearKnightRes.DataBean selectedKnight;

    /**
     * Fetched once in init. Its phone and deliveryManId identify the user in both requests, and
     * requestUserCallback writes the refreshed profile back onto this same instance before saving
     * it.
     */
    private LoginUser loginUser;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_near_knightage);
        loginUser = AppDataManager.getInstance().getUser();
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
        // initAdapter dereferences nearListView, which initView sets, so initView must already
        // have run inside super.onCreate. The adapter and load manager are set up before the query
        // so the reply has a list to fill.
        initAdapter();
        initLoadManager();
        loadNearKnight();
    }

    @Override
    protected void initView() {
        createTeamView = (TextView) findViewById(R.id.tv_create_team);
        createTeamView.setOnClickListener(createTeamClickListener);
        nearListView = (ListView) findViewById(R.id.lv_near);
    }

    private void initAdapter() {
        nearAdapter = new NearKnightListAdapter(mContext);
        nearAdapter.setViewClickListener(viewClickListener);
        nearListView.setAdapter(nearAdapter);
        nearListView.setOnItemClickListener(itemClickListener);
    }

    private void initLoadManager() {
        // The load manager works on the whole content view, with the list registered as the view
        // to show on success.
        loadManager = new LoadManager(mContentView);
        loadManager.setSuccessView(nearListView);
        loadManager.setNeedLoadEveryTime(false);
    }

    private void loadNearKnight() {
        // The location comes from the app-wide cache, not a fresh fix, so info must be non-null
        // here or the next line throws.
        GetLocationInfo info = AppDataManager.getInstance().getLocationInfo();
        YDPFindNearKnightReq req = new YDPFindNearKnightReq();
        YDPFindNearKnightReq.Request bodyReq = new YDPFindNearKnightReq.Request();
        String lat = info.getLatitude();
        String lng = info.getLongitude();
        info.getTime();
        // Latitude and longitude are sent as the strings the cache holds, unparsed.
        bodyReq.setLat(lat);
        bodyReq.setLon(lng);
        req.setData(bodyReq);
        req.setAction("capp.delivery.findNearByTeam");
        req.setVersion("V1.0");
        // The task gets this activity's context before posting.
        queryNearCallback.initDialog(mContext);
        queryNearCallback.postStringAsync(req, true);
    }
    public SecureHttpTask queryNearCallback = new SecureHttpTask<YDPFindNearKnightReq, YDPFindNearKnightRes>() {
        @Override
        public void onTrueMsg(YDPFindNearKnightReq req, YDPFindNearKnightRes data) {
            // The team list sits under the response body's data field.
            List<YDPFindNearKnightRes.DataBean> nearList = data.getBody().getData();//附近几个骑士团
            // A null or empty list only hides the ListView; the adapter keeps whatever rows it had
            // before.
            if (ListUtils.isEmpty(nearList)) {
                nearListView.setVisibility(View.GONE);
            } else {
                nearListView.setVisibility(View.VISIBLE);
                nearAdapter.setData(nearList);

            }
        }

        @Override
        public void onFalseMsg(YDPFindNearKnightReq req, YDPFindNearKnightRes data) {
            // On failure the server's remark is shown as a toast and the list stays as it was.
            YDPUIUtils.showToastSafe(data.getBody().getRemark());
        }
    };

    private BaseListViewAdapter.ViewClickListener viewClickListener = new BaseListViewAdapter.ViewClickListener() {
        @Override
        public void onClick(View v, int position) {
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row's bean is kept in a field because the dialog buttons run later and
            // need it.
            selectedKnight = nearAdapter.getItem(position);
            showJoinDialog();
        }
    };
    private void showJoinDialog() {
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(mContext);
        // The team name is shown in a highlighted font tag inside the question through
        // Html.fromHtml.
        dialog.setMessage(Html.fromHtml("你确定加入“<font color='#278BF8'>" + selectedKnight.getName() + "</font>”吗？"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes, and closing the dialog does not
                // stop the request.
                applyToTeam();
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
     * Second step of joining. It runs only after the server has accepted the application, and it
     * refreshes the stored profile.
     */
    public SecureHttpTask requestUserCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes data) {
            YDPGetUserInfoRes.Response response = data.getBody().getData();
            // The profile fields are copied onto loginUser and saved only when this check passes.
            // Otherwise the in-memory user keeps only the team name set in applyCallback.
            if (YDPStringUtils.isEmpty(response.getMan())) {
                loginUser.head = response.getMan().getPhoto();
                loginUser.name = response.getMan().getName();
                loginUser.sex = response.getMan().getSex();
                loginUser.phone = response.getMan().getPhone();
                loginUser.address = response.getMan().getAddress();
                loginUser.bindWx = response.getMan().getBindWx();
                loginUser.province = response.getMan().getProvince();
                loginUser.city = response.getMan().getCity();
                loginUser.country = response.getMan().getCountry();
                loginUser.deliveryId = response.getMan().getDeliveryId();
                AppDataManager.getInstance().saveUser(loginUser);
            }
            // These steps run on every successful reply, whatever the check above decided.
            // CloseNotJoinEvent is handled by YDPNotToJoinKnightageActivity, which finishes
            // itself, so neither selection screen stays in the back stack.
            EventBus.getDefault().post(new JoinKnightageEvent());
            ActivityNavigator.goToJoinKnightageActivity(mContext);
            //需要关闭显示“申请加入团队的界面”
            EventBus.getDefault().post(new CloseNotJoinEvent());
            finish();
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes data) {
            // When this fails, the application has already gone through, but only a toast is
            // shown: no events are posted and this screen stays open.
            YDPUIUtils.showToastSafe(data.getBody().getRemark());
        }
    };
    /**
     * Identifies the user by the same phone and deliveryManId that the application used.
     */
    private void requestUserInfo() {
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request bodyReq = new YDPGetUserInfoReq.Request();
        bodyReq.setPhone(loginUser.phone);
        bodyReq.setDeliveryManId(loginUser.deliveryManId);
        req.setData(bodyReq);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        requestUserCallback.postStringAsync(req, true);
    }
    /**
     * On success the flow continues with requestUserInfo instead of navigating directly.
     */
    public SecureHttpTask applyCallback = new SecureHttpTask<YDPApplyAddKnightReq, YDPApplyAddKnightRes>() {
        @Override
        public void onTrueMsg(YDPApplyAddKnightReq req, YDPApplyAddKnightRes data) {
            // knightageName is set only on the in-memory user. It is written to storage only if
            // requestUserCallback saves the user.
            loginUser.knightageName = selectedKnight.getName();
            requestUserInfo();
        }

        @Override
        public void onFalseMsg(YDPApplyAddKnightReq req, YDPApplyAddKnightRes data) {
            YDPUIUtils.showToastSafe(data.getBody().getRemark());
        }
    };
    private void applyToTeam() {
        YDPApplyAddKnightReq req = new YDPApplyAddKnightReq();
        YDPApplyAddKnightReq.Request bodyReq = new YDPApplyAddKnightReq.Request();
        // The id of the team chosen in the dialog is passed through checkString before it is sent.
        bodyReq.setId(YDPStringUtils.checkString(selectedKnight.getId()));
        bodyReq.setPhone(loginUser.phone);
        bodyReq.setDeliveryManId(loginUser.deliveryManId);
        req.setData(bodyReq);
        req.setAction("capp.delivery.applyForTeam");
        req.setVersion("V1.0");
        // Like the nearby query, this request gets the activity context before it is posted.
        applyCallback.initDialog(mContext);
        applyCallback.postStringAsync(req, true);
    }
    private View.OnClickListener createTeamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to the create-team view, and the switch on its id
            // routes that tap to the team creation screen.
            switch (v.getId()) {
                case R.id.tv_create_team:
                    //创建团队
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
