/*
 * Shows the app's version name on an about screen. init sets the layout, initView finds the
 * version label, and onCreate calls getVersion after super.onCreate. getVersion reads this
 * package's PackageInfo and writes its versionName into that label.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 关于APP
 */
public class YDPAboutActivity extends BaseActivity {
    private TextView versionView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_about));
    }

    @Override
    protected void initView() {
        super.initView();
        versionView = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVersion();
    }

    /**
     * 获取当前版本号
     */
    public void getVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionView.setText(versionName);

            // Shown on every successful lookup, without comparing against any other version, and
            // only through the debug toast helper.
            YDPUIUtils.showToastDebug("当前已是最新版本");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label keeps its layout text and only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }

}
