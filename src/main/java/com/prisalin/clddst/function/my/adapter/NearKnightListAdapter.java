/*
 * Fills each row of a list of nearby knight teams: the base list adapter calls getView with a row
 * view and a position, and the DataBean at that position in mList supplies the head image, name,
 * weekly order count and distance shown in the row.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.my.net.YDPFindNearKnightRes;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;

/**
 * 附近骑士团列表适配器
 */
public class NearKnightListAdapter extends BaseListViewAdapter<YDPFindNearKnightRes.DataBean> {

    /**
     * Kept for the image loader, which needs a Context each time a row is bound.
     */
    private Context context;
    public NearKnightListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * convertView is used without a null check, so it must already hold views with these ids; they
     * are looked up again on every call.
     */
    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        ImageView ivHead = (ImageView) convertView.findViewById(R.id.iv_knight_head);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_knight_name);
        TextView tvOrderCount = (TextView) convertView.findViewById(R.id.tv_order_count);
        TextView tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
        TextView tvAddKnight = (TextView) convertView.findViewById(R.id.tv_add_knight);
        YDPFindNearKnightRes.DataBean item = mList.get(position);

        ImageManager.getInstance().createPicassoHelp().loadImage(context, item.getDocUrl(), ivHead, R.drawable.personalcenter_team_button);
        tvName.setText("骑士团名称:"+item.getName());
        tvOrderCount.setText("周抢单量:" + item.getTotalOrder()+"单");
        tvDistance.setText("距离:" + ConvertUtils.convertCountToText(item.getDistance()));

        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_my_shops;
    }
}
