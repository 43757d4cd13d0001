/*
 * Starts a fresh install at SplashActivity and checks that AppStart.launch, after following each
 * screen it opens, comes to rest on YDPFirstActivity.
 */
package com.prisalin.clddst;

import static org.junit.Assert.assertEquals;

import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void endTheApp() {
        // Ends the screens and clears static state, so the next test starts as a fresh install.
        AppStart.closeAll();
    }

    @Test
    public void aFirstInstallGoesFromTheSplashToTheLoginEntry() {
        assertEquals(YDPFirstActivity.class, AppStart.launch(SplashActivity.class, null).getClass());
    }
}
