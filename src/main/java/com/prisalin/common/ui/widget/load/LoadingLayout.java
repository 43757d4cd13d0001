/*
 * Shows one of four stacked full-size pages (loading, error, empty, loaded content), chosen by a
 * single int state. Overridable create methods build the pages during construction, and showPage
 * makes visible only the page that matches mState. show() moves an unloaded state to loading and
 * runs LoadingTask on a pool thread. That task calls the subclass's load() and then redraws
 * through YDPUIUtils.runInMainThread. A subclass reports the outcome through show(LoadResult),
 * whose enum codes equal the private STATE_ constants.
 */
package com.prisalin.common.ui.widget.load;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.prisalin.common.R;
import com.prisalin.common.manager.ThreadManager;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.ViewUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * 分页页面基类
 */
public abstract class LoadingLayout extends FrameLayout {
    private static final String TAG = LoadingLayout.class.getSimpleName();
    /**
     * Codes skip 2. Each must equal the value of the LoadResult constant with the same meaning,
     * because show(LoadResult) copies getValue() straight into mState.
     */
    private static final int STATE_UNLOADED = 0;  // 未加载
    private static final int STATE_LOADING = 1;   // 加载中
    private static final int STATE_ERROR = 3;     // 异常
    private static final int STATE_EMPTY = 4;     // 为空
    private static final int STATE_SUCCEED = 5;  // 加载成功

    private View mSucceedView;
    private View mEmptyView;
    private View mLoadingView;
    private View mErrorView;
    private int mState;

