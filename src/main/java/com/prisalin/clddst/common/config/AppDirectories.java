/*
 * Builds the app's folder paths from the external storage root and the app-private files folder,
 * creates them, and empties the cache, image and web-cache folders on each setup. It also records
 * the screen size from the system display metrics. One lazily created instance holds the paths,
 * and init(Context) must run before the public path fields are read, since they stay null until
 * then. The steps run in order: build paths, create folders, reset folders.
 */
package com.prisalin.clddst.common.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.prisalin.common.utils.FileUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

import java.io.File;
import java.io.IOException;

/**
 * 应用程序目录配置类
 */
public class AppDirectories {

    private static AppDirectories instance;
    private String externalStorageDir;
    private String dataDir;
    public String dbDir;
    public String appDir;
    public String cacheDir;
    public String webCacheDir;
    public String apkDir;
    private String imageDir;
    private String logDir;


    /**
     * Fallback size in pixels, used only until setup replaces it with the system display metrics.
     */
    private int screenWidth = 1080;
    private int screenHeight = 1920;

    public static AppDirectories getInstance() {
        if (instance == null) {
            instance = new AppDirectories();
        }
        return instance;
    }

    // 初始化
    public static void init(Context context) {
        AppDirectories.getInstance().setup(context);
    }

    private void setup(Context context) {
        //获取当前屏幕的宽高
        this.screenWidth = AppDirectories.getScreenRect().width();
        this.screenHeight = AppDirectories.getScreenRect().height();

        // Each path ends with the separator, so child paths are formed by plain concatenation; for
        // a root of /sdcard, cacheDir becomes /sdcard/clddstapp/cache/.
        String sep = System.getProperty("file.separator");
        externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();//SD卡目录
        appDir = externalStorageDir + sep + "clddstapp" + sep;
        dataDir = appDir + "data" + sep;
        // The database folder sits under the app-private files folder, outside appDir and outside
        // the folders cleared in resetDirs.
        dbDir = context.getFilesDir() + sep + "db" + sep;
        imageDir = appDir + ".image" + sep;
        cacheDir = appDir + "cache" + sep;
        webCacheDir = appDir + "webcache" + sep;
        apkDir = appDir + "apk" + sep;
        logDir = appDir + ".log" + sep;

        // 创建目录
        createDirs();

        // 更新重置目录
        resetDirs();
    }

    // 创建目录
    private void createDirs() {
        // mkdir creates only one level, so appDir must come before the folders nested in it; a
        // failed mkdir is ignored.
        String[] dirs = {appDir, dbDir, dataDir, imageDir, cacheDir, webCacheDir, apkDir, logDir};
        File file;
        for (String d : dirs) {
            file = new File(d);
            if (!file.exists()) {
                file.mkdir();
            }
        }
    }

    // 清空数据重置目录
    private void resetDirs() {
        // Clearing is skipped when the storage root is empty or unreadable, so existing cached
        // files stay in place.
        if (YDPStringUtils.isEmpty(externalStorageDir)) {
            return;
        }
        File sdcardFile = new File(externalStorageDir);
        if (!sdcardFile.canRead()) { // sd卡不可用
            return;
        }

        String[] dirs = {cacheDir, imageDir, webCacheDir}; // 需要清空的目录
        File file;
        for (String d : dirs) {
            file = new File(d);
            if (!file.exists()) {
                file.mkdir();
            } else {
                // Deletes the existing path through FileUtils and recreates it, so these three
                // folders are reset on every setup.
                FileUtils.DeleteFile(d); // 删除目录
                file.mkdir();
            }
        }
        // Created only after the image folder has been reset, so the marker is present in the
        // fresh folder; an IOException is only printed.
        String dir = imageDir + ".nomedia";
        File nomediaFile = new File(dir);//标记nomedia，防止扫描
        try {
            if (!nomediaFile.exists()) {
                nomediaFile.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    private static Rect getScreenRect() {
        //得到屏幕分辨率
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics(); //单位为像素(pixel)
        Rect targetRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);

        LogUtils.d("initImageLoader()宽高：", targetRect.width() + " " + targetRect.height());
        return targetRect;
    }

}
