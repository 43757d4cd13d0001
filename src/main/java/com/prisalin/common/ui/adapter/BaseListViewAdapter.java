package com.prisalin.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器基类
 * <p/>
 * Each row is inflated once from getLayoutRes() and then reused; subclasses bind it in
 * getView(position, convertView, parent, holder).
 *
 * @param <T> 条目数据类型
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected ViewClickListener mViewClickListener;

    public BaseListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept, not copied, so a caller may refill it in place and notify; null empties
     * the adapter.
     */
    public void setData(List<T> data) {
        mList = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * Drops the adapter's items; a list handed in by setData is left as it is.
     */
    public void clear() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    /**
     * 条目布局
     */
    protected abstract int getLayoutRes();

    /**
     * 绑定条目，convertView is the inflated getLayoutRes() row
     */
    protected abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    /**
     * Caches the views of one row, so each id is looked up once per row.
     */
    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(View convertView, int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }

    /**
     * 条目内控件点击
     */
    public interface ViewClickListener {
        void onClick(View view, int position);
    }
}
