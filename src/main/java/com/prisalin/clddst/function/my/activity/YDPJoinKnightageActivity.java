/*
 * Shows the delivery rider's current knight team and lets the rider leave it. After
 * super.onCreate, queryMyKnight posts a findMyUnit request keyed by the stored user's delivery man
 * id, and its success callback fills the views through bindKnightInfo. The exit button opens a
 * confirm dialog. Confirming runs a two-step chain: leaveTeam posts leaveForTeam, then on success
 * queryUserInfo fetches base info and writes deliveryId back into the stored user. The chain ends
 * by opening YDPNotToJoinKnightageActivity and finishing this screen. Every request reads the user
 * field set in init, so init must run before any of them.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.function.my.net.YDPLaveForTeamReq;
import com.prisalin.clddst.function.my.net.YDPLaveForTeamRes;
import com.prisalin.clddst.function.my.net.YDPMyKnightReq;
import com.prisalin.clddst.function.my.net.YDPMyKnightRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 已加入骑士团界面
 */

public class YDPJoinKnightageActivity extends BaseActivity {
    /**
     * Views filled by bindKnightInfo from the findMyUnit reply; they are looked up in initView, so
     * that lookup must happen before the reply is bound.
     */
    private CircleImageView headImage;
    private TextView teamName;
    private TextView teamState;
    private TextView joinTime;
    private TextView createTime;
    private TextView teamTotal;
    private TextView teamCount;
    private TextView leaderName;
    private TextView teamAddress;

