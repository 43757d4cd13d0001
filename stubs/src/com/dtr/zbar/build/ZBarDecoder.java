// Stand-in for the ZBar native decoder com.dtr.zbar.build.ZBarDecoder: hands the decoding on to
// zxing's MultiFormatReader.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ZBarDecoder {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZBarDecoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /**
     * Decodes the area (left, top, cropWidth, cropHeight), clipped to the frame, of a frame whose
     * first width*height bytes are luminance (e.g. the Y plane of a camera preview).
     * Returns the text, or null when no code is found.
     */
    public String decodeCrop(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        int x = Math.max(0, left);
        int y = Math.max(0, top);
        int w = Math.min(cropWidth, width - x);
        int h = Math.min(cropHeight, height - y);
        if (w <= 0 || h <= 0) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, x, y, w, h, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
