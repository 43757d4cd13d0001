/*
 * Shows failed uploads from YDPUploadFailRess rows as swipeable items in the
 * ltem_list_fai_uploadls layout. Each bind registers the row's SwipeLayout through the library's
 * static addSwipeView. A delete click first notifies mOnViewClickListener and then unregisters the
 * layout through removeSwipeView. Type "3" rows get the sign-off upload label and all others the
 * exception handling label. The adapter-level position field is overwritten on each bind.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fanrunqi.swipelayoutlibrary.SwipeLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRess;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class YDPUploadFailAdapters extends CommonRecycleViewAdapter<YDPUploadFailRess.RowsBean> {
    public YDPUploadFailAdapters(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new UploadFailSwipeHolder(context, view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ltem_list_fai_uploadls;
    }

    /**
     * Holds the position passed to the most recent bindData call. That is the row bound last, not
     * necessarily a clicked or visible row.
     */
    private int position;


    /**
     * Caches the row's text views and the SwipeLayout that wraps it.
     */
    private class UploadFailSwipeHolder extends BaseViewHolder<YDPUploadFailRess.RowsBean> {
        TextView content;
        TextView delete;
        TextView failReason;
        TextView uploadTime;
        TextView type;
        SwipeLayout swipeLayout;

        public UploadFailSwipeHolder(Context context, View view) {
            super(context, view);
            content = (TextView) view.findViewById(R.id.item_content);
            delete = (TextView) view.findViewById(R.id.tv_delete);
            failReason = (TextView) view.findViewById(R.id.tv_fail_reason);
            uploadTime = (TextView) view.findViewById(R.id.tv_upload_time);
            type = (TextView) view.findViewById(R.id.tv_type);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
        }

        @Override
        public void bindData(YDPUploadFailRess.RowsBean listBean, final int position) {
            YDPUploadFailAdapters.this.position = position;
            // Registers this row's layout with the static SwipeLayout registry on every bind. It
            // is removed again only in the delete click handler.
            SwipeLayout.addSwipeView(swipeLayout);
            content.setText("运单号：" + listBean.getOriginId());
            delete.setText("删除");
            uploadTime.setText(listBean.getCreateTime());
            failReason.setText("失败原因: " + listBean.getFailReason());
            // getType must be non-null. "3" gives the sign-off upload label; any other value,
            // including empty, gives the exception handling label.
            if (listBean.getType().equals("3")) {
                type.setText("签收上传");
            } else {
                type.setText("异常处理");
            }
            // The listener is notified before the swipe view is unregistered, so the receiver
            // still sees the row in its registered state.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                    SwipeLayout.removeSwipeView(swipeLayout);
                }
            });

        }
    }
}
