/*
 * Keeps two shared executors, created lazily: a fixed pool of five threads and a single-thread
 * pool. Each is rebuilt when a caller has shut it down, and the synchronized getters stop two
 * threads from each creating a separate pool.
 */
package com.prisalin.common.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ThreadManager {

    private static final int LONG_POOL_SIZE = 5;

    private static ExecutorService mLongPool;
    private static ExecutorService mSinglePool;

    /**
     * 执行耗时任务（加载数据等）的线程池
     */
    public static synchronized ExecutorService getLongPool() {
        if (mLongPool == null || mLongPool.isShutdown()) {
            mLongPool = Executors.newFixedThreadPool(LONG_POOL_SIZE);
        }
        return mLongPool;
    }

    /**
     * 单线程池，任务按提交顺序执行；被 shutdown 后再次获取时重新创建
     */
    public static synchronized ExecutorService getSinglePool() {
        if (mSinglePool == null || mSinglePool.isShutdown()) {
            mSinglePool = Executors.newSingleThreadExecutor();
        }
        return mSinglePool;
    }
}
