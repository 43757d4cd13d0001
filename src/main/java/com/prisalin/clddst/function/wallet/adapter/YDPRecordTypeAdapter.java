/*
 * Lays out TypeBean options in the ydp_grid_item_type cell. Each holder shows the bean's type text
 * and switches between a blue bordered style for a selected bean and a gray bordered style
 * otherwise. The selected flag is stored on each TypeBean, so a change shows only after that cell
 * is bound again.
 */
package com.prisalin.clddst.function.wallet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.wallet.bean.TypeBean;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class YDPRecordTypeAdapter extends CommonRecycleViewAdapter<TypeBean> {

    public YDPRecordTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View itemView) {
        return new NotRobOrderHolder(context, itemView);
    }


    /**
     * Holds the single label view, found once per inflated cell.
     */
    public class NotRobOrderHolder extends BaseViewHolder<TypeBean> {

        TextView typeText;

        public NotRobOrderHolder(Context context, View itemView) {
            super(context, itemView);

            typeText = (TextView) itemView.findViewById(R.id.tv_types);
        }

        @Override
        public void bindData(TypeBean data, int position) {
            typeText.setText(data.getType());

            // Both states set the background and the text color, so a recycled cell never keeps
            // the previous bean's highlight.
            if (data.isSelected()) {
                typeText.setBackgroundResource(R.drawable.ydp_btn_ok_border_blue_radius_transpant);
                typeText.setTextColor(ContextCompat.getColor(mContext,R.color.bg_main_blue_light));
            } else {
                typeText.setBackgroundResource(R.drawable.ydp_btn_next_border_gray_radius_five);
                typeText.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_important));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_grid_item_type;
    }
}
