/*
 * Lets a rider with no team join one by invitation code, browse nearby teams, or create a new
 * team. A full six-character code triggers queryByInviteCode. Its success callback stores teamName
 * and teamId and opens a confirm dialog, whose positive button calls applyToJoin. A successful
 * join saves the new team name on the cached user, posts KnightJoinedEvent, opens the joined-team
 * screen and finishes. The nearby option needs GPS: it goes straight on when GPS is on, otherwise
 * it calls initGPS and later re-checks in onActivityResult. EventBus registration spans init to
 * onDestroy, so an ExitEvent can close the screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.GpsHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.ui.widget.CustomPwdWidget;
import com.prisalin.clddst.common.ui.widget.ConfirmDialog;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.event.ExitEvent;
import com.prisalin.clddst.function.my.event.KnightJoinedEvent;
import com.prisalin.clddst.function.my.net.ApplyAddKnightReq;
import com.prisalin.clddst.function.my.net.ApplyAddKnightRes;
import com.prisalin.clddst.function.my.net.QueryKnightByInviteReq;
import com.prisalin.clddst.function.my.net.QueryKnightByInviteRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 类名 :用户所做的选择界面，也就是加入骑士团还是新建一个骑士团
 */
public class NotToJoinKnightageActivity extends BaseActivity {
    /**
     * 加入骑士团的名字
     */
    private String teamName;

    /**
     * 加入骑士团的id
     */
    private String teamId;

    /**
     * Cached at init. Its knightageName is overwritten and saved once the join request succeeds.
     */
    private LoginUser user;

    private GpsHelper gpsHelper;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_knightage_not_to_join);

        // Cached once here. applyToJoin reads phone and deliveryManId from it, so it must be
        // non-null by the time a code is confirmed.
        user = UserManager.getInstance().getUser();
        // Kept as a field so onActivityResult can re-check GPS state after returning to this
        // screen.
        gpsHelper = new GpsHelper(this);
        // Paired with the unregister in onDestroy; without it onEvent(ExitEvent) would never be
        // delivered.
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
        CustomPwdWidget invitationCodePwdWidgets = (CustomPwdWidget) findViewById(R.id.piv_invitation_code2);
        TextView nearKnightageTv = (TextView) findViewById(R.id.tv_near_team);
        TextView newKnightageTv = (TextView) findViewById(R.id.tv_create_team);

        nearKnightageTv.setOnClickListener(clickListener);
        newKnightageTv.setOnClickListener(clickListener);

        // 邀请码监听状态，邀请码长度为6
        invitationCodePwdWidgets.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // The LengthFilter caps input at six, so the watcher fires a lookup only once the code is
        // complete. For example, typing "12345" sends nothing, and the sixth character "6" sends
        // queryByInviteCode("123456"). Replacing a character in a full code reaches length six
        // again and queries again.
        invitationCodePwdWidgets.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged already sees the new text, so the length check needs no
                // afterTextChanged work.
                if (6 == s.length()) {
                    queryByInviteCode(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_near_team://查询周围骑士团
                    GpsHelper gpsHelper = new GpsHelper(mContext);
                    // When GPS is on, the nearby list opens directly. Otherwise initGPS is called,
                    // and the result is handled in onActivityResult.
                    if (gpsHelper.isStartGPS()) { // GPS开启
                        ActivityNavigator.goToNearKnightageActivity(mContext);
                    } else {
                        gpsHelper.initGPS();
                    }
                    break;
                case R.id.tv_create_team://新建骑士团
                    ActivityNavigator.goToCreateTeamctivity(mContext);
                    break;
            }
        }
    };

    /**
     * 根据邀请码查询骑士团
     */
    private void queryByInviteCode(String code) {
        QueryKnightByInviteReq querKnightByInviteReq = new QueryKnightByInviteReq();
        QueryKnightByInviteReq.Request request = new QueryKnightByInviteReq.Request();
        request.setCode(code);
        querKnightByInviteReq.setData(request);
        // Action and version select the server operation. initDialog is given this context before
        // every post.
        querKnightByInviteReq.setAction("capp.delivery.queryByInvite");
        querKnightByInviteReq.setVersion("V1.0");
        queryInviteTask.initDialog(mContext);
        queryInviteTask.postStringAsync(querKnightByInviteReq, true);
    }

    /**
     * 根据邀请码查询骑士团task
     */
    public HttpCallback<QueryKnightByInviteReq, QueryKnightByInviteRes> queryInviteTask = new HttpCallback<QueryKnightByInviteReq, QueryKnightByInviteRes>() {

        @Override
        public void onTrueMsg(QueryKnightByInviteReq req, QueryKnightByInviteRes res) {
            // Name and id are kept for the confirm dialog and applyToJoin.
            QueryKnightByInviteRes.Response response = res.getBody().getData();
            teamName = response.getName();
            teamId = response.getId();
            // The dialog appears only on success. onFalseMsg does nothing, so a failed lookup
            // leaves the screen unchanged and teamName and teamId keep any earlier values.
            showJoinDialog();
        }

        @Override
        public void onFalseMsg(QueryKnightByInviteReq req, QueryKnightByInviteRes res) {

        }
    };


    /**
     * 弹框确认是否加入骑士团
     */
    private void showJoinDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        // Html.fromHtml turns the font tag into a coloured span, so only the team name is
        // highlighted in the question.
        Spanned spanned = Html.fromHtml("你确定加入“<font color='#278BF8'>" + teamName + "</font>”吗？");
        dialog.setMessage(spanned);
        // Outside taps do not close the dialog, so the rider must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then sends the join request using the teamId stored by
                // the lookup.
                dialog.dismiss();
                applyToJoin();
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
     * 加入骑士团
     */
    private void applyToJoin() {
        ApplyAddKnightReq applyAddKnightReq = new ApplyAddKnightReq();
        ApplyAddKnightReq.Request request = new ApplyAddKnightReq.Request();
        request.setId(StringUtils.checkString(teamId));
        request.setPhone(user.phone);
        request.setDeliveryManId(user.deliveryManId);
        applyAddKnightReq.setData(request);
        applyAddKnightReq.setAction("capp.delivery.applyForTeam");
        applyAddKnightReq.setVersion("V1.0");
        applyTask.initDialog(mContext);
        applyTask.postStringAsync(applyAddKnightReq, true);
    }


    /**
     * 加入骑士团task
     */
    public HttpCallback<ApplyAddKnightReq, ApplyAddKnightRes> applyTask = new HttpCallback<ApplyAddKnightReq, ApplyAddKnightRes>() {
        @Override
        public void onTrueMsg(ApplyAddKnightReq req, ApplyAddKnightRes res) {
            // teamName here comes from the most recent invite lookup. The updated user is handed
            // to saveUser before anything else reacts.
            user.knightageName = teamName;
            UserManager.getInstance().saveUser(user);
            // Posted before navigating and finishing, so subscribers hear of the join while this
            // screen is still alive. finish removes this screen from the back stack.
            EventBus.getDefault().post(new KnightJoinedEvent());
            ActivityNavigator.goToJoinKnightageActivity(mContext);
            finish();
        }

        @Override
        public void onFalseMsg(ApplyAddKnightReq req, ApplyAddKnightRes res) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: 从GPS设置界面返回
        if (11 == requestCode) {
            if (gpsHelper.isStartGPS()) {
                ActivityNavigator.goToNearKnightageActivity(mContext);
            }
        }
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ExitEvent event) {
        // Any ExitEvent closes this screen on the main thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
