/*
 * Shows the splash layout, starts the push service, and after a 1500 ms delay routes the user by
 * stored preference flags. On the first run it clears the first-install flag and opens login;
 * later runs go through autoLogin. autoLogin restores the last recorded user when auto-login is
 * enabled, initialises the encryption library on an io thread, and picks the order list or login
 * screen from the result on the main thread. onDestroy removes pending UIUtils callbacks and
 * unregisters this activity from RxManager.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.EncryptHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.push.YDPushIntentService;
import com.prisalin.clddst.function.push.DemoPushService;
import com.prisalin.common.manager.RxManager;
import com.prisalin.common.ui.activity.CheckPermissionsActivity;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.UIUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>Description:欢迎界面</p>
 * <p/>
 */

public class SplashActivity extends CheckPermissionsActivity {
    /**
     * Holds the auto-login subscription; it stays null until autoLogin assigns it.
     */
    private Subscription subscription;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxManager.getInstance().register(TAG, subscription);
        startSplash();
    }

    /**
     * 无需检查权限时调用
     */
    @Override
    protected void noNeedCheckPermission() {
        super.noNeedCheckPermission();

        RxManager.getInstance().register(TAG, subscription);
        startSplash();
    }

    /**
     * 初始化推送并延时跳转
     */
    private void startSplash() {
        initPush();

        // The default of true makes an absent key count as a first install, and writing false
        // before navigating means the next launch takes the autoLogin path.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserManager.getPublicSP().getBoolean("public_first_install", true)) {

                    UserManager.getPublicSP().putBoolean("public_first_install", false);
                    //如果是第一次的话跳转到登陆界面
                    ActivityNavigator.goToLoginActivity(mContext, true);
                    finish();

                } else {
                    autoLogin();
                }

            }
        }, 1500L);


    }

    @Override
    protected void permissionSuccess() {
        super.permissionSuccess();
    }


    private void initPush() {
        PushManager.getInstance().initialize(UIUtils.getContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(UIUtils.getContext(), YDPushIntentService.class);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {

        // Auto-login is off unless the preference was stored as true; an off flag or an empty
        // recorded list both fall back to login with true, the same call the first-install path
        // makes.
        if (UserManager.getPublicSP().getBoolean("public_auto_login", false)) {
            List<LoginUser> recordedUserList = UserManager.getInstance().getRecordedUserList();
            if (!ListUtils.isEmpty(recordedUserList)) {
                //取出最后一个就是登录的
                LoginUser user = recordedUserList.get(recordedUserList.size() - 1);
                //保存为当前用户
                UserManager.getInstance().saveUser(user);
                LogUtils.i(TAG, user.toString());
                // initEncryptLib runs on an io thread and its Boolean is delivered on the main
                // thread, where false leads to login and true to the order list, with this screen
                // finished either way.
                subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscriber.onNext(EncryptHelper.getInstance().initEncryptLib());
                    }
                })
                        .subscribeOn(Schedulers.io())//设置统一的订阅线程
                        .observeOn(AndroidSchedulers.mainThread())//设置统一的观察者接收数据变化的线程
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                if (!result) {
                                    ActivityNavigator.goToLoginActivity(mContext, false);
                                    finish();
                                } else {
                                    ActivityNavigator.goToOrderListActivity(mContext);
                                    finish();
                                }
                            }
                        });
                // The subscription is registered under this activity, the same key onDestroy
                // passes to unRegister.
                RxManager.getInstance().register(this, subscription);

            } else {
                ActivityNavigator.goToLoginActivity(mContext, true);
                finish();
            }
        } else {
            ActivityNavigator.goToLoginActivity(mContext, true);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Pending UIUtils callbacks are cleared and RxManager drops this activity's entry before
        // the base teardown runs.
        UIUtils.removeCallbacksAndMessage();
        RxManager.getInstance().unRegister(this);
        super.onDestroy();
    }


}
