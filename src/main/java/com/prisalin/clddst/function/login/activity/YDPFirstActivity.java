/*
 * Entry screen that shows the app version and offers login, registration and the service
 * agreement. The login and agreement buttons stack their screens on top of this one. Registration
 * also finishes this screen.
 */
package com.prisalin.clddst.function.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.activity.YDPServiceAgreementActivity;
import com.prisalin.common.ui.activity.CheckPermissionsActivity;
import com.prisalin.common.utils.PackageUtils;

/**
 * 登录/注册入口界面
 */
public class YDPFirstActivity extends CheckPermissionsActivity
{
    private Button loginButton;
    private Button registerButton;
    private TextView versionText;
    private TextView serverDealText;

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_first);
    }

    @Override
    protected void initView()
    {
        super.initView();
        versionText = (TextView) findViewById(R.id.tv_version);
        registerButton = (Button) findViewById(R.id.btn_register);
        serverDealText = (TextView) findViewById(R.id.tv_server_deal);
        loginButton = (Button) findViewById(R.id.btn_login);

        // With a version name of 2.3.1 the label reads V2.3.1版本.
        versionText.setText("V" + PackageUtils.getVersionName() + "版本");

        // Listeners are attached only after all four views are found.
        initEvent();
    }

    private void initEvent()
    {
        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(YDPFirstActivity.this, YDPNewLoginActivity.class));
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(YDPFirstActivity.this, RegisterActivity.class));
                // Finishing here removes the entry screen, so going back from registration does
                // not return to it, unlike the other two buttons.
                finish();
            }
        });
        serverDealText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(YDPFirstActivity.this, YDPServiceAgreementActivity.class));
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
