/*
 * Turns one order's JSON into a PrintModel and then draws that model as a label on a LabelPrinter.
 * getPrintModel picks the fill path by the caller's screen name. fillPrintModel copies JSON fields
 * into the model and uses ReceiveModel values when a receiver or sender JSON value is empty.
 * drawModel is called separately with the filled model and sends page setup, rules, text, a QR
 * code and barcodes on a 600 by 1256 page. The builder keeps two flags between calls, so one
 * instance carries state: one says whether events are posted after a fill, the other chooses the
 * address layout for the current drawing.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.config.constant.ProductTypeConfig;
import com.prisalin.clddst.common.db.ReceiveModel;
import com.prisalin.clddst.common.enumeration.OrderTypeNew;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Function: 打印数据构造器
 */

public class OrderLabelBuilder {

    /**
     * Set again at the start of every drawModel call from the model's receiver country. It chooses
     * the address wrap widths and whether the product type line is printed, so a value from an
     * earlier label never carries over.
     */
    private boolean hasReceiverCountry = false;
    // 是否发送收件event 默认为false
    private boolean postReceiveEvents;

    /**
     * 生成条形码打印信息
     *
     * @param obj         打印数据json对象
     * @param content     品名
     * @param printeModle 打印Activity名
     */
    public PrintModel getPrintModel(JSONObject obj,
                                    String content,
                                    String printeModle) {
        // Passes a null ReceiveModel, so empty receiver and sender JSON values are left unset
        // instead of falling back to stored values.
        return getPrintModel(obj, content, printeModle, null);
    }

