// Stand-in for the handheld terminal's scan engine android.device.ScanManager (a device the app
// drives; here nothing scans). It keeps whether the app opened it: decoding starts only once it is open.
package android.device;

public class ScanManager {
    private boolean open;

    public boolean openScanner() {
        open = true;
        return true;
    }

    public boolean switchOutputMode(int mode) {
        return true;
    }

    public boolean startDecode() {
        return open;
    }

    public boolean stopDecode() {
        return true;
    }

    public boolean closeScanner() {
        open = false;
        return true;
    }
}
