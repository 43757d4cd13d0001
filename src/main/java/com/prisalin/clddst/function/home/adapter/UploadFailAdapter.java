/*
 * Lists failed uploads in a RecyclerView. The base adapter inflates the layout from getLayoutId
 * and gets a holder from getViewHolder; the holder's bindData fills the waybill, time,
 * failure-reason and type labels for each row. Each row sits in a SwipeLayout whose delete button
 * reports the row's position to the listener held by the base adapter.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fanrunqi.swipelayoutlibrary.SwipeLayout;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.upload.net.UploadFailRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class UploadFailAdapter extends CommonRecycleViewAdapter<UploadFailRes.RowsBean> {

    public UploadFailAdapter(Context context) {
        super(context);
    }

    /**
     * Overwritten with the latest position on every bindData call, so it holds whichever row was
     * bound last rather than a particular row; the delete listener uses its own captured argument
     * instead.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.ltem_list_fai_uploadl;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new UploadFailViewHolder(context, view);
    }


    private class UploadFailViewHolder extends BaseViewHolder<UploadFailRes.RowsBean> {

        TextView itemContent;
        TextView deleteView;
        TextView failReasonView;
        TextView uploadTimeView;
        TextView typeView;

        SwipeLayout swipeLayout;

        /**
         * Views are looked up once here and reused each time the holder is rebound to another row.
         */
        public UploadFailViewHolder(Context context, View itemView) {
            super(context, itemView);

            itemContent = itemView.findViewById(R.id.item_content);
            deleteView = itemView.findViewById(R.id.tv_delete);
            failReasonView = itemView.findViewById(R.id.tv_fail_reason);
            uploadTimeView = itemView.findViewById(R.id.tv_upload_time);
            typeView = itemView.findViewById(R.id.tv_type);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
        }

        @Override
        public void bindData(UploadFailRes.RowsBean model, int position) {
            UploadFailAdapter.this.position = position;
            // Registers this row's SwipeLayout through the library's static method; the delete
            // click removes it again after notifying the listener.
            SwipeLayout.addSwipeView(swipeLayout);
            itemContent.setText("运单号：" + model.getOriginId());
            deleteView.setText("删除");

            uploadTimeView.setText(model.getCreateTime());

            failReasonView.setText("失败原因: " + model.getFailReason());

            // A type of "3" picks the first label and any other value picks the second; getType
            // must not return null, because equals is called on it.
            if (model.getType().equals("3")) {
                typeView.setText("签收上传");
            } else {
                typeView.setText("异常处理");
            }


            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous listener captures this bind's position argument, so a recycled
                    // holder reports the row it was most recently bound to.
                    mOnViewClickListener.onViewClick(v, position);
                    SwipeLayout.removeSwipeView(swipeLayout);
                }
            });
        }
    }
}
