package com.prisalin.clddst.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.clddst.function.login.activity.YDPFirstActivity;
import com.prisalin.clddst.function.login.activity.YDPWelcomeGuideActivity;
import com.prisalin.clddst.function.my.activity.YDPServiceAgreementActivity;

import org.junit.Test;

public class GuideAndAgreementTest extends JobTest {

    /** Nothing in the app opens the guide; it is opened through the navigator, and its enter button leads to the login entry. */
    @Test
    public void theWelcomeGuideEntersTheLoginEntry() {
        Activity first = AppStart.launch(SplashActivity.class, null);
        ActivityNavigator.goToWelcomeGuideActivity(first);
        Activity guide = AppStart.settle(first);
        assertEquals(YDPWelcomeGuideActivity.class, guide.getClass());
        // initPages() builds no page, so the pager is empty and the enter button keeps the layout's visibility.
        assertEquals(0, ((ViewPager) guide.findViewById(R.id.vp_welcome)).getAdapter().getCount());

        Activity entry = tap(guide, R.id.tv_enter);
        assertEquals(YDPFirstActivity.class, entry.getClass());
        assertTrue(entry.getIntent().getBooleanExtra("is_first_login", false));
        assertTrue(guide.isFinishing());
    }

    /** The agreement screen loads the page Config names (the WebView fetches nothing here). */
    @Test
    public void theServiceAgreementShowsConfigsPage() {
        Activity first = AppStart.launch(SplashActivity.class, null);
        assertEquals(YDPFirstActivity.class, first.getClass());
        Activity agreement = tap(first, R.id.tv_server_deal);
        assertEquals(YDPServiceAgreementActivity.class, agreement.getClass());
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        assertTrue(Config.knightInfoUrl.startsWith("http"));
        assertEquals(Config.knightInfoUrl, shadowOf(((YDPServiceAgreementActivity) agreement).webView).getLastLoadedUrl());
    }
}
