/*
 * Keeps the item list and builds rows per view type. onCreateViewHolder inflates the subclass's
 * layout for a type and wraps it in the subclass's holder. onBindViewHolder hands the item to
 * bindData and wires row clicks to mOnItemClickListener. setData, addBottom, remove and clear each
 * notify RecyclerView after changing the list. getData returns the live list, so edits made on it
 * are not announced.
 */
package com.prisalin.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局RecycleView适配器基类
 * <p/>
 * Each view type has its own layout and holder; the holder binds the item and a click on the row
 * goes to the OnItemClickListener. Holders report clicks on their own views through
 * mOnViewClickListener.
 *
 * @param <T> 条目数据类型
 */
public abstract class MultipleRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until data arrives; setData swaps in a new list rather
     * than refilling this one.
     */
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected OnViewClickListener mOnViewClickListener;

    public MultipleRecycleViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 条目holder
     */
    public abstract BaseViewHolder getViewHolder(Context context, View view, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout's own LayoutParams
        // and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return getViewHolder(mContext, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
        // Listeners are set anew on every bind and read the position at click time through
        // getAdapterPosition, so a row that moved after binding reports where it is now; with no
        // listener a click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * Replaces the items. The adapter keeps its own copy, so the pages it accumulates stay apart
     * from the lists callers pass in and clear; null empties it.
     */
    public void setData(List<T> data) {
        mList = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * 在底部追加（加载更多）
     */
    public void addBottom(List<T> data) {
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so the position they got in bindData stays right:
        // removing index 1 of 5 leaves 4 items and rebinds positions 1 to 3.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BaseViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, BaseViewHolder viewHolder, int position);
    }

    /**
     * 条目内控件点击
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
