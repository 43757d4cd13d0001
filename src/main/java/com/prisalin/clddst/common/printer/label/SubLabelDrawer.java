/*
 * Builds and draws the label for one sub-shipment. getPrintSubModel merges the parent record's
 * center, site and receiver fields with the sub-shipment's goods fields into a PrintModel. It
 * takes the piece count from the sub-shipment ID. drawModel prints the model on a 600 by 645 page
 * at fixed positions. It chooses font codes and bold per printer.printerType, so HaoShun and XBYMB
 * devices get different text sizes from other printers.
 */
package com.prisalin.clddst.common.printer.label;

import com.prisalin.clddst.common.db.ExpReceiveModel;
import com.prisalin.clddst.common.db.SubShipModel;
import com.prisalin.clddst.common.printer.model.PrintModel;

import java.text.SimpleDateFormat;

public class SubLabelDrawer {
    public PrintModel getPrintSubModel(ExpReceiveModel expReceiveModel, SubShipModel subShip){
        PrintModel printModel = new PrintModel();
        printModel.setMailno(expReceiveModel.getMainShipID());
        printModel.setSenderTransformCenter(expReceiveModel.getSenderTransformCenter());
        printModel.setStart_site(expReceiveModel.getSenderTransformCompany());
        printModel.setReceiverTransformCenter(expReceiveModel.getReceiverTransformCenter());
        printModel.setEnd_site(expReceiveModel.getReceiverTransformCompany());
        printModel.setReceiverName(expReceiveModel.getRecName());
        printModel.setReceiver_sendAddress("");
        // City and street are joined with no separator. Because the send-address part is blank,
        // drawModel's joined address starts with a space that it does not trim.
        printModel.setReceiver_recOfAddress(expReceiveModel.getRecCity()+expReceiveModel.getRecAddress());
        printModel.setMidFirstCode(expReceiveModel.getMidFirstCode());
        printModel.setMidSecondCode(expReceiveModel.getMidSecondCode());
        printModel.setMidThirdCode(expReceiveModel.getMidThirdCode());
        printModel.setSubShipId(subShip.getSubShipID());
        printModel.setObject_name(subShip.getGoodsName());
        printModel.setPackaging(subShip.getGoodsPackage());
        printModel.setVolume(subShip.getGoodsSize());
        // The delivery way comes from the sub-shipment's own send type; values other than 2, 3 and
        // 4 set nothing.
        switch (subShip.getSendType()){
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
        String subShipId = subShip.getSubShipID();
        // This requires an ID of at least 13 chars, or substring throws. Chars 10 to 12 form the
        // piece number: if they are 003 and the total amount is 5, the count reads 003/5.
        printModel.setCase_number(subShipId.substring(10, 13)+"/"+expReceiveModel.getGoodsTotalAmount());
        printModel.setWeight(subShip.getGoodsWeight());
        return printModel;
    }
    public void drawModel(LabelPrinter printer, PrintModel printModel){
        // Horizontal rules from y 69 to 590 divide the header, receiver, sender, mid-code, barcode
        // and detail rows. x 47 bounds the caption column in the upper bands. x 67, 229 and 399
        // split the detail rows into caption and value cells.
        printer.pageSetUp(600, 645);
        printer.drawLine(2, 4, 69, 584, 69, true);
        printer.drawLine(2, 4, 213, 584, 213, true);
        printer.drawLine(2, 4, 302, 584, 302, true);
        printer.drawLine(2, 4, 384, 584, 384, true);
        printer.drawLine(2, 4, 487, 584, 487, true);
        printer.drawLine(2, 4, 539, 584, 539, true);
        printer.drawLine(2, 4, 590, 584, 590, true);
        printer.drawLine(1, 47, 69, 47, 302, true);
        printer.drawLine(1, 67, 487, 67, 631, true);
        printer.drawLine(1, 229, 487, 229, 631, true);
        printer.drawLine(1, 399, 487, 399, 631, true);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The receiver and sender captions are stacked one character per call, 30 dots apart.
        printer.drawText(16, 100, "收", 2, 0, 0, false, false);
        printer.drawText(16, 130, "件", 2, 0, 0, false, false);
        printer.drawText(16, 160, "人", 2, 0, 0, false, false);
        printer.drawText(16, 220, "发", 2, 0, 0, false, false);
        printer.drawText(16, 250, "件", 2, 0, 0, false, false);
        printer.drawText(16, 280, "人", 2, 0, 0, false, false);
        // Each switch on printerType needs it to be non-null. A LabelPrinter built with no
        // connected device leaves it null, and switching on a null enum throws
        // NullPointerException.
        switch (printer.printerType){
            case HaoShun:
                // HaoShun uses code 3 (font 55, size 3) in bold. XBYMB uses code 11, which
                // FontSize maps to its default font 24, size 0, in bold. Others use code 3 without
                // bold.
                printer.drawText(23, 8, printModel.getSubShipId(), 3, 0, 1, false, false);
                break;
            case XBYMB:
                printer.drawText(23, 8, printModel.getSubShipId(), 11, 0, 1, false, false);
                break;
            default:
                printer.drawText(23, 8, printModel.getSubShipId(), 3, 0, 0, false, false);
                break;
        }
        switch (printer.printerType){
            case HaoShun:
                printer.drawText(57, 74, printModel.getReceiverTransformCenter(), 3, 0, 1, false, false);
                break;
            case XBYMB:
                printer.drawText(57, 74, printModel.getReceiverTransformCenter(), 2, 0, 1, false, false);
                break;
            default:
                printer.drawText(57, 74, printModel.getReceiverTransformCenter(), 2, 0, 0, false, false);
                break;
        }
        printer.drawText(470, 74, sdf.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // The end-site line is drawn only when the model has an end site.
        if(printModel.getEnd_site() != null){
            switch (printer.printerType){
                case HaoShun:
                    printer.drawText(57, 109, printModel.getEnd_site(), 3, 0, 1, false, false);
                    break;
                case XBYMB:
                    printer.drawText(57, 109, printModel.getEnd_site(), 2, 0, 1, false, false);
                    break;
                default:
                    printer.drawText(57, 109, printModel.getEnd_site(), 2, 0, 0, false, false);
                    break;
            }
        }
        printer.drawText(57, 144, printModel.getReceiverName(), 2, 0, 0, false, false);
        // trim() needs non-null address getters. The address is capped at 36 chars and wrapped at
        // 17. A 20-char address prints 17 chars at (160, 149) and 3 at (57, 174); 17 or fewer
        // print at x 180.
        String address = printModel.getReceiver_sendAddress().trim() + " " + printModel.getReceiver_recOfAddress().trim();
        if (address.length() > 36) {
            address = address.substring(0, 36);
        }
        int len = address.length();
        if (len > 17) {
            printer.drawText(160, 149, address.substring(0, 17), 2, 0, 0, false, false);
            printer.drawText(57, 174, address.substring(17, len), 2, 0, 0, false, false);
        } else {
            printer.drawText(180, 149, address, 2, 0, 0, false, false);
        }
        switch (printer.printerType){
            case HaoShun:
                // Only HaoShun differs here, using code 3 (font 55, size 3) instead of code 2.
                printer.drawText(57, 263, printModel.getStart_site(), 3, 0, 0, false, false);
                break;
            case XBYMB:
                printer.drawText(57, 263, printModel.getStart_site(), 2, 0, 0, false, false);
                break;
            default:
                printer.drawText(57, 263, printModel.getStart_site(), 2, 0, 0, false, false);
                break;
        }

        switch (printer.printerType){
            case HaoShun:
                // HaoShun uses code 7 (font 24, size 22). XBYMB uses code 10, which falls to font
                // 24, size 0. Others use code 5 (size 6), 10 dots higher, with the third code at x
                // 374.
                printer.drawText(54, 317, printModel.getMidFirstCode() + "-", 7, 0, 0, false, false);
                printer.drawText(194, 317, printModel.getMidSecondCode() + "-", 7, 0, 0, false, false);
                printer.drawText(364, 317, printModel.getMidThirdCode(), 7, 0, 0, false, false);
                break;
            case XBYMB:
                printer.drawText(54, 317, printModel.getMidFirstCode() + "-", 10, 0, 0, false, false);
                printer.drawText(194, 317, printModel.getMidSecondCode() + "-", 10, 0, 0, false, false);
                printer.drawText(364, 317, printModel.getMidThirdCode(), 10, 0, 0, false, false);
                break;
            default:
                printer.drawText(54, 307, printModel.getMidFirstCode() + "-", 5, 0, 0, false, false);
                printer.drawText(194, 307, printModel.getMidSecondCode() + "-", 5, 0, 0, false, false);
                printer.drawText(374, 307, printModel.getMidThirdCode(), 5, 0, 0, false, false);
                break;
        }
        // This is a Code128 barcode of the sub-shipment ID, line width 1, 60 high, with the ID
        // printed below it at y 461.
        printer.drawBarCode(150, 394, printModel.getSubShipId(), 1, 0, 2, 60);
        printer.drawText(170, 461, printModel.getSubShipId(), 2, 0, 0, false, false);
        printer.drawText(16, 498, "品名", 2, 0, 0, false, false);
        printer.drawText(110, 498, printModel.getObject_name(), 2, 0, 0, false, false);
        printer.drawText(270, 498, "派送方式", 2, 0, 0, false, false);
        printer.drawText(420, 498, printModel.getDelivery_way(), 2, 0, 0, false, false);
        printer.drawText(16, 550, "包装", 2, 0, 0, false, false);
        // Packaging is the only detail value checked for null here, and a null prints as empty
        // text.
        printer.drawText(110, 550, printModel.getPackaging()==null?"":printModel.getPackaging(), 2, 0, 0, false, false);
        printer.drawText(270, 550, "件数", 2, 0, 0, false, false);
        printer.drawText(420, 550, printModel.getCase_number(), 2, 0, 0, false, false);
        printer.drawText(16, 601, "体积", 2, 0, 0, false, false);
        printer.drawText(110, 601, printModel.getVolume(), 2, 0, 0, false, false);
        printer.drawText(270, 601, "重量", 2, 0, 0, false, false);
        printer.drawText(420, 601, printModel.getWeight()+"KG", 2, 0, 0, false, false);
    }
}
