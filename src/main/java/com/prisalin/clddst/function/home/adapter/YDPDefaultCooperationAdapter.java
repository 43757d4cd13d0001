/*
 * Shows branches the user can choose from as recycler rows. Rows are built the same way as in the
 * cooperation list, but each row also highlights the chosen entry. getViewHolder wraps each
 * inflated row in a DefaultCooperationViewHolder. Its bindData writes one BranchsBean's address,
 * name, branch code and distance, then marks the row selected or unselected from the bean's flag.
 * bindData attaches no click listeners, so the highlight always reflects whatever the flag holds
 * when the row is bound.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.net.YDPFindCooperationRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * Description：选择网点的适配器
 */
public class YDPDefaultCooperationAdapter extends CommonRecycleViewAdapter<YDPFindCooperationRes.Response.BranchsBean> {

    public YDPDefaultCooperationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new DefaultCooperationViewHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_default_coopertion;
    }

    private class DefaultCooperationViewHolder extends BaseViewHolder<YDPFindCooperationRes.Response.BranchsBean> {

        TextView networkName;
        TextView networkAddress;
        TextView distance;
        ImageView icon;
        LinearLayout selectLayout;

        public DefaultCooperationViewHolder(Context context, View itemView) {
            super(context, itemView);
            networkName = (TextView) itemView.findViewById(R.id.tv_network_name);
            networkAddress = (TextView) itemView.findViewById(R.id.tv_network_address);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            // selectLayout is the area whose background colour marks the selected row.
            selectLayout = (LinearLayout) itemView.findViewById(R.id.ll_sel);
        }

        @Override
        public void bindData(final YDPFindCooperationRes.Response.BranchsBean entity, final int position) {
            networkAddress.setText(YDPStringUtils.checkString(entity.getAddress()));
            // The naming rule matches the cooperation list: the store name is used when the
            // enterprise name is empty, and the branch code follows in parentheses.
            if (YDPStringUtils.isEmpty(entity.getEnterpriseName())) {
                networkName.setText(entity.getStoreName() + "(编号" + entity.getBranchCode() + ")");
            } else {
                networkName.setText(entity.getEnterpriseName() + "(编号" + entity.getBranchCode() + ")");
            }
            // The distance passes through checkString before the km suffix is appended, so a
            // distance of 0.8 is shown as 0.8km.
            distance.setText(YDPStringUtils.checkString(entity.getDistance()) + "km");

            // Both the icon state and the background colour are set in each branch, because a
            // recycled row would otherwise keep the previous item's highlight. The colours are
            // resolved from resources through the holder's context.
            if (entity.isSelected()) {
                icon.setSelected(true);
                selectLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blue_btn_bg_selected_color));
            } else {
                icon.setSelected(false);
                selectLayout.setBackgroundColor(getContext().getResources().getColor(R.color.bg_main_white));
            }

        }
    }
}