    /**
     * 赋值
     *
     * @param obj         打印数据json对象
     * @param content     品名
     * @param printeModle 打印Activity名
     */
    public PrintModel getPrintModel(JSONObject obj,
                                    String content,
                                    String printeModle,
                                    ReceiveModel receiveModel) {
        // The model is created before the null check, so a null obj gives an empty PrintModel,
        // never null.
        PrintModel printModel = null;
        try {
            printModel = new PrintModel();
            if (obj == null) {
                return printModel;
            }
            // A switch on a null String throws NullPointerException, which the JSONException
            // handler below does not catch. Screen names not listed fall to default and return the
            // empty model.
            switch (printeModle) {
                case "BatchOrderInfoActivity":
                case "SiteReceiveNewFragment":
                case "SingleFaceMakeUpActivity":
                    fillPrintModel(obj, content, printModel, receiveModel);
                    break;
                case "MyOrderDetailActivity":
                    // Only this screen arms the flag, so only fills started from order details
                    // post the two receive events at the end of fillPrintModel.
                    postReceiveEvents = true;
                    fillPrintModel(obj, content, printModel, receiveModel);
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            // A JSONException here means a required key was missing and fillPrintModel stopped
            // part way. The returned model keeps only the fields set before the failure. Clearing
            // the flag keeps a failed fill from posting events on the next, unrelated call.
            postReceiveEvents = false;
            LogUtils.e("convert order print info error", e);
        }
        return printModel;
    }

    /**
     * printModel填充
     *
     * @param obj        数据源json
     * @param content    品名信息
     * @param printModel 打印数据
     * @throws JSONException
     */
    private void fillPrintModel(JSONObject obj, final String content, PrintModel printModel, ReceiveModel receiveModel) throws JSONException {
        LogUtils.i("obj..modle..", obj + "");
        // org.json getString throws JSONException for a missing key, so every key read this way
        // must be present, even when empty. Only "special" and "receiver_id" are checked with
        // has() before they are read.
        printModel.setBarcodenum(obj.getString("package_wd"));
        printModel.setStart_site(obj.getString("sender_branch_jc"));
        printModel.setSelectpack(obj.getString("package_wdjc"));
        // Each receiver and sender field follows the same rule: a non-empty JSON value wins,
        // otherwise the ReceiveModel value is used, and with no ReceiveModel the field keeps the
        // PrintModel default.
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_name"))) {
            printModel.setReceiverName(obj.getString("receiver_name"));
        } else if (receiveModel != null) {
            printModel.setReceiverName(receiveModel.getRecName());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_phone"))) {
            printModel.setReceiverPhone(obj.getString("receiver_phone"));
        } else if (receiveModel != null) {
            printModel.setReceiverPhone(receiveModel.getRecPhone());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_mobile"))) {
            printModel.setReceiverMobile(obj.getString("receiver_mobile"));
        } else if (receiveModel != null) {
            printModel.setReceiverMobile(receiveModel.getRecMobile());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_area_names"))) {
            printModel.setReceiver_sendAddress(obj.getString("receiver_area_names"));
        } else if (receiveModel != null) {
            printModel.setReceiver_sendAddress(receiveModel.getRecCity());
        }
        // The full address is built by passing area names and street through removerRepeatAddress.
        // The fallback merges the ReceiveModel city and street the same way, so both paths give
        // the same shape.
        if (!YDPStringUtils.isEmpty(obj.getString("receiver_area_names"), obj.getString("receiver_address"))) {
            printModel.setReceiver_recOfAddress(YDPStringUtils
                    .removerRepeatAddress(obj.getString("receiver_area_names"), obj.getString("receiver_address")));
        } else if (receiveModel != null) {
            printModel.setReceiver_recOfAddress(YDPStringUtils.removerRepeatAddress(receiveModel.getRecCity(), receiveModel.getRecStreet()));
        }
        // Company has no ReceiveModel fallback and is copied as given.
        printModel.setReceiver_company(obj.getString("receiver_company"));

        if (!YDPStringUtils.isEmpty(obj.getString("sender_name"))) {
            printModel.setSenderName(obj.getString("sender_name"));
        } else if (receiveModel != null) {
            printModel.setSenderName(receiveModel.getSendName());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("sender_phone"))) {
            printModel.setSenderPhone(obj.getString("sender_phone"));
        } else if (receiveModel != null) {
            printModel.setSenderPhone(receiveModel.getSendPhone());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("sender_mobile"))) {
            printModel.setSenderMobile(obj.getString("sender_mobile"));
        } else if (receiveModel != null) {
            printModel.setSenderMobile(receiveModel.getSendMobile());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("sender_area_names"))) {
            printModel.setSender_sendAddress(obj.getString("sender_area_names"));
        } else if (receiveModel != null) {
            printModel.setSender_sendAddress(receiveModel.getSendCity());
        }
        if (!YDPStringUtils.isEmpty(obj.getString("sender_area_names"), obj.getString("sender_address"))) {
            printModel.setSender_recOfAddress(
                    YDPStringUtils.removerRepeatAddress(obj.getString("sender_area_names"), obj.getString("sender_address")));
        } else if (receiveModel != null) {
            printModel.setSender_recOfAddress(YDPStringUtils.removerRepeatAddress(receiveModel.getSendCity(), receiveModel.getSendStreet()));
        }
        if (!YDPStringUtils.isEmpty(obj.getString("time"))) {
            // Date and time are sliced by position from "time". The first 10 chars give the date,
            // and chars 10 to 18 give the time, including the separator at index 10. A time string
            // of exactly 10 chars sets no date.
            if (10 < obj.getString("time").length()) {
                printModel.setPrintDate(obj.getString("time").substring(0, 10));
            }
        }
        // The time slice needs at least 19 chars because substring(10, 19) would throw on a
        // shorter string. The date is set independently of it.
        if (!YDPStringUtils.isEmpty(obj.getString("time"))) {
            if (19 <= obj.getString("time").length()) {
                printModel.setPrintTime(obj.getString("time").substring(10, 19));
            }
        }
        // Weight is copied raw. drawModel prints "0.00" in its place when it is empty.
        printModel.setWeight(obj.getString("weight"));
        // A mailno must be longer than 2 chars before its prefix is checked. "39…" takes the Other
        // description, any other prefix looks up order_type, and a mailno of exactly "39" also
        // goes to the order_type lookup.
        if (obj.getString("mailno").length() > 2) {
            if (obj.getString("mailno").substring(0, 2).equalsIgnoreCase("39")) {
                printModel.setOrdertype(OrderTypeNew.Other.getDes());
            } else {
                printModel.setOrdertype(OrderTypeNew.getDes(obj.getString("order_type")));
            }
        } else {
            printModel.setOrdertype(OrderTypeNew.getDes(obj.getString("order_type")));
        }
        // 判断是否为速店通 速店通才取取件码
        if (OrderTypeNew.getDes("cn_oto").equals(printModel.getOrdertype())) {
            // "tagCode" is read, and so must be present, only for this type. All other types get
            // an empty tag code, which keeps the 速店通 box off in drawModel.
            printModel.setTagCode(obj.getString("tagCode"));
        } else {
            printModel.setTagCode("");
        }
        printModel.setMailno(obj.getString("mailno"));
        printModel.setNum_now(obj.getString("bigpen_code"));
        printModel.setStart_address(obj.getString("position"));
        printModel.setLattice_mouth_no(obj.getString("lattice_mouth_no"));
        printModel.setObject_name(content);
        // Only barcodes longer than 13 chars are cut to 13. Shorter ones are kept whole.
        if (13 < obj.getString("mailno_barcode").length()) {
            printModel.setMailno_barcode(obj.getString("mailno_barcode").substring(0, 13));
        } else {
            printModel.setMailno_barcode(obj.getString("mailno_barcode"));
        }

        // Both keys must exist. If only one is present, neither field is set and drawModel uses
        // the domestic address layout.
        if (obj.has("special") && obj.has("receiver_id")) {
            printModel.setProduct_type(obj.getString("special"));
            printModel.setReceiver_country(obj.getString("receiver_id"));
        }

        // Events are posted only after every field above was read without error. Resetting the
        // flag makes a later fill from another screen post nothing.
        if (postReceiveEvents) {
            EventBus.getDefault().post(new CardItem<>("receivedatachange", 1));
            EventBus.getDefault().post(new CardItem<>("receiveAndSignSize", 1));
            postReceiveEvents = false;
        }
    }


    /**
     * 打印模板数据绘制
     *
     * @param mPrinter   打印机
     * @param printModel 打印数据
     */
    public void drawModel(LabelPrinter mPrinter, PrintModel printModel) {

        // Any exception is caught below and ends drawing at that point. Commands already sent
        // to mPrinter stay on the page.
        try {
            // All later coordinates are in this 600 by 1256 page space. The first rules are drawn
            // before the model is read, so they stay on the page even if reading the model fails.
            mPrinter.pageSetUp(600, 1256);
            mPrinter.drawLine(1, 4, 207, 576, 207, true);
            mPrinter.drawLine(1, 4, 448, 440, 448, true);
            mPrinter.drawLine(1, 4, 512, 440, 512, true);
            mPrinter.drawLine(1, 4, 775, 576, 775, true);
            // 客服上部中间横线
            mPrinter.drawLine(1, 4, 1162, 576, 1162, true);
            mPrinter.drawLine(1, 440, 207, 440, 650, true);
            // 格式化时间
            SimpleDateFormat year_sdf = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat hms_sdf = new SimpleDateFormat("HH:mm:ss");
            // 判断国家代码是否为空

            hasReceiverCountry = !YDPStringUtils.isEmpty(printModel.getReceiver_country());

            mPrinter.drawText(24, 8, "始发网点:  " + printModel.getStart_site(), 1, 0, 0, false, false);

            // A null name prints as empty, and names over 5 chars are cut to their first 5, such
            // as "ABCDEFG" to "ABCDE". This cut value is reused in both lower sections.
            String receiverName = printModel.getReceiverName() != null ? printModel.getReceiverName() : "";
            if (5 < receiverName.length()) {
                receiverName = receiverName.substring(0, 5);
            }

            mPrinter.drawText(24, 40, "收 件 人:", 2, 0, 1, false, false);
            mPrinter.drawText(130, 40, receiverName, 2, 0, 0, false, false);
            mPrinter.drawText(24, 70, "电    话:", 2, 0, 1, false, false);
            mPrinter.drawText(130, 70, printModel.getReceiverMobile(), 2, 0, 0, false, false);

            mPrinter.drawText(24, 105, "收件地址:", 2, 0, 1, false, false);
            // address and length are kept past this block because the two lower sections wrap the
            // same string again with wider rows.
            String address;
            int length;
            // The international text is country, a comma, then the trimmed street address, wrapped
            // into rows of 30 chars. A 75-char string gives rows 0–30, 30–60 and 60–75. At 90
            // chars or more, only the first 90 are printed.
            if (hasReceiverCountry) {
                address = printModel.getReceiver_country() + "," + (printModel.getReceiver_recOfAddress() != null
                        ? printModel.getReceiver_recOfAddress().toString().trim() : "");
                length = address.length();
                if (30 > length) {
                    mPrinter.drawText(130, 105, address, 2, 0, 0, false, false);
                } else if (30 <= length && 60 > length) {
                    mPrinter.drawText(130, 105, address.substring(0, 30), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 130, address.substring(30, length), 2, 0, 0, false, false);
                } else if (60 <= length && 90 > length) {
                    mPrinter.drawText(130, 105, address.substring(0, 30), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 130, address.substring(30, 60), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 155, address.substring(60, length), 2, 0, 0, false, false);
                } else if (90 <= length) {
                    mPrinter.drawText(120, 105, address.substring(0, 30), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 130, address.substring(30, 60), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 155, address.substring(60, 90), 2, 0, 0, false, false);
                }
            } else {
                // The domestic text joins trimmed area and street with a space, and only when both
                // are non-null, otherwise it is empty. Rows end at 18, 40 and 58: a 45-char string
                // gives 0–18, 18–40 and 40–45, and chars from 58 on are not printed in this
                // section.
                address =
                        printModel != null && printModel.getReceiver_sendAddress() != null
                        && printModel.getReceiver_recOfAddress() != null ? printModel.getReceiver_sendAddress().toString().trim()
                                                                           + " " + printModel.getReceiver_recOfAddress()
                                                                                   .toString()
                                                                                   .trim() : "";
                length = address.length();
                if (18 > length) {
                    mPrinter.drawText(130, 105, address, 2, 0, 0, false, false);
                } else if (18 <= length && 40 > length) {
                    mPrinter.drawText(130, 105, address.substring(0, 18), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 130, address.substring(18, length), 2, 0, 0, false, false);
                } else if (40 <= length && 58 > length) {
                    mPrinter.drawText(130, 105, address.substring(0, 18), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 130, address.substring(18, 40), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 155, address.substring(40, length), 2, 0, 0, false, false);
                } else if (58 <= length) {
                    mPrinter.drawText(130, 105, address.substring(0, 18), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 130, address.substring(18, 40), 2, 0, 0, false, false);
                    mPrinter.drawText(24, 155, address.substring(40, 58), 2, 0, 0, false, false);
                }
            }

            // 日期
            mPrinter.drawText(448, 28, year_sdf.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            // 时间
            mPrinter.drawText(448, 48, hms_sdf.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            mPrinter.drawText(448, 8, "体积:", 1, 0, 0, false, false);
            // Kept in a local so the bottom section prints the same weight, with the same "0.00"
            // substitute.
            String weight = printModel.getWeight();
            mPrinter.drawText(328, 8, (YDPStringUtils.isEmpty(weight) ? "0.00" : weight) + "KG", 2, 0, 0, false, false);
            mPrinter.drawText(328, 33, printModel.getOrdertype(), 2, 0, 0, false, false);
            // The product type line is printed only for international labels, whose type code was
            // copied from "special".
            if (hasReceiverCountry) {
                String productTypeText =
                        "产品类型：" + ProductTypeConfig.PRODUCT_TYPE_NAMES.get(printModel.getProduct_type());
                mPrinter.drawText(328, 70, productTypeText, 2, 0, 0, false, false);
            }

            mPrinter.drawText(16, 182, printModel.getSelectpack(), 2, 0, 0, false, false);
            // The 补打 box is drawn only when the stored "singleComplement" value equals that same
            // word. The default "" leaves it off.
            if (YDPStringUtils.equals("singleComplement",
                    AppDataManager.getInstance().getValue("singleComplement", ""))) {
                mPrinter.drawLine(3, 460, 177, 540, 177, true);
                mPrinter.drawLine(3, 460, 207, 540, 207, true);
                mPrinter.drawLine(3, 460, 177, 460, 207, true);
                mPrinter.drawLine(3, 540, 177, 540, 207, true);
                mPrinter.drawText(480, 187, "补打", 1, 0, 0, false, false);
            }
            // The mail number appears as plain text here, in the QR code below, in the lower
            // barcode and its caption, and again in the bottom section.
            mPrinter.drawText(32, 470, "运单编号:  " + printModel.getMailno(), 2, 0, 0, false, false);
            String goodsInfo = printModel.getObject_name() != null ? printModel.getObject_name() : "";
            // Goods text over 11 chars is cut to its first 11, and null prints as empty.
            mPrinter.drawText(32, 525, "商品信息:  " + (11 < goodsInfo.length() ? goodsInfo.substring(0, 11) : goodsInfo), 1,
                    0, 0, false, false);
            // The QR code encodes the full mailno. The barcode further down uses mailno_barcode,
            // which fillPrintModel may have cut to 13 chars.
            mPrinter.drawQrCode(32, 246, printModel.getMailno(), 0, 6, 10);

            // Printer type picks the font size and vertical placement of the three large fields.
            // HaoShun uses size 7, XBYMB uses size 5 at the same positions, and other printers use
            // size 5 with the first two fields moved down.
            switch (mPrinter.printerType) {
                case HaoShun:
                    // 打印地址
                    mPrinter.drawText(200, 216, printModel.getStart_address(), 7, 0, 0, false, false);
                    // 打印笔号
                    mPrinter.drawText(200, 296, printModel.getNum_now(), 7, 0, 0, false, false);
                    // 格口号码
                    mPrinter.drawText(200, 376,
                            YDPStringUtils.strNotNull(printModel.getLattice_mouth_no()) ? printModel.getLattice_mouth_no() : "",
                            7, 0, 0,
                            false, false);
                    break;
                case XBYMB:
                    // 打印地址
                    mPrinter.drawText(200, 216, printModel.getStart_address(), 5, 0, 0, false, false);
                    // 打印笔号
                    mPrinter.drawText(200, 296, printModel.getNum_now(), 5, 0, 0, false, false);
                    // 格口号码
                    mPrinter.drawText(200, 376,
                            YDPStringUtils.strNotNull(printModel.getLattice_mouth_no()) ? printModel.getLattice_mouth_no() : "",
                            5, 0, 0,
                            false, false);
                    break;
                default:
                    mPrinter.drawText(200, 236, printModel.getStart_address(), 5, 0, 0, false, false);
                    mPrinter.drawText(200, 306, printModel.getNum_now(), 5, 0, 0, false, false);
                    mPrinter.drawText(200, 376,
                            YDPStringUtils.strNotNull(printModel.getLattice_mouth_no()) ? printModel.getLattice_mouth_no() : "",
                            5, 0, 0,
                            false, false);
                    break;
            }

            mPrinter.drawBarCode(460, 620, printModel.getMailno_barcode(), 1, 1, 3, 80);

            // 备注
            mPrinter.drawText(32, 560, "备注", 1, 0, 0, false, false);
            mPrinter.drawText(80, 560, printModel.getExtraRequirement(), 1, 0, 0, false, false);
            // 收件人代签人
            mPrinter.drawText(32, 650, "收件人/代签人:", 1, 0, 0, false, false);
            mPrinter.drawText(250, 650, "签收时间:", 1, 0, 0, false, false);
            // This smaller barcode encodes the uncut mailno, with the number printed under it as
            // text.
            mPrinter.drawBarCode(23, 690, printModel.getMailno(), 1, 0, 2, 50);
            mPrinter.drawText(23, 750, printModel.getMailno(), 2, 0, 0, false, false);
            // The sender name gets the same 5-char cut as the receiver name and is reused in the
            // bottom section.
            String senderName = printModel.getSenderName() != null ? printModel.getSenderName() : "";
            if (5 < senderName.length()) {
                senderName = senderName.substring(0, 5);
            }
            mPrinter.drawText(24, 782, "发件人:" + senderName, 1, 0, 0, false, false);
            mPrinter.drawText(280, 782, "电话:" + printModel.getSenderMobile(), 1, 0, 0, false, false);
            // The string starts with the 5-char label "发件地址:", so the first 25-char row holds only
            // 20 address chars. The two trimmed parts are joined by a space, and null parts become
            // empty.
            String senderAddress =
                    "发件地址:" + (printModel.getSender_sendAddress() != null ? printModel.getSender_sendAddress().toString().trim() : "") + " "
                    + (printModel.getSender_recOfAddress() != null ? printModel.getSender_recOfAddress().toString()
                            .trim() : "");
            int senderLength = senderAddress.length();
            // Rows are 25 chars each, and the third row runs to the end without a cap. A 62-char
            // string gives 0–25, 25–50 and 50–62.
            if (25 > senderLength) {
                mPrinter.drawText(24, 802, senderAddress, 1, 0, 0, false, false);
            } else if (25 <= senderLength && 50 > senderLength) {
                mPrinter.drawText(24, 802, senderAddress.substring(0, 25), 1, 0, 0, false, false);
                mPrinter.drawText(24, 822, senderAddress.substring(25, senderLength), 1, 0, 0, false, false);
            } else if (50 <= senderLength) {
                mPrinter.drawText(24, 802, senderAddress.substring(0, 25), 1, 0, 0, false, false);
                mPrinter.drawText(24, 822, senderAddress.substring(25, 50), 1, 0, 0, false, false);
                mPrinter.drawText(24, 842, senderAddress.substring(50, senderLength), 1, 0, 0, false, false);
            }
            mPrinter.drawText(24, 862, "收件人:" + receiverName, 1, 0, 0, false, false);
            mPrinter.drawText(280, 862, "电话:" + printModel.getReceiverMobile(), 1, 0, 0, false, false);
            mPrinter.drawText(24, 882, "收件地址:", 1, 0, 0, false, false);

            // index is the first-row width for the lower receiver address: 40 for international
            // labels and 20 for domestic ones. It re-wraps the address and length built in the top
            // section.
            int index;
            // International text continues in a second row up to char 90. An 85-char string gives
            // 0–40 and 40–85, and anything past 90 is dropped.
            if (hasReceiverCountry) {
                index = 40;
                if (index > length) {
                    mPrinter.drawText(95, 882, address, 1, 0, 0, false, false);
                } else if (index <= length && 90 > length) {
                    mPrinter.drawText(95, 882, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 902, address.substring(index, length), 1, 0, 0, false, false);
                } else if (90 <= length) {
                    mPrinter.drawText(95, 882, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 902, address.substring(index, 90), 1, 0, 0, false, false);
                }
            } else {
                // Domestic text uses rows 0–20 and 20–45, then a third row from 45 to the end with
                // no cap. A 50-char string gives 0–20, 20–45 and 45–50.
                index = 20;
                if (index > length) {
                    mPrinter.drawText(95, 882, address, 1, 0, 0, false, false);
                } else if (index <= length && 45 > length) {
                    mPrinter.drawText(95, 882, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 902, address.substring(index, length), 1, 0, 0, false, false);
                } else if (45 <= length) {
                    mPrinter.drawText(95, 882, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 902, address.substring(index, 45), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 922, address.substring(45, length), 1, 0, 0, false, false);
                }
            }

            // The 已验视 box is drawn on every label.
            mPrinter.drawLine(5, 448, 852, 560, 852, true);
            mPrinter.drawLine(5, 448, 892, 560, 892, true);
            mPrinter.drawLine(5, 448, 852, 448, 892, true);
            mPrinter.drawLine(5, 560, 852, 560, 892, true);
            mPrinter.drawText(470, 862, "已验视", 2, 0, 0, false, false);
            // The second box is drawn only when the order type text is exactly 保价.
            if (YDPStringUtils.equals("保价", printModel.getOrdertype())) {
                mPrinter.drawLine(5, 448, 902, 560, 902, true);
                mPrinter.drawLine(5, 448, 942, 560, 942, true);
                mPrinter.drawLine(5, 448, 902, 448, 942, true);
                mPrinter.drawLine(5, 560, 902, 560, 942, true);
                mPrinter.drawText(470, 912, printModel.getOrdertype(), 2, 0, 0, false, false);
            }
            // A non-empty tag code draws the 速店通 box and prints the code. fillPrintModel fills it
            // only for the cn_oto type.
            if (!YDPStringUtils.isEmpty(printModel.getTagCode())) {
                mPrinter.drawLine(5, 448, 832, 560, 832, true);
                mPrinter.drawLine(5, 448, 872, 560, 872, true);
                mPrinter.drawLine(5, 448, 832, 448, 872, true);
                mPrinter.drawLine(5, 560, 832, 560, 872, true);
                mPrinter.drawText(470, 842, "速店通", 2, 0, 0, false, false);
                mPrinter.drawText(425, 800, printModel.getTagCode(), 2, 0, 0, false, false);
            }
            // The bottom section repeats the sender and receiver blocks with the same cut name,
            // the same 25-char sender rows and the same receiver wrap widths as the middle
            // section.
            mPrinter.drawText(24, 964, "发件人:" + senderName, 1, 0, 0, false, false);
            mPrinter.drawText(280, 964, "电话:" + printModel.getSenderMobile(), 1, 0, 0, false, false);
            if (25 > senderLength) {
                mPrinter.drawText(24, 984, senderAddress, 1, 0, 0, false, false);
            } else if (25 <= senderLength && 50 > senderLength) {
                mPrinter.drawText(24, 984, senderAddress.substring(0, 25), 1, 0, 0, false, false);
                mPrinter.drawText(24, 1004, senderAddress.substring(25, senderLength), 1, 0, 0, false, false);
            } else if (50 <= senderLength) {
                mPrinter.drawText(24, 984, senderAddress.substring(0, 25), 1, 0, 0, false, false);
                mPrinter.drawText(24, 1004, senderAddress.substring(25, 50), 1, 0, 0, false, false);
                mPrinter.drawText(24, 1024, senderAddress.substring(50, senderLength), 1, 0, 0, false, false);
            }
            mPrinter.drawText(24, 1054, "收件人:" + receiverName, 1, 0, 0, false, false);
            mPrinter.drawText(280, 1054, "电话:" + printModel.getReceiverMobile(), 1, 0, 0, false, false);
            mPrinter.drawText(24, 1074, "收件地址:", 1, 0, 0, false, false);
            if (hasReceiverCountry) {
                index = 40;
                if (index > length) {
                    mPrinter.drawText(95, 1074, address, 1, 0, 0, false, false);
                } else if (index <= length && 90 > length) {
                    mPrinter.drawText(95, 1074, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 1094, address.substring(index, length), 1, 0, 0, false, false);
                } else if (90 <= length) {
                    mPrinter.drawText(95, 1074, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 1094, address.substring(index, 90), 1, 0, 0, false, false);
                }
            } else {
                index = 20;
                if (index > length) {
                    mPrinter.drawText(95, 1074, address, 1, 0, 0, false, false);
                } else if (index <= length && 45 > length) {
                    mPrinter.drawText(95, 1074, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 1094, address.substring(index, length), 1, 0, 0, false, false);
                } else if (45 <= length) {
                    mPrinter.drawText(95, 1074, address.substring(0, index), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 1094, address.substring(index, 45), 1, 0, 0, false, false);
                    mPrinter.drawText(24, 1114, address.substring(45, length), 1, 0, 0, false, false);
                }
            }
            // Weight, order type and a fresh date and time are printed again for the bottom
            // section, with the same "0.00" weight fallback.
            mPrinter.drawText(448, 1055, (YDPStringUtils.isEmpty(weight) ? "0.00" : weight) + "KG", 2, 0, 0,
                    false,
                    false);
            mPrinter.drawText(448, 1080, printModel.getOrdertype(), 2, 0, 0, false, false);
            mPrinter.drawText(448, 1105, year_sdf.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            mPrinter.drawText(448, 1120, hms_sdf.format(System.currentTimeMillis()), 1, 0, 0, false, false);
            mPrinter.drawText(32, 1135, "运单编号:  " + printModel.getMailno(), 2, 0, 0, false, false);
            // The footer text is fixed and does not depend on the model.
            mPrinter.drawText(24, 1166, "官方网址: http://www.courier.example     客服热线:  00000   发货人联",
                    1, 0, 0, false,
                    false);
        } catch (Exception e) {
            // The stack trace is the only trace of a failure. The method returns normally, so the
            // caller cannot tell a partly drawn page from a complete one.
            e.printStackTrace();
        }

    }
}
