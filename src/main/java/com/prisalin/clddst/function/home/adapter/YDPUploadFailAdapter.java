/*
 * Lists failed uploads from YDPUploadFailRes.Response.DataBean rows in the ltem_list_fai_uploadl
 * layout. Each row shows the waybill number with a fixed prefix and the creation time. The action
 * button's label is set in code, and its click is forwarded to mOnViewClickListener with the row
 * position.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class YDPUploadFailAdapter extends CommonRecycleViewAdapter<YDPUploadFailRes.Response.DataBean> {
    public YDPUploadFailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new UploadFailHolder(context, view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ltem_list_fai_uploadl;
    }

    /**
     * Caches the content, button and time views once per inflated row.
     */
    private class UploadFailHolder extends BaseViewHolder<YDPUploadFailRes.Response.DataBean> {
        TextView content;
        TextView delete;
        TextView uploadTime;

        public UploadFailHolder(Context context, View view) {
            super(context, view);
            content = (TextView) view.findViewById(R.id.item_content);
            delete = (TextView) view.findViewById(R.id.tv_delete);
            uploadTime = (TextView) view.findViewById(R.id.tv_upload_time);
        }

        @Override
        public void bindData(YDPUploadFailRes.Response.DataBean listBean, final int position) {
            content.setText("运单号：" + listBean.getOriginId());
            // The button text is assigned on every bind, so the label comes from here rather than
            // from the layout.
            delete.setText("分发");
            uploadTime.setText(listBean.getCreateTime());
            // The click only reports the view and position; the screen that set the listener
            // decides what the action does.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
        }
    }
}
