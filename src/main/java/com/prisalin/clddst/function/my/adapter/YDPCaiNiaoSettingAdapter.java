/*
 * Binds a list of branch entries, one row each from list_item_cainiao_settings, through a holder
 * that shows the entry's names and balance, draws an on or off toggle image from isDefault, and
 * forwards taps on the check-status area to the click listener with the row position.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPCaiNiaoInfoRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class YDPCaiNiaoSettingAdapter extends CommonRecycleViewAdapter<YDPCaiNiaoInfoRes.Response.BranchListBean> {
    public YDPCaiNiaoSettingAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder getViewHolder(Context mContext, View mView) { return new FinishedOrderHolder(mContext, mView); }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_cainiao_settings;
    }


    public class FinishedOrderHolder extends BaseViewHolder<YDPCaiNiaoInfoRes.Response.BranchListBean> {

        TextView cpNameView;
        TextView branchNameView;
        TextView balanceView;
        LinearLayout checkStatusLayout;
        ImageView switchButton;

        public FinishedOrderHolder(Context mContext, View mView) {
            super(mContext, mView);
            cpNameView = mView.findViewById(R.id.et_net_no);
            branchNameView = mView.findViewById(R.id.et_ywy_no);
            balanceView = mView.findViewById(R.id.et_phone);
            checkStatusLayout = mView.findViewById(R.id.ll_check_status);
            switchButton = mView.findViewById(R.id.iv_switch_button);
        }

        @Override
        public void bindData(YDPCaiNiaoInfoRes.Response.BranchListBean mData, int position) {
            cpNameView.setText(mData.getCpName());
            branchNameView.setText(mData.getBranchName());
            // The balance is shown with a unit suffix appended, e.g. a balance of 25 reads "25单".
            balanceView.setText(mData.getBalance()+"单");
            // Both images are set explicitly so a recycled row never keeps the previous entry's
            // toggle state.
            if (mData.isDefault()) {
                switchButton.setImageResource(R.drawable.personalcenter_toggleon_button);
            }else{
                switchButton.setImageResource(R.drawable.personalcenter_toggleoff_button);
            }
            // A new listener is attached on each bind and captures this bind's position;
            // mOnViewClickListener must be set before the first tap, and what a tap does is
            // decided by that listener.
            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);

                }
            });
        }


    }

}
