/*
 * Supplies a common base for activities. It wraps each screen's layout inside a shared frame
 * layout and lays content under a translucent or transparent status bar. It also offers action
 * bar, fragment, dialog, keyboard and window-dimming helpers. onCreate runs init, initActionBar
 * and initView in that order: init picks the frame layout id and calls the initActivityTheme hook,
 * and setContentView inflates that frame and nests the screen layout in its ll_content container.
 * initActionBar reads mRootView and mContentView, so setContentView must already have run, from
 * init or initActivityTheme. The resumed instance sits in a static field from onResume to onPause,
 * and getForegroundActivity returns it.
 */
package com.prisalin.common.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.common.R;
import com.prisalin.common.manager.ActionBarManager;
import com.prisalin.common.ui.BaseApplication;
import com.prisalin.common.ui.widget.dialog.CustomDialog;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPUIUtils;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Set on resume and cleared on pause, so it is null whenever no BaseActivity is between those
     * callbacks; being static, it holds at most one activity for the whole process.
     */
    public static BaseActivity mForegroundActivity = null;
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Status bar height in pixels, filled by initActionBar; initStatusBar and setViewFitSystem
     * read it, so they use 0 if called before that.
     */
    private int mStatusHeight;
    public ViewGroup mRootView;
    public Activity mContext;
    /**
     * Frame layout that setContentView inflates; init resets it to the default, so a different
     * frame must be set with setActivityLayoutId after super.init() and before setContentView.
     */
    public int mActivityLayoutId;
    public LinearLayout mContentView;
    public LinearLayout mStatusBarView;
    private LinearLayout mTopBarView;
    public LinearLayout mActionBar;
    public ActionBarManager mActionBarManager;
    public CustomDialog mDialog;

    /**
     * mContext and the default frame id are set before initActivityTheme so the hook can use the
     * context and override the frame.
     */
    protected void init() {
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mActivityLayoutId = R.layout.theme_acitity_normal;
        initActivityTheme();
    }

    protected void initView() {
    }

    protected void initActivityTheme() {
    }

    @Override
    public void setContentView(int layoutResId) {
        LogUtils.i(TAG, "set content view");
        mRootView = (ViewGroup) YDPUIUtils.inflate(this, mActivityLayoutId);
        if (mRootView != null) {
            mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_content);
            if (mContentView != null) {
                View contentView = YDPUIUtils.inflate(this, layoutResId);
                mContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
                mContentView.setVisibility(View.VISIBLE);
            }
            super.setContentView(mRootView);
        } else {
            super.setContentView(layoutResId);
        }
    }

    /**
     * The status bar height is read first because setViewFitSystem uses it in this same call. From
     * KitKat up to, but not including, Lollipop, the status bar is made translucent. On Lollipop
     * and later, the layout extends under the status and navigation bars and the bar is painted
     * transparent. Below KitKat, no margin is applied.
     */
    protected void initActionBar() {
        LogUtils.i(TAG, "init action bar");
        Window window = getWindow();
        mStatusHeight = ActionBarManager.getStatusBarHeight(mContext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ActionBarManager.COLOR_TRANSPARENT);
        } else {
            setViewFitSystem(mContentView, false);
        }

        // mRootView must be non-null here; mActionBar stays null if the frame has no
        // ll_action_bar, which turns every title helper below into a no-op.
        mActionBar = (LinearLayout) mRootView.findViewById(R.id.ll_action_bar);
        if (mActionBar != null) {
            mActionBar.setVisibility(View.VISIBLE);
            mActionBar.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * With fit true the top margin becomes minus the status bar height, so a 75 px bar gives a
     * margin of -75; with fit false it is reset to 0. Other margins are always zeroed, and nothing
     * changes when the layout params carry no margins.
     */
    public void setViewFitSystem(ViewGroup content, boolean fit) {
        if (content == null)
            return;
        content.setFitsSystemWindows(fit);
        content.setClipToPadding(false);
        if (content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // pull the content up by the status bar height so it sits behind the translucent bar
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            params.setMargins(0, fit ? -mStatusHeight : 0, 0, 0);
            content.requestLayout();
        }
    }

    /**
     * Stacks a spacer the height of the status bar, added only on KitKat and later, above the
     * inflated top bar, whose root must be a LinearLayout. mActionBarManager is created only here,
     * so the title helpers depend on this call; calling it twice adds a second spacer and top bar.
     */
    public void setActionBar(int mActionBarId) {
        if (mActionBar != null) {
            initStatusBar(null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mActionBar.setLayoutParams(params);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.addView(mStatusBarView);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.addView(mStatusBarView);
            }

            mTopBarView = (LinearLayout) LayoutInflater.from(this).inflate(mActionBarId, null);
            mActionBar.addView(mTopBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            mActionBarManager = new ActionBarManager(mTopBarView);
        }
    }

    /**
     * Uses the caller's view as the status bar spacer, sized and tinted by initStatusBar, and
     * hides it below KitKat, where content is not drawn under the bar. It replaces mStatusBarView,
     * so initStatusBarBackground then tints this view.
     */
    public void setCustomStatusBar(LinearLayout layout) {
        if (layout == null)
            return;
        initStatusBar(layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            layout.setVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null layout makes a fresh spacer. Either way, the view gets the half_alpha2 background and
     * a height of mStatusHeight, which is 0 before initActionBar runs.
     */
    public void initStatusBar(LinearLayout layout) {
        LogUtils.i(TAG, "init status bar");
        if (layout == null) {
            mStatusBarView = new LinearLayout(mContext);
        } else {
            mStatusBarView = layout;
        }
        mStatusBarView.setBackgroundColor(YDPUIUtils.getColor(R.color.half_alpha2));
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight));
    }

    /**
     * Does nothing until setActionBar or setCustomStatusBar has created the spacer.
     */
    public void initStatusBarBackground(int colorResID) {
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(YDPUIUtils.getColor(colorResID));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "activity on create");
        init();
        initActionBar();
        initView();
    }

    @Override
    protected void onResume() {
        // Paired with the clearing in onPause; MobclickAgent likewise gets matching onResume and
        // onPause calls for session timing.
        mForegroundActivity = this;
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtils.i(TAG, "activity on resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForegroundActivity = null;
        MobclickAgent.onPause(this);
        LogUtils.i(TAG, "activity on pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "activity on destroy");
    }

    public void backPress() {
        finish();
    }

    /**
     * Like the other title helpers, this checks mActionBar but calls mActionBarManager, which
     * exists only after setActionBar.
     */
    public void setTopTitle(String title) {
        if (mActionBar != null) {
            mActionBarManager.setTopTitle(title);
        }
    }

    public void setTopTitleAndRight(String title){
        if (mActionBar != null) {
            mActionBarManager.setTopTitleAndRight(title);
        }
    }

    /**
     * Also binds the left button to backPress, so tapping it finishes the activity unless a
     * subclass overrides backPress.
     */
    public void setTopTitleAndLeft(String title) {
        if (mActionBar != null) {
            mActionBarManager.setTopTitleAndLeft(title);
            mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backPress();
                }
            });
        }
    }

    /**
     * Flag is not read; unlike the one-argument form, this leaves the left button's click handler
     * as it is, so the caller can attach its own.
     */
    public void setTopTitleAndLeft(String title, Boolean Flag) {
        if (mActionBar != null) {
            mActionBarManager.setTopTitleAndLeft(title);
        }
    }

    public void setTopTitleAndLeftAndRight(String title){
        if (mActionBar != null) {
            mActionBarManager.setTopTitleAndLeftAndRight(title);

            mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backPress();
                }
            });
        }
    }

    public void setmActionBarBackground(int colorResId) {
        if (mActionBar != null) {
            mActionBarManager.setTabBackground(colorResId);
        }
    }

    public void setActivityLayoutId(int layoutId) {
        mActivityLayoutId = layoutId;
    }

    /**
     * With isInitAction true, the fragment is added with no back stack entry. Otherwise it
     * replaces the container's fragment and records the change, so popFragment or the back key
     * restores the previous one.
     */
    protected void replaceFragment(Fragment fragment, int id, boolean isInitAction) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isInitAction) {
            fragmentTransaction.add(id, fragment);
        } else {
            fragmentTransaction.replace(id, fragment);
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    protected void addFragment(Fragment fragment, int id) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(id, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Pops only entries recorded by replaceFragment with isInitAction false; addFragment records
     * none.
     */
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    public void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        BaseApplication.isExit = true;
    }

    /**
     * Window alpha runs from 0, fully transparent, to 1, opaque; for example, 0.5f dims the screen
     * while a popup shows, and poponDismissListener sets it back to 1.0f when the popup closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Both keyboard helpers act only when KeyBoardUtils.isShow reports the opposite state, so
     * repeated calls do not toggle the keyboard back.
     */
    public void hideKeyboard(View view) {
        if (KeyBoardUtils.isShow()) {
            KeyBoardUtils.hideKeyboard(view);
        }
    }

    public void showKeyboard(View view){
        if(!KeyBoardUtils.isShow()){
            KeyBoardUtils.showKeyboard(view);
        }
    }

    /**
     * Each call dismisses any dialog still held in mDialog before building a new one, so
     * hideDialog dismisses the one on screen.
     */
    public void showDialog(String title) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new CustomDialog(mContext);
        final View dialogView = YDPUIUtils.inflate(mContext, R.layout.layout_loading_dialog);
        mDialog.setMessageView(dialogView);
        mDialog.setTitle(title);
        mDialog.show();
    }

    public class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * Leaves mDialog set after dismissing; if no dialog was ever shown, it does nothing.
     */
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
