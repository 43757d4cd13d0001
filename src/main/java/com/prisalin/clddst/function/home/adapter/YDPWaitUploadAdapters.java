/*
 * Shows locally stored YdpScanModel records in the same list_item_wait_upload layout that
 * YDPWaitUploadAdapter uses. Each row gets the scan time, passed through checkString, and the ship
 * id with the waybill prefix. The rows are display-only and have no click handling.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

public class YDPWaitUploadAdapters extends CommonRecycleViewAdapter<YdpScanModel> {

    public YDPWaitUploadAdapters(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new WaitUploadScanHolder(context, view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_wait_upload;
    }

    /**
     * Caches the time and waybill views once per inflated row.
     */
    private class WaitUploadScanHolder extends BaseViewHolder<YdpScanModel> {
        TextView scanTime;
        TextView waybillNo;


        public WaitUploadScanHolder(Context context, View view) {
            super(context, view);
            scanTime = view.findViewById(R.id.tv_scan_time);
            waybillNo = view.findViewById(R.id.tv_waybill_no);
        }

        @Override
        public void bindData(YdpScanModel listBean, int position) {
            // The scan time goes through YDPStringUtils.checkString before display, unlike the
            // ship id on the next line.
            scanTime.setText(YDPStringUtils.checkString(listBean.getScanTime()));
            // String concatenation turns a null ship id into the text "null" after the prefix.
            waybillNo.setText("运单号：" + listBean.getShipID());

        }
    }
}
