/*
 * Lists cooperating branches as recycler rows. getLayoutId supplies the row layout, getViewHolder
 * wraps each inflated row in a CooperationViewHolder, and bindData copies one BranchsBean into the
 * row's texts and icon. Selection is stored in the bean's selected flag, and the holder keeps no
 * selection state of its own. The icon therefore changes only when the row is bound again after
 * that flag changes.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * Description：合作网点的适配器
 */
public class YDPCooperationAdapter extends CommonRecycleViewAdapter<YDPFindCooperationRes.Response.BranchsBean> {

    public YDPCooperationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new CooperationViewHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_coopertion;
    }

    private class CooperationViewHolder extends BaseViewHolder<YDPFindCooperationRes.Response.BranchsBean> {

        TextView networkName;
        TextView networkAddress;
        TextView distance;
        ImageView icon;

        public CooperationViewHolder(Context context, View itemView) {
            super(context, itemView);
            networkName = (TextView) itemView.findViewById(R.id.tv_network_name);
            networkAddress = (TextView) itemView.findViewById(R.id.tv_network_address);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            icon = (ImageView) itemView.findViewById(R.id.iv);
        }

        @Override
        public void bindData(final YDPFindCooperationRes.Response.BranchsBean entity, final int position) {
            networkAddress.setText(YDPStringUtils.checkString(entity.getAddress()));
            // When the enterprise name is empty, the store name is shown instead. In both cases
            // the branch code is appended in parentheses, so store A with code 12 reads "A(编号12)".
            if (YDPStringUtils.isEmpty(entity.getEnterpriseName())) {
                networkName.setText(entity.getStoreName()+ "(编号" + entity.getBranchCode() +")");
            } else {
                networkName.setText(entity.getEnterpriseName() + "(编号" + entity.getBranchCode() +")");
            }
            // The distance is shown as given, with a km suffix, so 3.2 becomes 3.2km.
            distance.setText(entity.getDistance()+"km");

            // The selected state is set in both branches so that a recycled row never keeps the
            // previous item's icon state.
            if (entity.isSelected()) {
                icon.setSelected(true);
            } else {
                icon.setSelected(false);
            }

        }
    }
}
