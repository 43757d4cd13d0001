/*
 * Reads this app's own package info from the PackageManager and shows its version name on the
 * about screen. The layout and title bar are set up in init and initActionBar, initView finds the
 * version text view, and onCreate then calls getVersion to fill it.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.UIUtils;

/**
 * 类描述：关于页面
 */
public class AboutActivity extends BaseActivity {
    private TextView versionView;

    protected void init() {
        super.init();
        setContentView(R.layout.activity_about);
    }

    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_about));
    }

    protected void initView() {
        super.initView();
        versionView = (TextView) findViewById(R.id.tv_version);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取软件版本号并显示
        getVersion();
    }

    /**
     * 获取版本号
     */
    public void getVersion() {
        try {
            // Flag 0 asks for the basic package info only. A NameNotFoundException is only printed
            // to the log and leaves the version text unset.
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            int versionCodeInt = packInfo.versionCode;
            versionView.setText(version);
            // This message is shown every time the lookup succeeds; nothing here compares the
            // version against anything.
            UIUtils.showToastDebug("当前已是最新版本");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
