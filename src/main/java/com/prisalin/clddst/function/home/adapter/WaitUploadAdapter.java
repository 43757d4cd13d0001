/*
 * Shows YdpScanModel scan records waiting for upload as RecyclerView rows. The base adapter
 * inflates the layout from getLayoutId and wraps each row in the holder from getViewHolder, which
 * binds the scan time and waybill number. The holder sets no listeners.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.StringUtils;

public class WaitUploadAdapter extends CommonRecycleViewAdapter<YdpScanModel> {
    public WaitUploadAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_wait_upload;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new WaitUploadViewHolder(context, view);
    }


    private class WaitUploadViewHolder extends BaseViewHolder<YdpScanModel> {

        TextView scanTimeView;
        TextView waybillNoView;

        public WaitUploadViewHolder(Context context, View itemView) {
            super(context, itemView);

            scanTimeView = itemView.findViewById(R.id.tv_scan_time);
            waybillNoView = itemView.findViewById(R.id.tv_waybill_no);
        }

        @Override
        public void bindData(YdpScanModel model, int position) {
            // Scan time passes through StringUtils.checkString before display, but the waybill
            // number on the next line is concatenated as is, so a null ship ID would show as the
            // text null.
            scanTimeView.setText(StringUtils.checkString(model.getScanTime()));
            waybillNoView.setText("运单号：" + model.getShipID());
        }
    }
}
