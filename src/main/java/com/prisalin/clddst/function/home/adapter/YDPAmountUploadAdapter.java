/*
 * Displays failed-upload records as rows in a recycler list. The adapter supplies the row layout
 * and wraps each inflated row in an AmountUploadViewHolder, whose bindData fills in the scan time
 * and waybill number from one DataBean. Tapping a row's delete icon passes the icon view and the
 * row position to mOnViewClickListener, and whoever owns that listener decides what deleting
 * means.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

/**
 * 上传异常
 */
public class YDPAmountUploadAdapter extends CommonRecycleViewAdapter<YDPUploadFailRes.Response.DataBean> {

    public YDPAmountUploadAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new AmountUploadViewHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_amount_upload;
    }

    private class AmountUploadViewHolder extends BaseViewHolder<YDPUploadFailRes.Response.DataBean> {

        TextView scanTime;
        TextView waybillNo;
        ImageView deleteIcon;

        public AmountUploadViewHolder(Context context, View itemView) {
            super(context, itemView);
            scanTime = (TextView) itemView.findViewById(R.id.tv_scan_time);
            waybillNo = (TextView) itemView.findViewById(R.id.tv_waybill_no);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
        }

        @Override
        public void bindData(final YDPUploadFailRes.Response.DataBean entity, final int position) {
            scanTime.setText(entity.getCreateTime());
            // The waybill number follows a fixed label by plain string concatenation, so a null
            // origin id would appear as the text null.
            waybillNo.setText("运单号："+entity.getOriginId());
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound, which lets the
                    // listener's owner find the record whose delete icon was tapped.
                    mOnViewClickListener.onViewClick(v, position);
                }
            });

        }
    }

}
