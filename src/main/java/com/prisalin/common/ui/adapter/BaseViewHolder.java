/*
 * Base holder for RecyclerView rows: it keeps the Context the adapter passes in and leaves
 * bindData to subclasses, which the adapter calls with each item and its position.
 */
package com.prisalin.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView条目基类
 *
 * @param <T> 条目数据类型
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(T data, int position);
}
