/*
 * Shows a read-only list of YDPUploadFailRes.Response.DataBean rows in the list_item_wait_upload
 * layout. Each row gets the creation time and the waybill number with a fixed prefix. The holder
 * attaches no click handlers.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.upload.net.YDPUploadFailRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class YDPWaitUploadAdapter extends CommonRecycleViewAdapter<YDPUploadFailRes.Response.DataBean> {

    public YDPWaitUploadAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new WaitUploadHolder(context, view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_wait_upload;
    }

    /**
     * Caches the time and waybill views once per inflated row.
     */
    private class WaitUploadHolder extends BaseViewHolder<YDPUploadFailRes.Response.DataBean> {
        TextView scanTime;
        TextView waybillNo;


        public WaitUploadHolder(Context context, View view) {
            super(context, view);
            scanTime = view.findViewById(R.id.tv_scan_time);
            waybillNo = view.findViewById(R.id.tv_waybill_no);
        }

        @Override
        public void bindData(YDPUploadFailRes.Response.DataBean listBean, int position) {
            // The creation time is shown as the scan time and passed to setText without a null
            // check. TextView treats null text as empty.
            scanTime.setText(listBean.getCreateTime());
            waybillNo.setText("运单号：" + listBean.getOriginId());

        }
    }
}
