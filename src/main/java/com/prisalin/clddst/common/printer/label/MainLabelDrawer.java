/*
 * Turns a received-shipment record into a PrintModel and draws it as a main shipment label through
 * a LabelPrinter. getPrintMianModel copies the sender, receiver, goods and amount fields. It fills
 * phone and mobile from each other and maps the send type to a delivery-way text. drawModel then
 * issues page setup, a ruled grid, a barcode with its number, captions, field text, the current
 * date and time, and a QR code. All of these sit at fixed coordinates on a 600 by 1256 page.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.db.ExpReceiveModel;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.SimpleDateFormat;

public class MainLabelDrawer {
    public PrintModel getPrintMianModel(ExpReceiveModel expReceiveModel){
        PrintModel printModel = new PrintModel();
        printModel.setMailno(expReceiveModel.getMainShipID());
        printModel.setStart_site(expReceiveModel.getSenderTransformCompany());
        printModel.setSender_company(expReceiveModel.getSendCompany());
        printModel.setSenderName(expReceiveModel.getSendName());
        // Each number falls back to the other when empty, so a record with only a mobile yields
        // that mobile as both phone and mobile.
        final String senderPhone = expReceiveModel.getSendPhone();
        printModel.setSenderPhone(YDPStringUtils.isEmpty(senderPhone)?expReceiveModel.getSendMobile():senderPhone);
        final String senderMobile = expReceiveModel.getSendMobile();
        printModel.setSenderMobile(YDPStringUtils.isEmpty(senderMobile)?expReceiveModel.getSendPhone():senderMobile);
        // The send-address part is blanked. The full address is the city followed by the street
        // with no separator, and drawModel joins the two parts with a single space.
        printModel.setSender_sendAddress("");
        printModel.setSender_recOfAddress(expReceiveModel.getSendCity()+expReceiveModel.getSendAddress());
        printModel.setReceiver_company(expReceiveModel.getRecCompany());
        printModel.setReceiverName(expReceiveModel.getRecName());
        final String receiverPhone = expReceiveModel.getRecPhone();
        printModel.setReceiverPhone(YDPStringUtils.isEmpty(receiverPhone)?expReceiveModel.getRecMobile():receiverPhone);
        final String receiverMobile = expReceiveModel.getRecMobile();
        printModel.setReceiverMobile(YDPStringUtils.isEmpty(receiverMobile)?expReceiveModel.getRecPhone():receiverMobile);
        printModel.setReceiver_sendAddress("");
        printModel.setReceiver_recOfAddress(expReceiveModel.getRecCity()+expReceiveModel.getRecAddress());
        printModel.setObject_name(expReceiveModel.getGoodsName());
        printModel.setCase_number(expReceiveModel.getGoodsTotalAmount());
        printModel.setPackaging(expReceiveModel.getGoodsPackage());
        printModel.setVolume(expReceiveModel.getGoodsTotalSize());
        printModel.setWeight(expReceiveModel.getGoodsTotalWeight());
        // Only send types 2, 3 and 4 set a delivery way; any other value leaves it as PrintModel
        // had it.
        switch (expReceiveModel.getSendType()){
            case 2:
                printModel.setDelivery_way("网点自提");
                break;
            case 3:
                printModel.setDelivery_way("送货不上楼");
                break;
            case 4:
                printModel.setDelivery_way("送货上楼");
                break;
        }
        printModel.setInsurance_amount(expReceiveModel.getInsuredAmount());
        printModel.setDaofu_freight(expReceiveModel.getPayAmount());
        printModel.setHuidan_freight(expReceiveModel.getReceiptFee());
        printModel.setDaishou_freight(expReceiveModel.getCodAmount());
        return printModel;
    }
    public void drawModel(LabelPrinter printer, PrintModel printModel){
        // Horizontal rules at y 89, 220, 350, 460 and 583 split the body into sender, receiver,
        // goods and value-added service bands. The rule at x 44 separates the caption column, and
        // the one at x 314 splits the lower two bands.
        printer.pageSetUp(600,1256);
        printer.drawLine(2, 4, 89, 584, 89, true);
        printer.drawLine(2, 4, 220, 584, 220, true);
        printer.drawLine(2, 4, 350, 584, 350, true);
        printer.drawLine(2, 4, 460, 584, 460, true);
        printer.drawLine(2, 4, 583, 584, 583, true);
        printer.drawLine(2, 44, 89, 44,583, true);
        printer.drawLine(1, 314, 350, 314,583, true);
        // Both formats are given System.currentTimeMillis() boxed as a Long, which
        // DateFormat.format(Object) accepts as a Number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        // This is a Code128 barcode (type 1) of the mail number, line width 1 after LabelPrinter
        // takes one off, 48 high. The number is printed beneath it at y 62.
        printer.drawBarCode(23, 11, printModel.getMailno(), 1, 0, 2, 48);
        printer.drawText(48, 62, printModel.getMailno(), 2, 0, 0, false, false);
        // The section captions are built one character per drawText call, stacked 25 dots apart
        // down the x 16 column.
        printer.drawText(16, 114, "发", 2, 0, 0, false, false);
        printer.drawText(16, 139, "件", 2, 0, 0, false, false);
        printer.drawText(16, 164, "人", 2, 0, 0, false, false);
        printer.drawText(16, 244, "收", 2, 0, 0, false, false);
        printer.drawText(16, 269, "件", 2, 0, 0, false, false);
        printer.drawText(16, 294, "人", 2, 0, 0, false, false);
        printer.drawText(16, 357, "货", 2, 0, 0, false, false);
        printer.drawText(16, 382, "物", 2, 0, 0, false, false);
        printer.drawText(16, 407, "信", 2, 0, 0, false, false);
        printer.drawText(16, 432, "息", 2, 0, 0, false, false);
        printer.drawText(16, 476, "增", 2, 0, 0, false, false);
        printer.drawText(16, 501, "值", 2, 0, 0, false, false);
        printer.drawText(16, 526, "服", 2, 0, 0, false, false);
        printer.drawText(16, 551, "务", 2, 0, 0, false, false);
        printer.drawText(53, 95, "始发网点: " + printModel.getStart_site(), 2, 0, 0, false, false);
        printer.drawText(53, 120, "发件单位: " + printModel.getSender_company(), 2, 0, 0, false, false);
        printer.drawText(53, 145, "发件人: " + printModel.getSenderName(), 2, 0, 0, false, false);
        printer.drawText(307, 145, "电话: " + printModel.getSenderMobile(), 2, 0, 0, false, false);
        // trim() requires both address getters to return non-null values. The string is capped at
        // 43 chars and wrapped at 22. A 30-char address prints 22 chars at y 170 and the last 8 at
        // y 195; 22 or fewer print on one line.
        String address = "发件地址: " + printModel.getSender_sendAddress().trim() + " " + printModel.getSender_recOfAddress().trim();
        if (address.length() > 43) {
            address = address.substring(0, 43);
        }
        int count = address.length();
        if (count > 22) {
            printer.drawText(53, 170, address.substring(0, 22), 2, 0, 0, false, false);
            printer.drawText(53, 195, address.substring(22, count), 2, 0, 0, false, false);
        } else {
            printer.drawText(53, 170, address, 2, 0, 0, false, false);
        }
        printer.drawText(53, 231, "收件单位: " + printModel.getReceiver_company(), 2, 0, 0, false, false);
        printer.drawText(53, 256, "收件人: " + printModel.getReceiverName(), 2, 0, 0, false, false);
        printer.drawText(307, 256, "电话: " + printModel.getReceiverMobile(), 2, 0, 0, false, false);
        // This uses the same cap and wrap as the sender address, placed at y 281 and 306 in the
        // receiver band.
        String address1 = "收件地址: " + printModel.getReceiver_sendAddress().trim() + " "
                + printModel.getReceiver_recOfAddress().trim();
        if (address1.length() > 43) {
            address1 = address1.substring(0, 43);
        }
        int len = address1.length();
        if (len > 22) {
            printer.drawText(53, 281, address1.substring(0, 22), 2, 0, 0, false, false);
            printer.drawText(53, 306, address1.substring(22, len), 2, 0, 0, false, false);
        } else {
            printer.drawText(53, 281, address1, 2, 0, 0, false, false);
        }
        printer.drawText(53, 355, "货物名称: " + printModel.getObject_name(), 2, 0, 0, false, false);
        printer.drawText(53, 380, "件数: " + printModel.getCase_number(), 2, 0, 0, false, false);
        printer.drawText(190, 380, "包装: " + printModel.getPackaging(), 2, 0, 0, false, false);
        // Unit suffixes are appended to the values as they are, with no number formatting, so the
        // getter's string form is printed.
        printer.drawText(53, 405, "体积: " + printModel.getVolume() + "方", 2, 0, 0, false, false);
        printer.drawText(53, 430, "重量: " + printModel.getWeight() + "KG", 2, 0, 0, false, false);
        printer.drawText(324, 380, "派送方式: ", 2, 0, 0, false, false);
        printer.drawText(324, 405, printModel.getDelivery_way(), 2, 0, 0, false, false);
        printer.drawText(53, 490, "保价金额: ", 2, 0, 0, false, false);
        printer.drawText(53, 525, printModel.getInsurance_amount(), 2, 0, 0, false, false);
        // The service entries are printed as captions with empty check squares only.
        printer.drawText(324, 470, "□ 到付服务: ", 2, 0, 0, false, false);
        printer.drawText(324, 505, "□ 回单服务: ", 2, 0, 0, false, false);
        printer.drawText(324, 540, "□ 代收货款: ", 2, 0, 0, false, false);
        printer.drawText(10, 600, "揽件人签名: ", 2, 0, 0, false, false);
        // The date and the time are read from the clock in two separate calls.
        printer.drawText(324, 600, sdf.format(System.currentTimeMillis()), 2, 0, 0, false, false);
        printer.drawText(450, 600, sdf1.format(System.currentTimeMillis()), 2, 0, 0, false, false);
        printer.drawText(30, 736, "备", 2, 0, 0, false, false);
        printer.drawText(30, 763, "注", 2, 0, 0, false, false);
        // Level 10 is outside 0 to 3, so drawQrCode falls back to error level M.
        printer.drawQrCode(30, 990, printModel.getMailno(), 0, 2, 10);
        // The footer uses code 1 (font 55, size 0), unlike the code 2 used for the other text.
        printer.drawText(40, 1141, "官方网址: http://www.express.example   客服热线: 00000   发件人联", 1, 0, 0, false, false);
    }
}