    /**
     * Logged-in user read once in init; its delivery man id keys the team and leave requests, and
     * its phone and id key the base info query.
     */
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_knightage_join);
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士团");

    }

    @Override
    protected void initView() {

        headImage = (CircleImageView) findViewById(R.id.iv_head);
        teamName = (TextView) findViewById(R.id.tv_team_name);
        teamState = (TextView) findViewById(R.id.tv_team_state);
        joinTime = (TextView) findViewById(R.id.tv_join_time);
        createTime = (TextView) findViewById(R.id.tv_create_time);
        teamTotal = (TextView) findViewById(R.id.tv_team_total);
        teamCount = (TextView) findViewById(R.id.tv_team_count);
        // The view with id tv_credo receives the leader name, prefixed with 团长： in bindKnightInfo.
        leaderName = (TextView) findViewById(R.id.tv_credo);
        teamAddress = (TextView) findViewById(R.id.tv_team_address);
        ((Button) findViewById(R.id.btn_exit_knight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

    }

    /**
     * The positive button starts leaveTeam and then dismisses, and the negative button only
     * dismisses, so no request is sent until the rider confirms.
     */
    private void showExitDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.ensure_exit_knight));
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton(getString(R.string.dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveTeam();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Sends only the delivery man id as payload; the reply is handled by leaveTeamCallback, which
     * drives the rest of the leave flow.
     */
    private void leaveTeam() {
        YDPLaveForTeamReq request = new YDPLaveForTeamReq();
        YDPLaveForTeamReq.LaveForTeamRequest data = new YDPLaveForTeamReq.LaveForTeamRequest();
        data.setDeliveryManId(user.getDeliveryManId());

        request.setData(data);
        request.setAction("capp.delivery.leaveForTeam");
        request.setVersion("V1.0");
        leaveTeamCallback.postStringAsync(request, true);
    }

    // 点击退出骑士团网络回调
    public SecureHttpTask<YDPLaveForTeamReq, YDPLaveForTeamRes> leaveTeamCallback = new SecureHttpTask<YDPLaveForTeamReq, YDPLaveForTeamRes>() {
        @Override
        public void onTrueMsg(YDPLaveForTeamReq req, YDPLaveForTeamRes res) {
            YDPUIUtils.showToastSafe("您已退出骑士团");
            queryUserInfo();
        }

        @Override
        public void onFalseMsg(YDPLaveForTeamReq req, YDPLaveForTeamRes res) {

            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };


    /**
     * Second step after leaving: asks for base info by phone and delivery man id. Unlike
     * queryMyKnight, no dialog is set up before posting.
     */
    private void queryUserInfo() {
        YDPGetUserInfoReq request = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        data.setPhone(user.phone);
        data.setDeliveryManId(user.deliveryManId);

        request.setData(data);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        userInfoCallback.postStringAsync(request, true);
    }

    /**
     * Ends the leave flow: it may write deliveryId into the stored user and save it. It then opens
     * the not-joined screen and finishes this one, so back does not return to a team the rider has
     * left.
     */
    public SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes> userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            YDPGetUserInfoRes.Response data = res.getBody().getData();
            if(YDPStringUtils.isEmpty(data.getMan())) {
                LoginUser user = AppDataManager.getInstance().getUser();
                user.deliveryId = data.getMan().getDeliveryId();
                AppDataManager.getInstance().saveUser(user);
            }
            startActivity(new Intent(YDPJoinKnightageActivity.this, YDPNotToJoinKnightageActivity.class));
            finish();

        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {

            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };


    /**
     * The team query is sent right after super.onCreate; it dereferences user, so user must
     * already be set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryMyKnight();
    }

    /**
     * Loads the current team by delivery man id; initDialog is given mContext before the post,
     * which the other two requests in this class skip.
     */
    private void queryMyKnight() {
        YDPMyKnightReq request = new YDPMyKnightReq();
        YDPMyKnightReq.Request data = new YDPMyKnightReq.Request();
        data.setDelivery_man_id(user.getDeliveryManId());

        request.setData(data);
        request.setAction("capp.delivery.findMyUnit");
        request.setVersion("V1.0");
        myKnightCallback.initDialog(mContext);
        myKnightCallback.postStringAsync(request, true);
    }

    // 骑士详情网络回调
    public SecureHttpTask<YDPMyKnightReq, YDPMyKnightRes> myKnightCallback = new SecureHttpTask<YDPMyKnightReq, YDPMyKnightRes>() {
        @Override
        public void onTrueMsg(YDPMyKnightReq req, YDPMyKnightRes res) {
            YDPMyKnightRes.Response data = res.getBody().getData();
            bindKnightInfo(data);
        }

        @Override
        public void onFalseMsg(YDPMyKnightReq req, YDPMyKnightRes res) {

            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    // 绑定骑士详情信息
    private void bindKnightInfo(YDPMyKnightRes.Response data) {
        // An empty head URL shows the default portrait directly. Otherwise the URL is logged and
        // loaded into headImage, passing the same default drawable to the loader.
        String headUrl = data.getDocUrl();
        if (YDPStringUtils.isEmpty(headUrl)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cloudallocation_headportrait_button));
        } else {
            LogUtils.i(TAG,"head:"+headUrl);
            ImageManager.getInstance().createPicassoHelp().loadImage(this, headUrl, headImage, R.drawable.cloudallocation_headportrait_button);
        }

        teamName.setText(data.getName());
        // Status "0" shows 正常 and "1" shows 关闭. With no default case, any other value leaves the
        // state text as it was, for example "2" keeps the layout text.
        switch (data.getWorkStatus()) {

            case "0":
                teamState.setText("正常");
                break;
            case "1":
                teamState.setText("关闭");
                break;
        }
        joinTime.setText(YDPStringUtils.checkString(data.getJoinTime()));
        createTime.setText(YDPStringUtils.checkString(data.getCreateTime()));
        teamTotal.setText(YDPStringUtils.checkString(data.getCnt()));
        teamCount.setText(YDPStringUtils.checkString(data.getOrderCnt()));
        leaderName.setText("团长：" + YDPStringUtils.checkString(data.getLeaderName()));
        teamAddress.setText(YDPStringUtils.checkString(data.getAddress()));


    }

}
