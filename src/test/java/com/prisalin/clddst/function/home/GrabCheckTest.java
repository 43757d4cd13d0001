/*
 * Checks the waiting-order hint on the same-city list. A courier outside a team sees the hint, and
 * tapping it opens the screen for joining one. A courier in a team who is authenticated sees no
 * hint. Both tests log in, then resume the list so that its check runs again.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.function.home.fragment.YDPSameOrderFragment;
import com.prisalin.clddst.function.my.activity.YDPNotToJoinKnightageActivity;

import org.junit.Test;

public class GrabCheckTest extends JobTest {

    @Test
    public void aCourierOutsideATeamSeesTheHintAndItLeadsToJoiningOne() {
        // Back on the list (its resume checks again): the first check may answer before the list's pages listen.
        Activity orderList = AppStart.resume(AppStart.logIn("13900000003", "zxc789"));
        TextView hint = YDPSameOrderFragment.waitCheckHintView;
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("请先加入骑士团", hint.getText().toString());

        hint.performClick();
        // settle runs the list's pending work and returns the screen now on top, which the tap
        // should have started.
        assertEquals(YDPNotToJoinKnightageActivity.class, AppStart.settle(orderList).getClass());
    }

    @Test
    public void aCourierInATeamAndAuthenticatedSeesNoHint() {
        AppStart.resume(AppStart.logIn("13800000002", "qwe456"));
        assertEquals(View.GONE, YDPSameOrderFragment.waitCheckHintView.getVisibility());
    }
}
