// Stand-in for the handheld terminal's scan engine android.device.ScanManager (a device the app
// drives; here nothing scans). It keeps the state the app sets: open, output mode, decoding.
package android.device;

public class ScanManager {
    private boolean open;
    private int outputMode;
    private boolean decoding;

    public boolean openScanner() {
        open = true;
        return true;
    }

    public boolean switchOutputMode(int mode) {
        outputMode = mode;
        return true;
    }

    public boolean startDecode() {
        decoding = open;
        return decoding;
    }

    public boolean stopDecode() {
        decoding = false;
        return true;
    }
}
