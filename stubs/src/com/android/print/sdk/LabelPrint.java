// Stand-in for the Hysoon label printer SDK's command builder com.android.print.sdk.LabelPrint:
// CPCL label commands as text (the app sends them through its own Bluetooth link).
package com.android.print.sdk;

public class LabelPrint {

    /** Starts a label of the given size in dots; offset shifts it horizontally. */
    public static String label_set_page(int width, int height, int offset) {
        return "! " + offset + " 200 200 " + height + " 1\r\nPAGE-WIDTH " + width + "\r\n";
    }

    /** A line; color false draws it inverted (white on black) instead of black. */
    public static String label_put_lines(int x1, int y1, int x2, int y2, int lineWidth, boolean color) {
        return (color ? "LINE " : "INVERSE-LINE ") + x1 + " " + y1 + " " + x2 + " " + y2 + " " + lineWidth + "\r\n";
    }

    /**
     * Text in a font and size; rotate in degrees (0/90/180/270), bold 0-5. CPCL has no italic, so
     * italic is not sent; reverse (non-zero) inverts a band of the text's height over it.
     */
    public static String label_put_text(int x, int y, String text, int font, int size, int rotate, int bold,
                                        int italic, int reverse) {
        String command = rotate == 90 ? "TEXT90" : rotate == 180 ? "TEXT180" : rotate == 270 ? "TEXT270" : "TEXT";
        StringBuilder sb = new StringBuilder();
        sb.append("SETBOLD ").append(bold).append("\r\n");
        sb.append(command).append(' ').append(font).append(' ').append(size).append(' ')
                .append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
        if (reverse != 0) {
            int height = 24 * (size + 1);
            sb.append("INVERSE-LINE ").append(x).append(' ').append(y + height / 2).append(' ')
                    .append(x + text.length() * height).append(' ').append(y + height / 2)
                    .append(' ').append(height).append("\r\n");
        }
        sb.append("SETBOLD 0\r\n");
        return sb.toString();
    }

    /** Ends the label and prints it pageCount times (the app asks once); count is a gap, unused by CPCL. */
    public static String label_print(int count, int pageCount) {
        StringBuilder sb = new StringBuilder("FORM\r\n");
        for (int i = 0; i < pageCount; i++) {
            sb.append("PRINT\r\n");
        }
        return sb.toString();
    }
}
