/*
 * Shows trade types as cells in the filter dialog's grid, marking selected ones with a blue border
 * and important text color. Selection lives on each data item's isSelected flag, which the
 * activity's dialog changes before calling notifyDataSetChanged. Each holder saves its text view's
 * original background and colors when created. bindData restores them for unselected items, so a
 * recycled cell does not keep a previous item's highlight.
 */
package com.prisalin.clddst.function.Calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.accountcenter.net.YDPTradeTypeRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;

public class RecordTypeAdapter extends CommonRecycleViewAdapter<YDPTradeTypeRes.Response> {


    public RecordTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotRobOrderHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grid_item_type;
    }

    public class NotRobOrderHolder extends BaseViewHolder<YDPTradeTypeRes.Response> {
        TextView typeText;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;


        public NotRobOrderHolder(Context context, View itemView) {
            super(context, itemView);
            typeText = itemView.findViewById(R.id.tv_types);
            // Saved from the freshly inflated layout before any bind changes the background, so it
            // is the layout's own look.
            defaultBackground = typeText.getBackground();
            defaultTextColors = typeText.getTextColors();
        }

        @Override
        public void bindData(YDPTradeTypeRes.Response data, int position) {

            typeText.setText(data.getName());
            // Both branches set background and text color, so whichever state a recycled cell had
            // before is overwritten.
            if (data.isSelected()){
                typeText.setBackgroundResource(R.drawable.btn_ok_border_blue_radius_transpant);
                typeText.setTextColor(ContextCompat.getColor(RecordTypeAdapter.this.mContext, R.color.prisalin_text_important));
            } else {
                // ViewCompat.setBackground restores the saved drawable on all API levels,
                // including those without View.setBackground.
                ViewCompat.setBackground(typeText, defaultBackground);
                typeText.setTextColor(defaultTextColors);
            }

        }
    }
}
