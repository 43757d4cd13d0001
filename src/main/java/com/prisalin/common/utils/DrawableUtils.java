/*
 * Bitmap helpers: scaling with a Matrix, decoding files in full or with power-of-two subsampling,
 * and saving as JPEG.
 */
package com.prisalin.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class DrawableUtils {

    /**
     * 按比例缩放图片
     */
    public static Bitmap zoomDrawable(Bitmap source, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * 读取图片文件
     */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取图片文件并缩小采样，使宽高不超过 width x height（缩略图）
     */
    public static Bitmap getBitmapFromPath(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving still covers the target on both sides, so
        // the result is at least width x height: a 4000x3000 file asked for 800x600 stops at 4 and
        // decodes as 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片按 quality 压缩为 JPEG 保存到 path
     *
     * @param isRecycle 保存后是否回收 bitmap
     * @return 是否保存成功；bitmap 为 null 时为 false
     */
    public static boolean saveBitMapToPath(Bitmap bitmap, String path, int quality, boolean isRecycle) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return saved;
        } catch (IOException e) {
            LogUtils.e("DrawableUtils", "save bitmap failed", e);
            return false;
        } finally {
            // The stream is closed on success and on failure alike, and so is the bitmap recycled
            // when isRecycle is set, so the caller must not use it afterwards.
            IOUtils.close(out);
            if (isRecycle) {
                bitmap.recycle();
            }
        }
    }
}
