package com.prisalin.clddst.function.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prisalin.clddst.common.config.Config;
import com.prisalin.clddst.common.manager.WebViewManager;

/**
 * 问题反馈页：the suggestion page, shown like the help center page. A picture the page asks
 * for is picked from the gallery; the screen hands the pick back through gallery().
 */
public class YDPNewFeedBackFragment extends YDPNewHelpCenterFragment {
    private static final int REQUEST_GALLERY = 0x101;
    /**
     * The page waiting for a picture; static because the screen hands the result back statically.
     */
    private static ValueCallback<Uri[]> pendingFiles;

    @Override
    protected void initView(View view) {
        super.initView(view);
        webView.setWebChromeClient(webManager.new MyWebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
                if (pendingFiles != null) {
                    pendingFiles.onReceiveValue(null);
                }
                pendingFiles = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Started from the activity, whose onActivityResult passes the result to gallery.
                mContext.startActivityForResult(intent, REQUEST_GALLERY);
                return true;
            }
        });
    }

    @Override
    protected String pageUrl() {
        return Config.suggestionUrl;
    }

    /**
     * 相册选图结果：gives the picked picture (or none, when cancelled) to the page that asked.
     */
    public static void gallery(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY || pendingFiles == null) {
            return;
        }
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        pendingFiles.onReceiveValue(picked == null ? null : new Uri[]{picked});
        pendingFiles = null;
    }
}
