/*
 * Turns an order JSON object into a PrintModel and draws a courier card on a LabelPrinter.
 * getPrintModel picks a fill path by screen name and hands off to fillPrintModel, which copies
 * each field from the JSON and, for receiver and sender fields whose JSON value is empty, falls
 * back to a ReceiveModel when one is given. The fromOrderDetail field carries state between the
 * two: getPrintModel sets it for the order detail screen, and fillPrintModel posts two events on
 * the default EventBus and then clears it.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.db.ReceiveModel;
import com.prisalin.clddst.common.enumeration.OrderTypeNew;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class PrintModelBuilder {

    /**
     * Set only for the MyOrderDetailActivity path and reset at the end of fillPrintModel after its
     * events are posted, so fills from other screens post nothing.
     */
    private boolean fromOrderDetail;
    private boolean pending = false;
    /**
     * 根据json对象获取打印的实体
     */
    public PrintModel getPrintModel(JSONObject json, String startBatch, String currentActivityName) {
        // Passing a null ReceiveModel means empty JSON fields stay unset instead of falling back.
        return getPrintModel(json, startBatch, currentActivityName, null);
    }
    /**
     * 根据json对象获取打印的实体
     */
    public PrintModel getPrintModel(JSONObject json, String startBatch, String currentActivityName, ReceiveModel receiveModel) {
        PrintModel printModel = null;
        try {
            // The model exists before any check, so a null json or an unlisted screen name returns
            // an empty PrintModel, never null.
            printModel = new PrintModel();
            if (json != null) {
                // A non-null json needs a non-null currentActivityName, since a switch on a null
                // String throws NullPointerException, which the JSONException catch does not
                // handle.
                switch (currentActivityName) {
                    case "SingleFaceMakeUpActivity":
                    case "SiteReceiveNewFragment":
                    case "BatchOrderInfoActivity":
                        fillPrintModel(json, startBatch, printModel,receiveModel);
                        break;
                    case "MyOrderDetailActivity":
                        fromOrderDetail = true;
                        fillPrintModel(json, startBatch, printModel,receiveModel);
                        break;
                }
            }
        } catch (JSONException e) {
            // A JSONException from a missing key leaves the returned model filled only up to the
            // failing field.
            LogUtils.e("convert order print info error", e);
        }
        return printModel;
    }

    private void fillPrintModel(JSONObject json, String startBatch, PrintModel printModel,ReceiveModel receiveModel) throws JSONException {
        LogUtils.i("obj..modle..","" + json);
        // getString throws JSONException on an absent key, so every key read here must be present;
        // the ReceiveModel fallbacks cover only values that YDPStringUtils.isEmpty reports as
        // empty.
        printModel.setBarcodenum(json.getString("package_wd"));
        printModel.setStart_site(json.getString("sender_branch_jc"));
        printModel.setSelectpack(json.getString("package_wdjc"));
        if (!YDPStringUtils.isEmpty(json.getString("receiver_name"))) {
            printModel.setReceiverName(json.getString("receiver_name"));// 打印收货人名字
        } else if (receiveModel != null) {
            printModel.setReceiverName(receiveModel.getRecName());// 打印收货人名字
        }
        if (!YDPStringUtils.isEmpty(json.getString("receiver_phone"))) {
            printModel.setReceiverPhone(json.getString("receiver_phone"));// 打印收货人电话
        } else if (receiveModel != null) {
            printModel.setReceiverPhone(receiveModel.getRecPhone());// 打印收货人电话
        }
        if (!YDPStringUtils.isEmpty(json.getString("receiver_mobile"))) {
            printModel.setReceiverMobile(json.getString("receiver_mobile"));// 打印收货人手机
        } else if (receiveModel != null) {
            printModel.setReceiverMobile(receiveModel.getRecMobile());// 打印收货人手机
        }
        if (!YDPStringUtils.isEmpty(json.getString("receiver_area_names"))) {
            printModel.setReceiver_sendAddress(json.getString("receiver_area_names"));
        } else if (receiveModel != null) {
            printModel.setReceiver_sendAddress(receiveModel.getRecCity());
        }
        // The full address joins area names and street through removerRepeatAddress; the fallback
        // passes the ReceiveModel city and street in the same order.
        if (!YDPStringUtils.isEmpty(json.getString("receiver_area_names"), json.getString("receiver_address"))) {
            printModel.setReceiver_recOfAddress(YDPStringUtils.removerRepeatAddress(
                    json.getString("receiver_area_names"), json.getString("receiver_address")));
        } else if (receiveModel != null) {
            printModel.setReceiver_recOfAddress(YDPStringUtils.removerRepeatAddress(
                    receiveModel.getRecCity(), receiveModel.getRecStreet()));
        }
        // The company has no fallback and is copied as given.
        printModel.setReceiver_company(json.getString("receiver_company"));
        if (!YDPStringUtils.isEmpty(json.getString("sender_name"))) {
            printModel.setSenderName(json.getString("sender_name"));
        } else if (receiveModel != null) {
            printModel.setSenderName(receiveModel.getSendName());
        }
        if (!YDPStringUtils.isEmpty(json.getString("sender_phone"))) {
            printModel.setSenderPhone(json.getString("sender_phone"));
        } else if (receiveModel != null) {
            printModel.setSenderPhone(receiveModel.getSendPhone());
        }
        if (!YDPStringUtils.isEmpty(json.getString("sender_mobile"))) {
            printModel.setSenderMobile(json.getString("sender_mobile"));
        } else if (receiveModel != null) {
            printModel.setSenderMobile(receiveModel.getSendMobile());
        }
        if (!YDPStringUtils.isEmpty(json.getString("sender_area_names"))) {
            printModel.setSender_sendAddress(json.getString("sender_area_names"));
        } else if (receiveModel != null) {
            printModel.setSender_sendAddress(receiveModel.getSendCity());
        }
        if (!YDPStringUtils.isEmpty(json.getString("sender_area_names"), json.getString("sender_address"))) {
            printModel.setSender_recOfAddress(YDPStringUtils.removerRepeatAddress(
                    json.getString("sender_area_names"), json.getString("sender_address")));
        } else if (receiveModel != null) {
            printModel.setSender_recOfAddress(YDPStringUtils.removerRepeatAddress(
                    receiveModel.getSendCity(),receiveModel.getSendStreet()));
        }
        // A 19-character time sets the date (chars 0-9) and the time (chars 10-18). The time
        // needs at least 19 characters, and exactly 10 characters sets neither.
        if (!YDPStringUtils.isEmpty(json.getString("time")) && 10 < json.getString("time").length()) {
            printModel.setPrintDate(json.getString("time").substring(0, 10));
        }
        if (!YDPStringUtils.isEmpty(json.getString("time")) && 19 <= json.getString("time").length()) {
            printModel.setPrintTime(json.getString("time")
                    .substring(10, 19));// 时间
        }
        printModel.setWeight(json.getString("weight"));
        // A mailno longer than 2 characters starting with "39" forces the Other type whatever
        // order_type says; for example "39123" becomes Other, while exactly "39" still uses
        // order_type.
        if (json.getString("mailno").length() > 2 &&
                json.getString("mailno").substring(0, 2).equalsIgnoreCase("39")) {
            printModel.setOrdertype(OrderTypeNew.Other.getDes());
        } else {
            printModel.setOrdertype(OrderTypeNew.getDes(json.getString("order_type")));// 订单类型
        }

        // tagCode is read only when the type matches the "cn_oto" description, so that key is
        // required only for such orders; every other type gets an empty tag.
        if (OrderTypeNew.getDes("cn_oto").equals(printModel.getOrdertype())) {
            printModel.setTagCode(json.getString("tagCode"));
        } else {
            printModel.setTagCode("");
        }
        printModel.setMailno(json.getString("mailno"));
        printModel.setNum_now(json.getString("bigpen_code"));// 大头笔
        printModel.setStart_address(json.getString("position"));
        printModel.setLattice_mouth_no(json.getString("lattice_mouth_no"));// 格口号
        // The object name comes from the startBatch argument, not from the JSON.
        printModel.setObject_name(startBatch);
        // Cut to 13 characters only when longer. A 15-character barcode keeps its first 13, while
        // one of 13 or fewer is used whole.
        if (13 < json.getString("mailno_barcode").length()) {
            printModel.setMailno_barcode(json.getString("mailno_barcode").substring(0, 13));
        } else {
            printModel.setMailno_barcode(json.getString("mailno_barcode"));
        }
        // special and receiver_id are optional but travel as a pair: if either is absent, neither
        // product type nor receiver country is set.
        if (json.has("special") && json.has("receiver_id")) {
            printModel.setProduct_type(json.getString("special"));
            printModel.setReceiver_country(json.getString("receiver_id"));
        }
        // Only the order detail path reaches this block; clearing the flag afterwards keeps the
        // next fill from a different screen from posting the same events.
        if(fromOrderDetail) {
            EventBus.getDefault().post(new CardItem<>("receivedatachange", 1));
            EventBus.getDefault().post(new CardItem<>("receiveAndSignSize", 1));
            fromOrderDetail = false;
        }
    }
    /**
     * 绘制打印实体图形
     */
    public void drawModel(LabelPrinter printer, PrintModel printModel) {
        try {
            /********* one qrcode *********/
            printer.pageSetUp(600, 1256);// 定义页面高宽
            // Labels sit at x 120 or 140 and their values at x 250, on rows 40 apart at y 90, 130
            // and 170, with the QR code below at (180, 250); only the getYdp_* values and QR
            // content are drawn, none of the order fields that fillPrintModel sets.
            printer.drawText(120, 90, "快递员:", 2, 0, 0, false, false);
            printer.drawText(250, 90, printModel.getYdp_name(), 2, 0, 1, false, false);
            printer.drawText(140, 130, "电话:", 2, 0, 0, false, false);
            printer.drawText(250, 130, printModel.getYdp_phone(), 2, 0, 1, false, false);
            printer.drawText(120, 170, "骑士团:", 2, 0, 0, false, false);
            printer.drawText(250, 170, printModel.getYdp_address(), 2, 0, 1, false, false);
            printer.drawQrCode(180, 250, printModel.getYdp_wxScan_Ercode(), 0, 0, 10);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the printer may be left with a partly drawn
            // page.
            e.printStackTrace();
        }
    }
}
