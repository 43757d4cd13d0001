/*
 * Shows the courier's pending request to join a unit, with the unit name and a countdown. Each
 * request posts the cached user's delivery man id to the unit lookup action. On success,
 * knightageCallback stores the returned name on the user, saves the user, displays the name and
 * starts the countdown. onResume reloads the user and asks again each time the screen comes
 * forward, and a tap on the info text opens the user info screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.TimeTextView;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPMyKnightReq;
import com.prisalin.clddst.function.my.net.YDPMyKnightRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 骑士加入 待审批
 */
public class YDPWaitKnightageActivity extends BaseActivity
{

    private TimeTextView countDownView;
    private TextView knightNameText, userInfoText;
    private String knightName;
    private LoginUser user;

    /**
     * Success stores the unit name on the cached user and persists it before showing it. leftTime
     * is in seconds, so "90" gives a 90000 ms countdown. A null or non-numeric leftTime makes
     * Long.parseLong throw NumberFormatException.
     */
    public SecureHttpTask knightageCallback = new SecureHttpTask<YDPMyKnightReq, YDPMyKnightRes>()
    {
        @Override
        public void onTrueMsg(YDPMyKnightReq requery, YDPMyKnightRes result)
        {
            // user is set to null in onDestroy, so a reply arriving after the screen closes is
            // ignored here.
            if (user == null)
            {
                return;
            }
            YDPMyKnightRes.Response data = result.getBody().getData();
            // checkString maps a null name; the stored copy and the display both use the mapped
            // value.
            user.knightageName = YDPStringUtils.checkString(data.getName());
            AppDataManager.getInstance().saveUser(user);
            showKnightName(user.knightageName);
            countDownView.setTimes(Long.parseLong(data.getLeftTime()) * 1000L);
        }

        @Override
        public void onFalseMsg(YDPMyKnightReq requery, YDPMyKnightRes result)
        {
            // A false reply shows the server's remark text as a toast; the name and countdown stay
            // unchanged.
            YDPUIUtils.showToastSafe(result.getBody().getRemark());
        }
    };
    /**
     * Only the user info text is registered, so the switch has just that one case.
     */
    private View.OnClickListener userInfoClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_user_info:
                    ActivityNavigator.goToUserInfoActivity(mContext);
                    break;
            }
        }
    };

    /**
     * Reads the name extra into knightName, but the text shown comes from the server reply through
     * showKnightName.
     */
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_waiting_knightage);
        knightName = getIntent().getStringExtra("extra_knight_name");
        user = AppDataManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    protected void initView()
    {
        knightNameText = (TextView) findViewById(R.id.tv_knight_name);
        userInfoText = (TextView) findViewById(R.id.tv_user_info);
        countDownView = (TimeTextView) findViewById(R.id.tv_count_down);
        userInfoText.setOnClickListener(userInfoClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
        requestKnightage();
    }

    /**
     * user must be non-null because its delivery man id is read directly; onResume reloads it
     * before every call from there.
     */
    private void requestKnightage()
    {
        YDPMyKnightReq req = new YDPMyKnightReq();
        YDPMyKnightReq.Request request = new YDPMyKnightReq.Request();
        request.setDelivery_man_id(user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.delivery.findMyUnit");
        req.setVersion("V1.0");
        knightageCallback.postStringAsync(req, true);
    }

    private void showKnightName(String knightName)
    {
        // Html.fromHtml turns the font tags into coloured spans, and the name is placed between
        // the tags as given.
        knightNameText.setText(Html.fromHtml("您已申请加入<font color='#278BF8'>" + knightName + "</font>"));
        userInfoText.setText(Html.fromHtml("前往<font color='#278BF8'>个人信息</font>"));
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading picks up any user that was saved while this screen was paused, for example
        // from the user info screen.
        user = AppDataManager.getInstance().getUser();
        requestKnightage();
    }


    @Override
    protected void onDestroy()
    {
        user = null;
        super.onDestroy();
    }
}
