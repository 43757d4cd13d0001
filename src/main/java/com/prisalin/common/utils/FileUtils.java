/*
 * File helpers built on the application Context from YDPUIUtils: directory getters that return
 * paths ending in the separator, recursive deletion, and a copy of the database files to external
 * storage.
 */
package com.prisalin.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具。目录都以分隔符结尾，可直接拼接文件名。
 */
public class FileUtils {

    /**
     * 应用缓存目录
     */
    public static String getCacheDir() {
        return YDPUIUtils.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * 头像、证件照等图片目录（应用 files 下的 icon 目录）
     */
    public static String getIconDir() {
        // mkdirs runs only when the directory is missing, and the path is returned whether or not
        // it now exists.
        File dir = new File(YDPUIUtils.getContext().getFilesDir(), "icon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 删除文件或目录（连同目录下的所有内容）
     */
    public static void DeleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children are deleted first because File.delete removes only empty directories; delete's
        // result is ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 把应用的数据库文件复制到 SD 卡的 包名/db 目录下，便于查看
     */
    public static void copyDBToSDcrad() {
        Context context = YDPUIUtils.getContext();
        // getDatabasePath gives a path inside the databases directory; its parent is that
        // directory, and all plain files in it are copied.
        File dbDir = context.getDatabasePath("db").getParentFile();
        File[] dbFiles = dbDir == null ? null : dbDir.listFiles();
        if (dbFiles == null) {
            return;
        }
        File target = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + File.separator + "db");
        if (!target.exists() && !target.mkdirs()) {
            return;
        }
        for (File db : dbFiles) {
            if (db.isFile()) {
                copyFile(db, new File(target, db.getName()));
            }
        }
    }

    private static void copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A failed copy is only logged, so the loop moves on to the next database file.
            LogUtils.e("FileUtils", "copy " + from + " failed", e);
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }
}
