/*
 * Single-layout adapter: every view type maps to the one layout and holder the subclass supplies,
 * so the multi-layout base's inflation, binding and click handling work unchanged.
 */
package com.prisalin.common.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 单布局RecycleView适配器基类
 *
 * @param <T> 条目数据类型
 */
public abstract class CommonRecycleViewAdapter<T> extends MultipleRecycleViewAdapter<T> {

    public CommonRecycleViewAdapter(Context context) {
        super(context);
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId();

    /**
     * 条目holder
     */
    public abstract BaseViewHolder getViewHolder(Context context, View view);

    /**
     * The viewType is ignored, so all rows share getLayoutId().
     */
    @Override
    public int getLayoutId(int viewType) {
        return getLayoutId();
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view, int viewType) {
        return getViewHolder(context, view);
    }
}