    public LoadingLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Called from the constructor, so subclass overrides of the create methods run before the
     * subclass's own field initializers. Later pages are added on top, though showPage keeps only
     * one visible.
     */
    private void init() {
        // 状态初始化
        this.mState = STATE_UNLOADED;

        // 加载中的界面
        mLoadingView = createLoadingView();
        // A create method that returns null leaves that page out, and showPage then skips it, so
        // that state has no page of its own.
        if (mLoadingView != null) {
            addView(mLoadingView, new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // 错误界面
        mErrorView = createErrorView();
        if (mErrorView != null) {
            addView(mErrorView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // 空界面
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            addView(mEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // 加载成功。创建真正的界面
        mSucceedView = createSucceedView();
        if (mSucceedView != null) {
            addView(mSucceedView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 根据状态去显示页面(主线程执行)
     */
    private void showPageSafe() {
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    /**
     * 具体的切换页面的方法
     */
    private void showPage() {
        // Both UNLOADED and LOADING show the loading page. Hidden pages use INVISIBLE rather than
        // GONE. A state outside the five codes, such as setState(2), hides every page.
        if (mLoadingView != null) {
            mLoadingView.setVisibility((mState == STATE_UNLOADED || mState == STATE_LOADING) ? View.VISIBLE : View.INVISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        }
        if (mSucceedView != null) {
            mSucceedView.setVisibility(mState == STATE_SUCCEED ? View.VISIBLE : View.INVISIBLE);
            // Runs only when a success view exists, and on every showPage in SUCCEED. If load()
            // itself calls show(LoadResult.SUCCEED), it runs for that call and again for the
            // LoadingTask callback.
            if (mState == STATE_SUCCEED) {
                // view的加载成功后要加载的东西
                loadViewSuccess();
            }
        }
    }

    /**
     * 重新初始化(主线程执行)
     */
    public void reset() {
        // 1.状态值改为未加载
        this.mState = STATE_UNLOADED;
        // 2.根据状态去显示页面
        showPageSafe();
    }

    /**
     * 判断是否需要重新加载数据
     */
    public boolean needReset() {
        // True only when the subclass asks to reload every time and the last load has finished
        // (error, empty or succeed). UNLOADED and LOADING give false, so show() never restarts a
        // running load.
        if (isNeedLoadEveryTime()) {
            if (mState == STATE_ERROR || mState == STATE_EMPTY || mState == STATE_SUCCEED) {
                return true;
            }
        }

        return false;
    }

    /**
     * 加载界面
     */
    public synchronized void show() {
        LogUtils.i(TAG, "LoadingLayout show");
        // 每次都需要加载
        if (needReset()) {
            // Example: with isNeedLoadEveryTime true and state SUCCEED, the state drops to
            // UNLOADED here and a new task starts below. With it false, SUCCEED is kept and show()
            // only re-shows the loaded page.
            mState = STATE_UNLOADED;
        }
        // 未加载数据的状态
        if (mState == STATE_UNLOADED) {
            // LOADING is set before the task is queued, so another show() while it runs finds
            // neither UNLOADED nor a finished state and starts no second task.
            mState = STATE_LOADING;
            LoadingTask task = new LoadingTask();
            ThreadManager.getLongPool().execute(task);
        }
        showPageSafe();
    }

    /**
     * 加载数据(子线程执行)
     */
    public abstract void load();


    /**
     * Expects a non-null result. For example, show(LoadResult.EMPTY) sets mState to 4 and
     * schedules the empty page.
     */
    public synchronized void show(LoadResult state) {
        // 设置加载结果
        mState = state.getValue();
        // 根据状态去显示界面
        showPageSafe();
        needReset();
    }

    public abstract void loadViewSuccess();

    public enum LoadResult {
        UNLOAD(0),      // 未加载
        LOADING(1),     // 加载中
        ERROR(3),       // 异常
        EMPTY(4),       // 为空
        SUCCEED(5);     // 加载成功

        LoadResult(int value) {
            this.value = value;
        }

        int value; // 状态码

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants. A code with no match, such as 2, maps to UNLOAD.
         */
        public static LoadResult getResult(int value) {
            for (LoadResult result : values()) {
                if (value == result.getValue()) {
                    return result;
                }
            }
            return UNLOAD;
        }
    }

    protected View createLoadingView() {
        return YDPUIUtils.inflate(R.layout.loading_page_loading);
    }

    protected View createEmptyView() {
        View emptyView = YDPUIUtils.inflate(R.layout.loading_page_empty);
        // The reload button is optional in the layout. A click moves an error or empty page back
        // to the unloaded state and goes through show(), which then starts a new load.
        View loadButton = emptyView.findViewById(R.id.tv_reload);
        if (loadButton != null) {
            loadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mState == STATE_ERROR || mState == STATE_EMPTY) {
                        mState = STATE_UNLOADED;
                    }
                    show();
                }
            });
        }
        return emptyView;
    }

    protected View createErrorView() {
        View errorView = YDPUIUtils.inflate(R.layout.loading_page_error);
        View loadButton = errorView.findViewById(R.id.tv_reload);
        if (loadButton != null) {
            loadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From ERROR or EMPTY the state returns to UNLOADED so that show() starts a
                    // load. In any other state the click acts like a direct show() call.
                    if (mState == STATE_ERROR || mState == STATE_EMPTY) {
                        mState = STATE_UNLOADED;
                    }
                    show();
                }
            });
        }
        return errorView;
    }

    /**
     * 创建成功的view
     */
    public abstract View createSucceedView();

    /**
     * 获取当前加载状态
     */
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public View getSucceedView() {
        return mSucceedView;
    }

    public void setSucceedView(View view) {
        // Detaches the old success view, and the new one from any current parent, before adding it
        // full size. Passing null just removes the page. Visibility is left untouched until the
        // next showPage.
        if (this.mSucceedView != null) {
            ViewUtils.removeSelfFromParent(this.mSucceedView);
        }
        this.mSucceedView = view;
        if (mSucceedView != null) {
            ViewUtils.removeSelfFromParent(mSucceedView);
            addView(mSucceedView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View view) {
        // The swap happens only while an empty page already exists; when the current one is null
        // the call changes nothing. setErrorView and setLoadingView follow the same rule.
        if (this.mEmptyView != null) {
            ViewUtils.removeSelfFromParent(mEmptyView);
            this.mEmptyView = view;
            addView(mEmptyView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public View getErrorView() {
        return mErrorView;
    }

    public void setErrorView(View view) {
        if (this.mErrorView != null) {
            ViewUtils.removeSelfFromParent(mErrorView);
            this.mErrorView = view;
            addView(mErrorView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public void setLoadingView(View view) {
        if (this.mLoadingView != null) {
            ViewUtils.removeSelfFromParent(mLoadingView);
            this.mLoadingView = view;
            addView(mLoadingView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 从切换到其他页面，再切换回来时，是否需要重新加载数据
     */
    protected abstract boolean isNeedLoadEveryTime();

    /**
     * Runs on the long pool. load() runs synchronously, and whatever state it leaves in mState,
     * for example through show(LoadResult) or setState, is what the posted showPage renders.
     */
    class LoadingTask implements Runnable {

        @Override
        public void run() {
            // 改变状态为加载中
            mState = STATE_LOADING;
            // 加载数据
            load();
            // 回到主线程
            YDPUIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // 加载完成
                    mState = getState();
                    // 根据状态更新当前页面
                    showPage();
                }
            });
        }
    }
}
