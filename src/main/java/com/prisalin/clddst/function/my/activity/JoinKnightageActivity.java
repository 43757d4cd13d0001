/*
 * Shows the courier's current team and lets them leave it. On create, requestMyKnight posts a
 * findMyUnit request, and its success callback fills the text fields through showTeamInfo. The
 * exit button opens a confirm dialog. Confirming posts a leaveForTeam request; on success the
 * callback toasts, then requests basic user info, and that callback updates the stored user and
 * switches to NotToJoinKnightageActivity. All three requests read currentUser, which init assigns;
 * every failure callback is empty, so a failed request leaves the screen as it was.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.ConfirmDialog;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.clddst.function.my.net.LaveForTeamReq;
import com.prisalin.clddst.function.my.net.LaveForTeamRes;
import com.prisalin.clddst.function.my.net.MyKnightReq;
import com.prisalin.clddst.function.my.net.MyKnightRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

/**
 * 描述：加入骑士团
 */
public class JoinKnightageActivity extends BaseActivity
{
    //域
    private ImageView headImage;
    private TextView teamNameText;
    private TextView teamStateText;
    private TextView joinTimeText;
    private TextView createTimeText;
    private TextView teamTotalText;
    private TextView teamCountText;
    private TextView credoText;
    private TextView teamAddressText;
    //退出团队的回调
    public HttpCallback leaveTeamCallback = new HttpCallback<LaveForTeamReq, LaveForTeamRes>()
    {
        @Override
        public void onTrueMsg(LaveForTeamReq request, LaveForTeamRes response)
        {
            // The screen is not refreshed in place; after the toast, a user-info request follows,
            // and its callback is what leaves this activity.
            UIUtils.showToastSafe("您已退出骑士团");
            requestUserInfo();
        }

        // Left empty, so a failed leave shows nothing further; the confirm dialog was already
        // dismissed when the request was sent.
        @Override
        public void onFalseMsg(LaveForTeamReq request, LaveForTeamRes response)
        {

        }
    };
    //退出团队,请求用户是否加入骑士团的回调
    public HttpCallback userInfoCallback = new HttpCallback<GetUserInfoReq, GetUserInfoRes>()
    {
        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes response)
        {
            // When the check below passes, the delivery id from the response's man record is
            // copied into the stored LoginUser and persisted with saveUser.
            GetUserInfoRes.Response data = response.getBody().getData();
            if (StringUtils.isEmpty(data.getMan()))
            {
                LoginUser user = UserManager.getInstance().getUser();
                user.deliveryId = data.getMan().getDeliveryId();
                UserManager.getInstance().saveUser(user);
            }
            // Navigation runs whichever way the check went, and finish drops this activity so Back
            // does not lead to the team just left.
            startActivity(new Intent(JoinKnightageActivity.this, NotToJoinKnightageActivity.class));
            finish();
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes response)
        {
        }
    };
    //我的骑士团的回调
    public HttpCallback myKnightCallback = new HttpCallback<MyKnightReq, MyKnightRes>()
    {
        @Override
        public void onTrueMsg(MyKnightReq request, MyKnightRes response)
        {
            // The body data goes straight to showTeamInfo, which reads its fields without any null
            // check here.
            MyKnightRes.Response data = response.getBody().getData();
            showTeamInfo(data);
        }

        @Override
        public void onFalseMsg(MyKnightReq request, MyKnightRes response)
        {

        }
    };
    /**
     * Snapshot of the logged-in user taken in init; its delivery man id and phone identify the
     * user in every request this screen sends.
     */
    private LoginUser currentUser;

    @Override
    protected void init()
    {
        super.init();
        // The layout is set here because the findViewById lookups in initView need it in place.
        setContentView(R.layout.activity_knightage_join);
        currentUser = UserManager.getInstance().getUser();

    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        //顶部标题栏通用布局
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士团");

    }

    @Override
    protected void initView()
    {
        headImage = (ImageView) findViewById(R.id.iv_head);
        teamNameText = (TextView) findViewById(R.id.tv_team_name);
        teamStateText = (TextView) findViewById(R.id.tv_team_state);
        joinTimeText = (TextView) findViewById(R.id.tv_join_time);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        teamTotalText = (TextView) findViewById(R.id.tv_team_total);
        teamCountText = (TextView) findViewById(R.id.tv_team_count);
        credoText = (TextView) findViewById(R.id.tv_credo);
        teamAddressText = (TextView) findViewById(R.id.tv_team_address);
        // Kept local, since only its click listener is needed after setup.
        Button exitKnight = (Button) findViewById(R.id.btn_exit_knight);
        exitKnight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showExitDialog();
            }
        });
    }

    private void showExitDialog()
    {
        // Declared final so both button listeners below can dismiss the same dialog.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.ensure_exit_knight));
        dialog.setAttributes(0.78);

        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton(getString(R.string.dialog_confirm),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The request is asynchronous, so the dialog closes at once rather than
                        // waiting for the server's answer.
                        requestLeaveTeam();
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton(getString(R.string.dialog_cancel),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 请求退出骑士团
     */
    private void requestLeaveTeam()
    {
        LaveForTeamReq request = new LaveForTeamReq();
        LaveForTeamReq.LaveForTeamRequest data = new LaveForTeamReq.LaveForTeamRequest();
        // The leave request identifies the courier only by delivery man id, read through the
        // getter.
        data.setDeliveryManId(currentUser.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.delivery.leaveForTeam");
        request.setVersion("V1.0");
        leaveTeamCallback.postStringAsync(request, true);
    }

    /**
     * 退出骑士团成功后重新请求用户信息，以检查用户是否已经加入骑士团
     */
    private void requestUserInfo()
    {
        GetUserInfoReq request = new GetUserInfoReq();
        GetUserInfoReq.Request r = new GetUserInfoReq.Request();
        // Phone and deliveryManId are read straight from the cached user fields.
        r.setPhone(currentUser.phone);
        r.setDeliveryManId(currentUser.deliveryManId);
        request.setData(r);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        userInfoCallback.postStringAsync(request, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and reads currentUser, which init sets.
        requestMyKnight();
    }

    /**
     * 请求我所属骑士团信息
     */
    private void requestMyKnight()
    {
        MyKnightReq request = new MyKnightReq();
        MyKnightReq.Request data = new MyKnightReq.Request();
        data.setDelivery_man_id(currentUser.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.delivery.findMyUnit");
        request.setVersion("V1.0");
        // Only this request attaches a loading dialog to the context before posting.
        myKnightCallback.initDialog(mContext);
        myKnightCallback.postStringAsync(request, true);
    }

    private void showTeamInfo(MyKnightRes.Response response)
    {
        String pic = response.getDocUrl();
        // An image is loaded only for a non-empty URL; otherwise headImage keeps whatever the
        // layout gives it.
        if (!StringUtils.isEmpty(pic))
        {
            ImageManager.getInstance().createPicassoHelp().loadImage(this, pic, headImage, R.drawable.personalcenter_team_button);
        }
        teamNameText.setText("团队名称:" + response.getName());
        // A status of "0" reads as normal and "1" as closed; any other value leaves teamStateText
        // unchanged.
        switch (response.getWorkStatus())
        {
            case "0":
                teamStateText.setText("团队业务:正常");
                break;
            case "1":
                teamStateText.setText("团队业务:关闭");
                break;
        }
        // Every field after the name passes through StringUtils.checkString before being appended
        // to its label, while the team name is appended as is. Note that credoText is filled with
        // the leader's name.
        joinTimeText.setText("加入时间:" + StringUtils.checkString(response.getJoinTime()));
        createTimeText.setText("创建时间:" + StringUtils.checkString(response.getCreateTime()));
        teamTotalText.setText("团队人数:" + StringUtils.checkString(response.getCnt()));
        teamCountText.setText("周抢单量:" + StringUtils.checkString(response.getOrderCnt()));
        credoText.setText("团长名称:" + StringUtils.checkString(response.getLeaderName()));
        teamAddressText.setText("团队地址:" + StringUtils.checkString(response.getAddress()));
    }
}
