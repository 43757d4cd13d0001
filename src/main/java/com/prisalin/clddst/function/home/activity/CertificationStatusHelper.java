/*
 * Shows and acts on a rider's two-step status, a delivery status followed by a qualification
 * status, both passed as strings. showCheckIDDialog draws a two-step progress dialog from the two
 * statuses. Its action button hands the same values to goToByStatus, which opens the screen for
 * that state. setTextByStatus writes a status message into a caller's TextView. A tap on that view
 * fetches fresh statuses from the server through requestCertificationStatus. The callback saves
 * the fresh statuses to the stored user and then calls goToByStatus with them.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.widget.MaterialDialogBuilder;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusReq;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 认证状态帮助类
 *
 */

public class CertificationStatusHelper {
    /**
     * Only set when the constructor gets a BaseActivity; otherwise it stays null and is passed
     * as-is to the dialog builder and the navigator.
     */
    private BaseActivity activity;
    /**
     * Filled by requestCertificationStatus and read later by certificationCallback, so it has to
     * be assigned before the asynchronous response arrives.
     */
    private LoginUser user;

    public CertificationStatusHelper(Activity activity) {
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    /**
     * 显示实名认证弹窗
     */
    public void showCheckIDDialog(final String deliveryStatus, final String qualificationStatus, final LoginUser user) {
        // No dialog is shown when the user is null or when the utility reports the statuses as
        // empty.
        if (user == null) {
            return;
        }
        if (YDPStringUtils.isEmpty(deliveryStatus, qualificationStatus)) {
            return;
        }

        MaterialDialogBuilder dialogBuilder = new MaterialDialogBuilder(activity);
        final View popView = YDPUIUtils.inflate(activity, R.layout.pop_rob_order);
        final MaterialDialogBuilder dialog = dialogBuilder.setContentView(popView);

        //根据状态控制颜色
        final ImageView iv_pop_team = (ImageView) popView.findViewById(R.id.iv_pop_team);
        final ImageView iv_pop_card = (ImageView) popView.findViewById(R.id.iv_pop_card);
        final TextView tv_pop_team = (TextView) popView.findViewById(R.id.tv_pop_team);
        final TextView tv_pop_card = (TextView) popView.findViewById(R.id.tv_pop_card);
        final TextView tv_pop_line = (TextView) popView.findViewById(R.id.tv_pop_line);
        final TextView tv_test = (TextView) popView.findViewById(R.id.tv_test);

        // A delivery status outside "0" to "3" matches no case, so the views keep their layout
        // defaults, and the button still calls goToByStatus.
        switch (deliveryStatus) {
            case "0":
            case "3"://未加入

                iv_pop_team.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.homepage_step1_normal));
                tv_pop_team.setText(activity.getResources().getString(R.string.job_to_knight));
                tv_pop_team.setTextColor(ContextCompat.getColor(activity, R.color.text_main_gray));
                tv_pop_line.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_gray));
                tv_test.setText(activity.getResources().getString(R.string.job_to_knight));
                tv_test.setEnabled(true);
                break;
            case "1"://团队审核中
                iv_pop_team.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.homepage_step1_click));
                tv_pop_team.setText(activity.getResources().getString(R.string.knight_check));
                tv_pop_team.setTextColor(ContextCompat.getColor(activity, R.color.bg_blue));
                tv_pop_line.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_gray));
                tv_test.setText(activity.getResources().getString(R.string.knight_check));
                tv_test.setEnabled(true);
                break;
            // Only here does the second step (card icon and text) get styled. The button text set
            // just below is overwritten by the inner switch whenever the qualification status is
            // known.
            case "2"://待认证

                iv_pop_team.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.homepage_step1_icon));
                tv_pop_team.setText(activity.getResources().getString(R.string.job_knight));
                tv_pop_team.setTextColor(ContextCompat.getColor(activity, R.color.bg_blue));
                tv_pop_line.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_blue));
                tv_test.setText(activity.getResources().getString(R.string.real_name_check));
                tv_test.setEnabled(true);

                // Maps the qualification string to a display code: "0"→0, "3"→1, "1"→2, "2"→3. For
                // example, qualification "1" gives 2, so the card text and button read
                // identity_check. Any other string leaves -1, which hits the default case and
                // leaves the card views untouched.
                int status_code = -1;
                switch (qualificationStatus) {
                    case "0"://未认证
                        status_code = 0;
                        break;
                    case "1"://身份审核中
                        status_code = 2;
                        break;
                    case "2":
                        status_code = 3;
                        break;
                    case "3"://未认证
                        status_code = 1;
                        break;
                }
                switch (status_code) {
                    case 0:
                    case 1:
                        iv_pop_card.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.homepage_step2_normal));
                        tv_pop_card.setText(activity.getResources().getString(R.string.real_name_check));
                        tv_pop_card.setTextColor(ContextCompat.getColor(activity, R.color.text_main_gray));
                        tv_test.setText(activity.getResources().getString(R.string.real_name_check));
                        tv_test.setEnabled(true);
                        break;
                    case 2:
                        iv_pop_card.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.homepage_step2_click));
                        tv_pop_card.setText(activity.getResources().getString(R.string.identity_check));
                        tv_pop_card.setTextColor(ContextCompat.getColor(activity, R.color.bg_blue));
                        tv_test.setText(activity.getResources().getString(R.string.identity_check));
                        tv_test.setEnabled(true);
                        break;
                    case 3:
                        iv_pop_card.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.homepage_step2_icon));
                        tv_pop_card.setText(activity.getResources().getString(R.string.certification_identity));
                        tv_pop_card.setTextColor(ContextCompat.getColor(activity, R.color.bg_blue));
                        tv_test.setText(activity.getResources().getString(R.string.start_rob));
                        tv_test.setEnabled(true);
                        break;
                    default:
                        break;
                }
                break;
        }
        // The listener captures the values the dialog was built with, so navigation follows those
        // values and not a fresher server state.
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToByStatus(deliveryStatus, qualificationStatus, user);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Branches are tested in order and the first match wins. For example, ("2","0") or ("2","3")
     * opens identity authentication, "1" opens the waiting screen with the user's team name,
     * ("2","1") opens identity waiting, and "0" or "3" opens the not-joined screen. ("2","2") and
     * unknown values match nothing, so nothing opens.
     */
    public void goToByStatus(String deliveryStatus, String qualificationStatus, LoginUser user) {

        if (user == null) {
            return;
        }
        if (YDPStringUtils.isEmpty(deliveryStatus, qualificationStatus)) {
            return;
        }

        if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "0") || YDPStringUtils.equals(qualificationStatus, "3"))) {
            ActivityNavigator.goToIdentityAuthenticationActivity(activity);
        } else if (YDPStringUtils.equals(deliveryStatus, "1")) {
            ActivityNavigator.goToWaitKnightageActivity(activity, user.knightageName);
        } else if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "1"))) {
            ActivityNavigator.goToWaitingIdentityActivity(activity);
        } else if (YDPStringUtils.equals(deliveryStatus, "3") || YDPStringUtils.equals(deliveryStatus, "0")) {
            ActivityNavigator.goToNotToJoinKnightageActivity(activity);
        }
    }

    /**
     * Uses the same branch order as goToByStatus. For ("2","2") the text is left unchanged.
     * Returns early without attaching a listener if the user or the view is null, or if the
     * statuses are reported as empty.
     */
    public void setTextByStatus(final String deliveryStatus, final String qualificationStatus, final LoginUser user, final TextView textView) {

        if (user == null) {
            return;
        }
        if (textView == null) {
            return;
        }
        if (YDPStringUtils.isEmpty(deliveryStatus, qualificationStatus)) {
            return;
        }

        if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "0") || YDPStringUtils.equals(qualificationStatus, "3"))) {
            textView.setText("您目前未实名认证，无法接单，请前往认证");
        } else if (YDPStringUtils.equals(deliveryStatus, "1")) {
            textView.setText("您目前处于团队审核中，无法接单");
        } else if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "1"))) {
            textView.setText("您目前处于身份审核中，无法接单");
        } else if (YDPStringUtils.equals(deliveryStatus, "3") || YDPStringUtils.equals(deliveryStatus, "0")) {
            textView.setText("您目前未加入骑士团，无法接单，请加入骑士团");
        } else if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "2"))) {
        }
        //跳转到状态页面

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCertificationStatus();
            }
        });
    }


    /**
     * 请求认证状态
     */
    private void requestCertificationStatus() {
        // Reloads the stored user and keeps it in the field, because the response callback updates
        // and saves this same object.
        user = AppDataManager.getInstance().getUser();

        YDPCertificationStatusReq req = new YDPCertificationStatusReq();
        YDPCertificationStatusReq.Request body = new YDPCertificationStatusReq.Request();
        // The request only needs the delivery man id; the server returns both statuses.
        body.setDeliveryManId(user.getDeliveryManId());
        req.setData(body);
        req.setAction("capp.personal.certificationStatusCheck");
        req.setVersion("V1.0");

        // The response is delivered to certificationCallback below.
        certificationCallback.postStringAsync(req, true);
    }

    public SecureHttpTask certificationCallback = new SecureHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes>() {

        @Override
        public void onTrueMsg(YDPCertificationStatusReq request, YDPCertificationStatusRes response) {
            // When data is null the response is ignored: no save and no navigation.
            YDPCertificationStatusRes.Response data = response.getBody().getData();
            if (data != null) {
                String deliveryStatus = data.getDeliveryStatus();
                String qualificationStatus = data.getQualificationStatus();

                // The statuses stored on the user go through checkString, but goToByStatus below
                // gets the raw strings.
                user.setDeliveryFlag(YDPStringUtils.checkString(deliveryStatus));
                user.setQualificationStatus(YDPStringUtils.checkString(qualificationStatus));

                AppDataManager.getInstance().saveUser(user);
                goToByStatus(deliveryStatus, qualificationStatus, user);
            }
        }

        @Override
        public void onFalseMsg(YDPCertificationStatusReq request, YDPCertificationStatusRes response) {
            // A rejected request only shows the server's remark as a toast.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

}
