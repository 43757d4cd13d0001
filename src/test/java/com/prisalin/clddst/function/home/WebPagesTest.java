/*
 * Opens each web-backed screen from the logged-in home screen or its drawer. Each test compares
 * the WebView's last loaded URL with the config URL followed by the logged-in user's token and
 * delivery-man id, after checking that the server saved that same token. Other tests hand links to
 * the WebView client, or call the page's JavaScript bridge from a separate thread, then settle the
 * main looper to see the effect: a new screen, a callback URL or a title. fromDrawer logs one
 * courier in and taps a drawer item, and withToken builds the expected URL.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.JsBridge;
import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.activity.YDPArriveredOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPConfirmPrintCardActivity;
import com.prisalin.clddst.function.home.activity.YDPKnightCardActivity;
import com.prisalin.clddst.function.home.activity.YDPNewHelpCenterActivity;
import com.prisalin.clddst.function.login.activity.SplashActivity;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.activity.YDPRecordCalendarListActivity;
import com.prisalin.clddst.common.base.BaseHtmlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The pages that live on the web: each screen saves the token, then loads its page with it. */
public class WebPagesTest extends JobTest {

    private static Activity fromDrawer(int id) {
        Activity orderList = AppStart.logIn("13840000001", "msg001");
        orderList.findViewById(id).performClick();
        return AppStart.settle(orderList);
    }

    private static String withToken(String page) {
        LoginUser user = AppDataManager.getInstance().getUser();
        // Tying the URL to the token the server stored means a page loaded before the token was
        // saved fails here.
        assertEquals(user.token, AppStart.server.getState().courier(user.phone).savedToken);
        // The config URL is joined straight to token=, so it must already end with the query
        // separator.
        return page + "token=" + user.token + "&deliveryManId=" + user.deliveryManId;
    }

