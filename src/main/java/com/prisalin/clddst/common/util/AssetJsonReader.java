/*
 * Copies an asset file into memory in 4 KB chunks and decodes it as UTF-8. On any read error it
 * logs and returns an empty string, so callers can't tell an unreadable file from an empty one.
 */
package com.prisalin.clddst.common.util;

import android.content.Context;

import com.prisalin.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file shipped in the app's assets as text; empty if it cannot be read.
 */
public class AssetJsonReader {

    public String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally releases the asset stream even when a read throws.
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("AssetJsonReader", "read " + fileName + " failed", e);
            return "";
        }
    }
}
