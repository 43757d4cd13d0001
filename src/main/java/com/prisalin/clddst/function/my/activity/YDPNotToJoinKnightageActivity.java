package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.GpsChecker;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.CustomPwdWidget;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.model.JoinKnightageEvent;
import com.prisalin.clddst.function.my.model.CloseNotJoinEvent;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightRes;
import com.prisalin.clddst.function.my.net.YDPQueryKnightByInviteReq;
import com.prisalin.clddst.function.my.net.YDPQueryKnightByInviteRes;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightReq;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class YDPNotToJoinKnightageActivity extends BaseActivity {
    private LoginUser loginUser;
    /**
     * Kept as a field so onActivityResult can check GPS again after the user returns. The click
     * handler builds its own checker.
     */
    private GpsChecker locationManager;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_knightage_not_to_join);
        loginUser = AppDataManager.getInstance().getUser();
        locationManager = new GpsChecker(this);
        // Registered here and unregistered in onDestroy. The pair must stay matched, or the bus
        // keeps delivering to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        CustomPwdWidget mInvitationPiv = (CustomPwdWidget) findViewById(R.id.piv_invitation_code2);
        TextView nearTv = (TextView) findViewById(R.id.tv_near_team);
        TextView createTv = (TextView) findViewById(R.id.tv_create_team);
        nearTv.setOnClickListener(clickListener);
        createTv.setOnClickListener(clickListener);
        // The length filter caps input at 6, so the length check in onTextChanged fires exactly
        // when the field is full.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(6)};
        mInvitationPiv.setFilters(filters);

        mInvitationPiv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing five characters sends nothing, and the sixth sends the query. Deleting
                // one and retyping it sends a new query each time.
                if (6 == s.length()) {
                    queryByInvite(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * teamName and teamId are filled by queryCallback and read by the dialog and applyToTeam. They
     * stay null until a code lookup succeeds.
     */
    private String teamName;
    private String teamId;
    public SecureHttpTask queryCallback = new SecureHttpTask<YDPQueryKnightByInviteReq, YDPQueryKnightByInviteRes>() {
        @Override
        public void onTrueMsg(YDPQueryKnightByInviteReq req, YDPQueryKnightByInviteRes data) {
            // The response data must be non-null, because its name and id are read directly.
            YDPQueryKnightByInviteRes.Response response = data.getBody().getData();
            teamName = response.getName();
            teamId = response.getId();
            showConfirmDialog();
        }

        @Override
        public void onFalseMsg(YDPQueryKnightByInviteReq req, YDPQueryKnightByInviteRes data) {
            // An unknown code shows the server remark, and teamName and teamId keep their previous
            // values.
            YDPUIUtils.showToastSafe(data.getBody().getRemark());
        }
    };
    private void queryByInvite(String code) {
        YDPQueryKnightByInviteReq req = new YDPQueryKnightByInviteReq();
        YDPQueryKnightByInviteReq.Request bodyReq = new YDPQueryKnightByInviteReq.Request();
        bodyReq.setCode(code);
        req.setData(bodyReq);
        req.setAction("capp.delivery.queryByInvite");
        req.setVersion("V1.0");
        queryCallback.initDialog(mContext);
        queryCallback.postStringAsync(req, true);
    }
    private void showConfirmDialog() {
        final MaterialDialogBuilder dialog = new MaterialDialogBuilder(this);
        // The looked-up team name appears highlighted in the question.
        dialog.setMessage(Html.fromHtml("你确定加入“<font color='#278BF8'>" + teamName + "</font>”吗？"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then the application is sent.
                applyToTeam();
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
    public SecureHttpTask applyCallback = new SecureHttpTask<YDPApplyAddKnightReq, YDPApplyAddKnightRes>() {
        @Override
        public void onTrueMsg(YDPApplyAddKnightReq req, YDPApplyAddKnightRes data) {
            // Unlike the nearby flow, this path saves the user at once with only the team name
            // updated and skips the profile refresh.
            loginUser.knightageName = teamName;
            AppDataManager.getInstance().saveUser(loginUser);
            EventBus.getDefault().post(new JoinKnightageEvent());
            ActivityNavigator.goToJoinKnightageActivity(mContext);
            finish();
        }

        @Override
        public void onFalseMsg(YDPApplyAddKnightReq req, YDPApplyAddKnightRes data) {
            YDPUIUtils.showToastSafe(data.getBody().getRemark());
        }
    };
    private void applyToTeam() {
        YDPApplyAddKnightReq req = new YDPApplyAddKnightReq();
        YDPApplyAddKnightReq.Request bodyReq = new YDPApplyAddKnightReq.Request();
        // The id comes from the most recent successful code lookup.
        bodyReq.setId(YDPStringUtils.checkString(teamId));
        bodyReq.setPhone(loginUser.phone);
        bodyReq.setDeliveryManId(loginUser.deliveryManId);
        req.setData(bodyReq);
        req.setAction("capp.delivery.applyForTeam");
        req.setVersion("V1.0");
        applyCallback.initDialog(mContext);
        applyCallback.postStringAsync(req, true);
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_near_team:
                    //看看有没有开位置信息
                    GpsChecker manager = new GpsChecker(mContext);
                    // When GPS is off, initGPS is called and nothing else happens. When it is on,
                    // the nearby screen opens directly.
                    if (!manager.isStartGPS()) {
                        manager.initGPS();
                    } else {
                        ActivityNavigator.goToNearKnightageActivity(mContext);
                    }
                    break;
                case R.id.tv_create_team:
                    ActivityNavigator.goToCreateTeamctivity(mContext);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 11, GPS is checked again when the user comes back, and the nearby
        // screen opens only if it is now on; otherwise nothing happens.
        if (11 == requestCode) {
            if(locationManager.isStartGPS()){
                ActivityNavigator.goToNearKnightageActivity(mContext);
            }
        }
    }

    /**
     * Runs on the main thread. YDPNearKnightageActivity posts this after a successful join so that
     * this screen closes as well.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CloseNotJoinEvent event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later CloseNotJoinEvent posts from reaching
        // this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