    private static String loaded(WebView webView) {
        // Robolectric's shadow records the URLs given to the WebView instead of fetching them.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The news page loads with the saved token; its link to an order opens the order's detail. */
    @Test
    public void theNewsCentreLoadsWithTheSavedToken() {
        BaseHtmlActivity news = (BaseHtmlActivity) tap(AppStart.logIn("13840000003", "msg003"), R.id.iv_right_new);
        assertEquals(withToken(Config.newsCenterUrl), loaded(news.webView));
        assertTrue(loaded(news.webView).startsWith("https://"));

        // The order-detail link is handed to the client directly, as the WebView would on a click,
        // and settle returns the detail screen it starts.
        shadowOf(news.webView).getWebViewClient().shouldOverrideUrlLoading(news.webView, "http://clouds.knight.orderdetails?orderId=SC18400301");
        assertEquals(YDPArriveredOrderDetailActivity.class, AppStart.settle(news).getClass());
    }

    /** The page's doHttp call comes in on the bridge's own thread; its callback reaches the page from the main thread. */
    @Test
    public void aPagesHttpCallIsAnsweredFromTheMainThread() throws Exception {
        BaseHtmlActivity news = (BaseHtmlActivity) tap(AppStart.logIn("13840000003", "msg003"), R.id.iv_right_new);
        String page = loaded(news.webView);
        // The bridge is the object the page reaches under the name YDJavascript.
        final JsBridge bridge = (JsBridge) shadowOf(news.webView).getJavascriptInterface("YDJavascript");
        Thread bridgeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.doHttp("{}");
            }
        });
        // Joining before the assert shows that the call on the bridge thread loads nothing itself;
        // the callback arrives only once the main looper is settled.
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(page, loaded(news.webView));

        AppStart.settle(news);
        // The callback is delivered as a javascript: URL loaded into the same WebView.
        assertTrue(loaded(news.webView), loaded(news.webView).startsWith("javascript:doHttpCallBack("));
    }

    /** The page's setNativeTitle call comes in on the bridge's own thread; the title is set from the main thread. */
    @Test
    public void aPageSetsTheScreensTitle() throws Exception {
        BaseHtmlActivity news = (BaseHtmlActivity) tap(AppStart.logIn("13840000003", "msg003"), R.id.iv_right_new);
        final JsBridge bridge = (JsBridge) shadowOf(news.webView).getJavascriptInterface("YDJavascript");
        // A one-slot array carries any throwable out of the thread, because an exception there
        // would not fail the test on its own.
        final Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bridge.setNativeTitle("{\"title\":\"消息详情\"}");
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertNull(thrown[0]);

        AppStart.settle(news);
        assertEquals("消息详情", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A bill-details link of a page opens the bill screen; the page itself stays. */
    @Test
    public void aBillDetailsLinkOpensTheBillScreenAndThePageStays() {
        BaseHtmlActivity news = (BaseHtmlActivity) tap(AppStart.logIn("13840000003", "msg003"), R.id.iv_right_new);
        String page = loaded(news.webView);

        // The statistics link does not load in the WebView; it starts the record calendar screen
        // instead.
        shadowOf(news.webView).getWebViewClient().shouldOverrideUrlLoading(news.webView, "http://h5.courier.example/center/statistics");
        assertEquals(page, loaded(news.webView));
        assertEquals(YDPRecordCalendarListActivity.class, AppStart.settle(news).getClass());
    }

    @Test
    public void theKnightCollegeLoadsWithTheSavedToken() {
        BaseHtmlActivity college = (BaseHtmlActivity) fromDrawer(R.id.tv_knight_college);
        assertEquals(withToken(Config.collegeUrl), loaded(college.webView));
    }

    @Test
    public void theInviteCodePageLoadsWithTheSavedToken() {
        Activity my = fromDrawer(R.id.ll_head);
        BaseHtmlActivity invite = (BaseHtmlActivity) tap(my, R.id.tv_code_share);
        assertEquals(withToken(Config.invitationCodeUrl), loaded(invite.webView));
    }

    /** Each time the help centre opens (here: again after its screens ended), both its pages load anew. */
    @Test
    public void theHelpCentreAndFeedbackPagesLoadWithTheSavedToken() {
        fromDrawer(R.id.tv_help_center);
        // Closing every screen, clearing the saved token and launching again from the splash
        // screen makes the help centre open afresh; withToken then shows the token was saved
        // again.
        AppStart.closeAll();
        AppStart.server.getState().courier("13840000001").savedToken = null;
        Activity orderList = AppStart.launch(SplashActivity.class, null);
        YDPNewHelpCenterActivity help = (YDPNewHelpCenterActivity) tap(orderList, R.id.tv_help_center);
        // page reads the WebView out of the help centre's fragment for the given tab.
        assertEquals(withToken(Config.helpCenterUrl), loaded(page(help, 0)));
        tap(help, R.id.tv_feedback);
        assertEquals(withToken(Config.suggestionUrl), loaded(page(help, 1)));
    }

    private static WebView page(YDPNewHelpCenterActivity help, int tab) {
        Fragment fragment = YDPNewHelpCenterActivity.FragmentFactory.createFragment(tab);
        return (WebView) fragment.getView().findViewById(R.id.web_view);
    }

    /** The card page loads from the card URL with the courier's details; its print call opens the QR page. */
    @Test
    public void theKnightCardOpensItsQrPage() throws Exception {
        YDPKnightCardActivity card = (YDPKnightCardActivity) fromDrawer(R.id.tv_my_card);
        String token = AppDataManager.getInstance().getUser().token;
        // The courier's name is sent percent-encoded, and both branch fields are 0.
        assertEquals("http://card.courier.example/knight/card?sign=" + token + "&ywyName=%E8%B5%B5%E9%AA%91%E5%A3%AB"
                + "&ywyPhone=13840000001&ywyCode=184001&branchCode=0&branchName=0", loaded(card.webView));

        // The page-start callback runs first, as on a real load, before the myjavascript interface
        // is read and called.
        shadowOf(card.webView).getWebViewClient().onPageStarted(card.webView, loaded(card.webView), null);
        Object page = shadowOf(card.webView).getJavascriptInterface("myjavascript");
        Method print = page.getClass().getMethod("printFrontImg", String.class);
        // setAccessible lets the reflective call reach the method whatever access its class
        // grants.
        print.setAccessible(true);
        print.invoke(page, "{\"cardName\":\"赵骑士\",\"cardPhone\":\"13840000001\",\"weChatLink\":\"http://wx.courier.example/184001\"}");
        Activity qr = AppStart.settle(card);
        assertEquals(YDPConfirmPrintCardActivity.class, qr.getClass());
        assertEquals("赵骑士", text(qr, R.id.textView11));
        // The QR image view must hold a drawn bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView3)).getDrawable()).getBitmap());
    }

    @Test
    public void aCourierWithoutAnEWaybillAccountGetsNoCard() {
        Activity orderList = AppStart.logIn("13900000003", "zxc789");
        // tap returns the same screen, so no card screen was started, and the toast gives the
        // reason.
        assertEquals(orderList, tap(orderList, R.id.tv_my_card));
        assertEquals("请先绑定电子面单", ShadowToast.getTextOfLatestToast());
    }
}
