/*
 * Drives the price-accounting screen for batches on a courier's pickup page. Each test opens a
 * batch from the delivery tab, taps its rows and buttons, then reads both the screen and the
 * server's waybill and batch JSON to check what was saved. The helpers chain: account opens the
 * delivery tab, taps the batch row and settles on the screen that starts; tapRow taps one view
 * inside a list row and settles. Tests that change shared server data set it back in finally
 * blocks, so later tests see the same batches and addresses.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.SalesmanTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PriceAccountTest extends JobTest {

    /** The 核算价格 screen of a batch on the courier's 取件 page. */
    private static Activity account(String phone, String batchId) {
        // Opens the delivery tab on page 1 for that courier; tests that still need the order list
        // afterwards call the other overload.
        return account(DeliveryTab.open(phone, 1), batchId);
    }

    private static Activity account(Activity orderList, String batchId) {
        // Tapping the batch's receiver area starts the account screen, and settle returns
        // whichever screen is on top afterwards.
        DeliveryTab.row(1, batchId).findViewById(R.id.ll_receiver_click).performClick();
        return AppStart.settle(orderList);
    }

    private static Activity tapRow(Activity account, int position, int id) {
        // The settled screen may be a new one, such as the receiver editor, or the same account
        // screen when the tap only changes the row.
        DeliveryTab.listRow(account, R.id.lv_account, position).findViewById(id).performClick();
        return AppStart.settle(account);
    }

    @Test
    public void aBatchIsWeighedPricedItsReceiverEditedAndPaidInCash() {
        Activity account = account("13830000001", "B13830201");
        assertEquals("共2单，共18.0元", text(account, R.id.tv_sum));
        tapRow(account, 0, R.id.rl_add_weight);
        tapRow(account, 0, R.id.rl_add_price);
        // The weight and price steps on row 0 move the total from 18.0 to 21.0, the amount the pay
        // popup then shows.
        assertEquals("共2单，共21.0元", text(account, R.id.tv_sum));

        Activity receiver = tapRow(account, 0, R.id.ll_address);
        type(receiver, R.id.tv_name, "王新收");
        tap(receiver, R.id.tv_save);
        // back hands the editor's result to the account screen, after which row 0 shows the new
        // name.
        back(receiver, account);
        assertEquals("王新收", text(DeliveryTab.listRow(account, R.id.lv_account, 0), R.id.tv_receiver_name));

        tap(account, R.id.tv_sure);
        View pay = popup();
        assertEquals("21.0 元", text(pay, R.id.tv_money));
        assertEquals("-3.15 元", text(pay, R.id.tv_order_service_fee));
        pay.findViewById(R.id.cash_pay).performClick();
        AppStart.settle(account);
        // The waybill is read from the server's state, so these checks show the edits reached the
        // server, not only the list.
        assertTrue(account.isFinishing());

        JsonObject waybill = Batches.waybill("W13830201");
        assertEquals(4, waybill.get("kappAction").getAsInt());
        assertEquals(1, waybill.get("orderPayStatus").getAsInt());
        assertEquals(2, waybill.get("cargoWeight").getAsInt());
        assertEquals(11.0, waybill.get("deliveryFee").getAsDouble(), 0);
        assertEquals("王新收", waybill.get("receiveName").getAsString());
    }

    /** A batch whose last waybill has no price yet shows the total of the priced ones on the 取件 page. */
    @Test
    public void aBatchShowsItsTotalWhenItsLastWaybillHasNoPrice() {
        // deepCopy leaves the original batch untouched, so the copy can take its own ids and the
        // finally block only has to remove it.
        JsonObject batch = Batches.batch("B13830201").deepCopy();
        batch.addProperty("batchId", "B13830209");
        JsonArray waybills = batch.getAsJsonArray("waybills");
        for (int i = 0; i < waybills.size(); i++) {
            JsonObject waybill = waybills.get(i).getAsJsonObject();
            waybill.addProperty("wId", "W1383029" + i);
            waybill.addProperty("kappAction", 1);
            waybill.addProperty("orderStatus", 1);
            // Only the first waybill gets a price; the others get an empty string, yet the row
            // must still show 8.00 from the priced one.
            waybill.addProperty("totalPrices", i == 0 ? "8.0" : "");
        }
        // The batch is added before the tab opens so that its first load lists it; removing it
        // afterwards keeps other tests' lists as they were.
        AppStart.server.getState().batches.add(batch);
        try {
            DeliveryTab.open("13830000001", 1);
            assertEquals("8.00元", text(DeliveryTab.row(1, "B13830209"), R.id.tv_price));
        } finally {
            AppStart.server.getState().batches.remove(batch);
        }
    }

    /** A receiver's county whose name another city's county also has is saved with its own code, kept or picked. */
    @Test
    public void aReceiverCountyNamedLikeOneInAnotherCityKeepsItsOwnCode() throws InterruptedException {
        JsonObject waybill = Batches.waybill("W13830201");
        waybill.addProperty("receiveProvince", "吉林省");
        waybill.addProperty("receiveCity", "长春市");
        waybill.addProperty("receiveCounty", "朝阳区");
        try {
            Activity orderList = DeliveryTab.open("13830000001", 1);
            SalesmanTest.addChangchunChaoyang();
            Activity account = account(orderList, "B13830201");

            Activity receiver = tapRow(account, 0, R.id.ll_address);
            tap(receiver, R.id.tv_save);
            // The private countyCode field holds the code the screen saves, and it must be this
            // city's county even though another city's county has the same name.
            assertEquals("220104", ReflectionHelpers.getField(receiver, "countyCode"));

            receiver = tapRow(account, 0, R.id.ll_address);
            // The second pass picks the county again through the region picker, so a picked county
            // must keep the same code as a kept one.
            receiver.findViewById(R.id.ll_linkage).performClick();
            SalesmanTest.pickChangchunChaoyang(receiver);
            assertEquals("吉林省 长春市 朝阳区", text(receiver, R.id.tv_province));
            assertEquals("220100", ReflectionHelpers.getField(receiver, "cityCode"));
            assertEquals("220104", ReflectionHelpers.getField(receiver, "countyCode"));
        } finally {
            // Puts these address values back on the shared waybill for later tests that read it.
            waybill.addProperty("receiveProvince", "上海市");
            waybill.addProperty("receiveCity", "上海市");
            waybill.addProperty("receiveCounty", "浦东新区");
        }
    }

    @Test
    public void aCouponTakesItsShareAndLeavesOnlyTheNoticeToPayOfThePricedAmount() {
        Activity orderList = DeliveryTab.open("13830000001", 1);
        Activity account = account(orderList, "B13830202");
        assertEquals("共1单，共17.00元", text(account, R.id.tv_sum));
        assertEquals("已用5.0元优惠", text(account, R.id.tv_is_coupon));
        tap(account, R.id.tv_sure);
        View pay = popup();
        assertEquals(View.GONE, pay.findViewById(R.id.cash_pay).getVisibility());
        // Notifying the user leaves the waybill unpaid, with orderPayStatus 0 at kappAction 5,
        // unlike cash, which gives paid status 1 at kappAction 4.
        pay.findViewById(R.id.remind_pay).performClick();
        AppStart.settle(account);
        assertTrue(ShadowToast.showedToast("已通知用户付款"));

        JsonObject waybill = Batches.waybill("W13830203");
        assertEquals(5, waybill.get("kappAction").getAsInt());
        assertEquals(0, waybill.get("orderPayStatus").getAsInt());

        // Printed (as sureOrder leaves it), the batch waits on 到达 for the amount it was priced at.
        waybill.addProperty("kappAction", 6);
        // The waybill's state is changed before the arrival page is opened, so that page lists the
        // batch when it loads.
        DeliveryTab.tab().findViewById(R.id.tv_not_arrive).performClick();
        AppStart.settle(orderList);
        DeliveryTab.row(2, "B13830202").findViewById(R.id.tv_print).performClick();
        AppStart.settle(orderList);
        // The pay popup reached by printing shows 17.00, the same amount the account screen showed
        // after the coupon.
        assertEquals("17.00 元", text(popup(), R.id.tv_money));
    }

    @Test
    public void aTerminalCourierMustEnterTheSendersRealNameAndIdCardFirst() {
        // For this courier, confirming without the sender's real name is refused, and the batch's
        // identityNumber stays null.
        Activity account = account("13830000002", "B13830203");
        tap(account, R.id.tv_sure);
        assertEquals("实名信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(Batches.batch("B13830203").get("identityNumber").isJsonNull());

        Activity realName = tap(account, R.id.tv_editinfo);
        // Three attempts meet the editor's checks in turn: a Latin name, then a 14-digit card
        // number, then a valid 18-digit one that is accepted.
        type(realName, R.id.tv_send_name, "Liu");
        type(realName, R.id.tv_card_no, "310101199001012345");
        realName.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入汉字", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.tv_send_name, "刘寄件");
        type(realName, R.id.tv_card_no, "31010119900101");
        realName.findViewById(R.id.tv_sure).performClick();
        assertEquals("实名制信息不正确，请重新填写", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.tv_card_no, "310101199001012345");
        realName.findViewById(R.id.tv_sure).performClick();
        back(realName, account);

        tap(account, R.id.tv_sure);
        popup().findViewById(R.id.cash_pay).performClick();
        AppStart.settle(account);
        // After the cash payment, the entered card number is stored on the batch and the waybill
        // moves to kappAction 4.
        assertEquals("310101199001012345", Batches.batch("B13830203").get("identityNumber").getAsString());
        assertEquals(4, Batches.waybill("W13830204").get("kappAction").getAsInt());
    }

    @Test
    public void oneWaybillOfTheBatchIsCancelledWithTheFirstReason() {
        Activity account = account("13830000001", "B13830204");
        // Cancels the second row; confirming the dialog sends its first reason, which the server
        // stores as a non-empty cancelReason.
        tapRow(account, 1, R.id.tv_cancel);
        tapInDialog(R.id.iv_confirm);
        AppStart.settle(account);
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        // With one waybill cancelled, the sum counts only the one that remains.
        assertEquals("共1单，共8.0元", text(account, R.id.tv_sum));
        JsonObject cancelled = Batches.waybill("W13830207");
        assertEquals(4, cancelled.get("orderStatus").getAsInt());
        assertTrue(cancelled.get("cancelReason").getAsString().length() > 0);
    }

    @Test
    public void aTransferOffersTheBatchForAWhileAndTheCountdownTakesItBack() {
        Activity account = account("13830000001", "B13830204");
        // Offering the batch sets its isSingle to 1 and shows the take-back button; taking it back
        // sets isSingle to 0 again.
        tap(account, R.id.tv_turn);
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_turn_false).getVisibility());
        assertEquals(1, Batches.batch("B13830204").get("isSingle").getAsInt());
        tap(account, R.id.tv_turn_false);
        assertTrue(ShadowToast.showedToast("取消成功"));
        assertEquals(0, Batches.batch("B13830204").get("isSingle").getAsInt());
    }
}
