/*
 * Turns drawing calls into label-printer commands and hands each one to sendData as soon as it is
 * built. The instance initializer runs at construction: it reads the connected Bluetooth device,
 * derives printerType from the device name and wraps the device in a DevicePrinter. printOrder
 * checks readiness, then picks a drawer class by layout name. The drawer issues page setup and
 * then lines, text, barcodes and QR codes through this object. printOrder sends the print command
 * only after the drawer returns.
 */
package com.prisalin.clddst.common.printer.label;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.Hysoon.HysoonPrinter;
import com.android.print.sdk.LabelPrint;
import com.android.print.sdk.PrinterInstance;
import com.prisalin.clddst.common.printer.PrinterType;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.common.utils.LogUtils;

public class LabelPrinter extends BasePrinter {
    private DevicePrinter devicePrinter;
    public PrinterType printerType;
    {
        // This runs after BasePrinter's constructor, so the inherited bluetooth member is read
        // from the base class. With no connected device, devicePrinter and printerType stay null.
        BluetoothDevice bluetoothDevice = bluetooth.getConnectedDevice();
        if (bluetoothDevice != null) {
            devicePrinter = new DevicePrinter();
            printerType = PrinterType.getType(bluetoothDevice.getName());
            devicePrinter.setPrinterInstance(bluetoothDevice);
        }
    }
    public void pageSetUp(int labelWidth ,int labelHeight){
        sendData(LabelPrint.label_set_page(labelWidth,labelHeight, 0));
    }
    public void drawLine(int x1,int y1,int x2,int y2,int linewidth,boolean color){
        sendData(LabelPrint.label_put_lines(x1, y1, x2, y2, linewidth, color));
    }

    public void drawText ( int x, int y,String text, int font, int rotate, int bold, boolean reverse, boolean italy){
        // font is a layout code, not a printer font: FontSize turns it into a font/size pair, so
        // code 2 gives font 24, size 0. italy is sent as 2 and reverse as 1, otherwise both are 0.
        FontSize fontSize = new FontSize();
        fontSize.select(font);
        sendData(LabelPrint.label_put_text(x, y, text, fontSize.getFont(), fontSize.getSize(), rotate, bold, italy ? 2 : 0, reverse ? 1 : 0));
    }
    //二维码打印
    public void drawQrCode(int x,int y,String content,int rote,int cellWidth,int level){
        // A level of 0 to 3 selects L, M, Q or H. Any other value, such as the 10 that
        // MainLabelDrawer passes, keeps the M default.
        String errorLevel ="M";
        if(level == 0){
            errorLevel = "L";
        }else if(level == 1){
            errorLevel = "M";
        }else if(level == 2){
            errorLevel = "Q";
        }else if(level == 3){
            errorLevel = "H";
        }
        String prefix = (rote != 0) ? "VB" : "B";
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        // For MainLabelDrawer's call (30, 990, rote 0, level 10), the command is "B QR 30 990 M 2
        // U 6", then "MA,<content>", then "ENDQR", each line ending in CRLF.
        sb.append(" QR "+x+" "+y+" M 2 U 6\r\n");
        sb.append(errorLevel);
        sb.append("A,");
        sb.append(content);
        sb.append("\r\nENDQR\r\n");
        sendData(sb.toString());
    }
    //条形码打印
    public void drawBarCode(int x,int y,String content,int type,int rote,int width,int height){
        String barType = null;
        switch (type){
            case 0:
                barType ="39";
                break;
            case 1:
                barType = "128";
                break;
            case 2:
                barType = "93";
                break;
            case 3:
                barType = "CODABAR";
                break;
            case 4:
                barType = "EAN8";
                break;
            case 5:
                barType = "EAN13";
                break;
            case 6:
                barType = "UPCA";
                break;
            case 7:
                barType = "UPCE";
                break;
            case 8:
                barType = "ITF";
                break;
        }

        // One is taken off the width before use, so the drawers' width of 2 becomes a line width
        // of 1.
        sendData(label_put_barcode(x, y, content, barType, rote, width-1, height));
    }

    public static String label_put_barcode(int left, int top, String data, String type, int rotate, int line_width, int height)
    {
        String prefix = (rotate != 0) ? "VB" : "B";
        // The fields are, in order: rotation prefix, type, line width, the fixed 2, height, left,
        // top and data. Example: (23, 11, id, "128", 0, 1, 48) gives "B 128 1 2 48 23 11 id"
        // followed by CRLF.
        String command = prefix+" " + type+" " +line_width + " 2" + " " + height + " " + left + " " + top + " " + data+"\r\n";
        LogUtils.i("LabelPrinter",command);
        return command;
    }

    public void print(int count, int page_count) {
        sendData(LabelPrint.label_print(count, page_count));
    }
    @Override
    public boolean printOrder(PrintModel modle, String labelLayout) {
        if(!isPrinterEnable()){
            return  false;
        }
        // A null labelLayout throws NullPointerException. An unknown value draws nothing, yet the
        // print command below is still sent and true is returned.
        switch (labelLayout){
            case "common":
                OrderLabelBuilder orderLabelDrawer = new OrderLabelBuilder();
                orderLabelDrawer.drawModel(this,modle);
                break;
            case "card":
                PrintModelBuilder printModelDrawer = new PrintModelBuilder();
                printModelDrawer.drawModel(this,modle);
                break;
            case "tms_main":
                MainLabelDrawer mainLabelDrawer = new MainLabelDrawer();
                mainLabelDrawer.drawModel(this,modle);
                break;
            case "tms_sub":
                SubLabelDrawer subLabelDrawer = new SubLabelDrawer();
                subLabelDrawer.drawModel(this,modle);
                break;
        }
        // This is sent only after the chosen drawer has issued its page setup and drawing
        // commands.
        print(0x00, 0x01);
        return true;
    }

    @Override
    public boolean connectPrinter(BluetoothDevice bluetoothDevice) {
        // This returns false for any device; the connection used is the one the instance
        // initializer found already connected.
        return false;
    }

    public class DevicePrinter extends HysoonPrinter {
        public void setPrinterInstance(BluetoothDevice mDevice) {
            // prn is inherited from HysoonPrinter and is replaced with a PrinterInstance that
            // wraps the given device.
            prn = new PrinterInstance(mDevice);
        }
    }
    public class FontSize{
        public int font;
        public int size;
        /**
         * Codes 1 and 3 use font 55, and codes 2 and 4 to 7 use font 24. Sizes for codes 1 to 7
         * run 0, 0, 3, 3, 6, 11, 22. Any other code, such as 10 or 11, falls to font 24, size 0.
         */
        public void select(int fontCode){
            switch (fontCode){
                case 1:
                    size = 0;
                    font = 55;
                    break;
                case 2:
                    size = 0;
                    font = 24;
                    break;
                case 3:
                    size = 3;
                    font = 55;
                    break;
                case 4:
                    size = 3;
                    font = 24;
                    break;
                case 5:
                    size = 6;
                    font = 24;
                    break;
                case 6:
                    size = 11;
                    font = 24;
                    break;
                case 7:
                    size = 22;
                    font = 24;
                    break;
                default:
                    size = 0;
                    font = 24;
                    break;
            }
        }

        public int getSize() {
            return size;
        }

        public int getFont() {
            return font;
        }
    }

}
