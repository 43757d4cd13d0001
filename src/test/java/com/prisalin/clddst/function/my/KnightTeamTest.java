/*
 * Checks the team ("knightage") screens reached from the personal centre. A courier joins by
 * invite code and leaves, or cancels joining. A courier joins from the nearby list, and a waiting
 * courier is shown the application state. Invite codes are entered by typing into the code view
 * and settling, with no button. The server's Courier records are checked for the join time and the
 * delivery status.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.my.activity.YDPCreateTeamctivity;
import com.prisalin.clddst.function.my.activity.YDPJoinKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPNearKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPNotToJoinKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPWaitKnightageActivity;
import com.prisalin.stubserver.Courier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KnightTeamTest extends JobTest {

    @Test
    public void aCourierJoinsByInviteCodeAndLeaves() {
        Activity notJoined = tap(MyArea.personalCentre("13850000002"), R.id.ll_knightage);
        assertEquals(YDPNotToJoinKnightageActivity.class, notJoined.getClass());
        // An unknown code leaves the courier on the same screen with a toast.
        type(notJoined, R.id.piv_invitation_code2, "999999");
        AppStart.settle(notJoined);
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());

        // A valid code opens a confirmation dialog naming the team before anything is joined.
        type(notJoined, R.id.piv_invitation_code2, "208811");
        AppStart.settle(notJoined);
        assertEquals("你确定加入“浦江骑士团”吗？", dialogText(R.id.tv_message));
        tapInDialog(R.id.btn_positive);
        Activity team = AppStart.settle(notJoined);
        assertEquals(YDPJoinKnightageActivity.class, team.getClass());
        assertEquals("浦江骑士团", text(team, R.id.tv_team_name));
        assertEquals("团长：赵团长", text(team, R.id.tv_credo));
        Courier courier = AppStart.server.getState().courier("13850000002");
        // The join time shown must match the one the server recorded for the courier.
        assertEquals(courier.joinTime, text(team, R.id.tv_join_time));

        team.findViewById(R.id.btn_exit_knight).performClick();
        tapInDialog(R.id.btn_true);
        // Leaving returns to the not-joined screen, and the server's delivery status for the
        // courier becomes "0".
        assertEquals(YDPNotToJoinKnightageActivity.class, AppStart.settle(team).getClass());
        assertEquals("0", courier.deliveryStatus);
    }

    @Test
    public void aCourierWhoCancelsJoiningByInviteCodeKeepsTheStoredTeamName() {
        Activity notJoined = tap(MyArea.personalCentre("13850000002"), R.id.ll_knightage);
        // The stored team name is read before the attempt so it can be compared after the dialog
        // is cancelled.
        String stored = AppDataManager.getUserSP().getString("knightageName", "");
        type(notJoined, R.id.piv_invitation_code2, "208811");
        AppStart.settle(notJoined);
        assertEquals("你确定加入“浦江骑士团”吗？", dialogText(R.id.tv_message));
        tapInDialog(R.id.btn_negative);
        assertEquals(YDPNotToJoinKnightageActivity.class, AppStart.settle(notJoined).getClass());
        assertEquals(stored, AppDataManager.getUserSP().getString("knightageName", ""));
    }

    @Test
    public void aCourierJoinsAnOpenTeamNearTheFixOrOpensTheCreateTeamPage() {
        Activity notJoined = tap(MyArea.personalCentre("13850000007"), R.id.ll_knightage);
        // Opening the create page leaves notJoined usable, since the nearby list is opened from it
        // next.
        assertEquals(YDPCreateTeamctivity.class, tap(notJoined, R.id.tv_create_team).getClass());

        Activity near = tap(notJoined, R.id.tv_near_team);
        assertEquals(YDPNearKnightageActivity.class, near.getClass());
        ListView list = (ListView) near.findViewById(R.id.lv_near);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no view to reuse, so every team is
            // read whether or not it is on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.append(text(row, R.id.tv_knight_name)).append(' ').append(text(row, R.id.tv_order_count)).append(' ');
        }
        // Each row adds its name, then its weekly count, each followed by a space, which leaves a
        // trailing space. The teams are listed in the adapter's order.
        assertEquals("骑士团名称:浦江骑士团 周抢单量:128单 骑士团名称:外滩骑士团 周抢单量:64单 骑士团名称:徐汇骑士团 周抢单量:52单 ", names.toString());
        // Position 1 is the second team in that order, which is the team later asserted as joined.
        list.performItemClick(null, 1, 1);
        tapInDialog(R.id.btn_positive);
        Activity team = AppStart.settle(near);
        assertEquals(YDPJoinKnightageActivity.class, team.getClass());
        assertEquals("外滩骑士团", text(team, R.id.tv_team_name));
        // Joining from the nearby list also finishes the not-joined screen underneath.
        assertTrue(notJoined.isFinishing());
    }

    @Test
    public void aWaitingCourierSeesTheTeamAppliedToAndTheTimeLeftButNoIdentityForm() {
        Activity centre = MyArea.personalCentre("13850000004");
        Activity waiting = tap(centre, R.id.ll_knightage);
        assertEquals(YDPWaitKnightageActivity.class, waiting.getClass());
        assertEquals("您已申请加入浦江骑士团", text(waiting, R.id.tv_knight_name));
        // Only the prefix is compared, so seconds passing during the test do not break the check.
        assertTrue(text(waiting, R.id.tv_count_down).startsWith("23:5"));

        // Identity certification is refused before joining a team: the tap returns the centre
        // itself and shows a toast.
        assertEquals(centre, tap(centre, R.id.ll_identity_authentication));
        assertEquals("请先加入骑士团", ShadowToast.getTextOfLatestToast());
    }
}
