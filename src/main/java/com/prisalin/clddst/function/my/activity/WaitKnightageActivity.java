/*
 * Shows a rider whose team application is pending, with the team name and a countdown.
 * loadMyKnight sends findMyUnit with the cached user's deliveryManId. On success, the returned
 * name is saved onto the user, shown in a highlighted sentence, and leftTime starts the countdown.
 * onResume refreshes the user from UserManager and queries again each time the screen becomes
 * visible. onDestroy clears user, so a late response is dropped. The user-info link opens the
 * personal information screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.TimeTextView;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.MyKnightReq;
import com.prisalin.clddst.function.my.net.MyKnightRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.StringUtils;

/** 
 * 类名 :等待加入骑士团的骑手界面
 */
public class WaitKnightageActivity extends BaseActivity {

    /**
     * 骑士团名字
     */
    private TextView knightNameView;
    /**
     * 前往个人信息的TextView
     */
    private TextView userInfoView;
    /**
     * 倒计时的TextView
     */
    private TimeTextView countDownView;

    private LoginUser user;

    private String  knightName;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_waiting_knightage);

        knightName = getIntent().getStringExtra("extra_knight_name");
        // Cached for loadMyKnight and the success callback; onResume replaces it with a fresh
        // copy.
        user = UserManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    protected void initView() {
        knightNameView = (TextView) findViewById(R.id.tv_knight_name);
        userInfoView = (TextView) findViewById(R.id.tv_user_info);
        countDownView = (TimeTextView) findViewById(R.id.tv_count_down);
        // Only the user-info text gets click handling here.
        userInfoView.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_user_info://跳转到个人信息界面
                    ActivityNavigator.goToUserInfoActivity(mContext);
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        loadMyKnight();
    }

    /**
     * 查询我的骑士团Task
     */
    public HttpCallback<MyKnightReq, MyKnightRes> myKnightTask = new HttpCallback<MyKnightReq, MyKnightRes>() {

        @Override
        public void onTrueMsg(MyKnightReq req, MyKnightRes res) {
            // onDestroy sets user to null, so a response arriving after destruction returns here
            // without saving or touching views.
            if (user == null) {
                return;
            }
            MyKnightRes.Response response = res.getBody().getData();
            // The name goes through checkString for both the saved knightageName and the display.
            user.knightageName = StringUtils.checkString(response.getName());
            UserManager.getInstance().saveUser(user);
            // Shows the same checked name that was just saved.
            showApplyStatus(user.knightageName);
            // leftTime is read as whole seconds in decimal text and converted to milliseconds. For
            // example, "90" becomes 90 * 1000 = 90000. A missing or non-numeric value makes
            // Long.parseLong throw.
            countDownView.setTimes(Long.parseLong(response.getLeftTime()) * 1000L);
        }

        @Override
        public void onFalseMsg(MyKnightReq req, MyKnightRes res) {

        }
    };

    /**
     * 查询我的骑士团的参数设置
     */
    private void loadMyKnight() {
        MyKnightReq myKnightReq = new MyKnightReq();
        MyKnightReq.Request request = new MyKnightReq.Request();
        // Reads the id from the current user; onResume refreshes user just before calling this.
        request.setDelivery_man_id(user.getDeliveryManId());
        myKnightReq.setData(request);
        myKnightReq.setAction("capp.delivery.findMyUnit");
        myKnightReq.setVersion("V1.0");
        myKnightTask.postStringAsync(myKnightReq, true);
    }

    /**
     * 显示申请加入的骑士团的状态
     */
    private void showApplyStatus(String unitName) {
        // The team name goes into markup, and Html.fromHtml renders it as a blue span after the
        // fixed prefix.
        Spanned spaned = Html.fromHtml("您已申请加入" + "<font color='#278BF8'>" + unitName + "</font>");
        knightNameView.setText(spaned);
        // The link text is constant, yet it is set on every successful response, together with the
        // name.
        Spanned spaned2 = Html.fromHtml("前往" + "<font color='#278BF8'>" + "个人信息" + "</font>");
        userInfoView.setText(spaned2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the user before reloading, so the request and the later save work on the
        // stored copy rather than the one cached at init.
        user = UserManager.getInstance().getUser();
        loadMyKnight();
    }

    @Override
    protected void onDestroy() {
        // Clearing user makes the success callback's guard discard any response that arrives after
        // teardown.
        user = null;
        super.onDestroy();
    }
}
