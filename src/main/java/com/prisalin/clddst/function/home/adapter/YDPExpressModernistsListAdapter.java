/*
 * Lists waybill orders as recycler rows. Each row shows the receiver, the waybill number, the
 * selection state and a source label, and has several tappable controls. getViewHolder wraps each
 * inflated row in an ExpressModernistsHolder, whose bindData fills the row from a RowsBean and
 * attaches click listeners. Whether the waybill number gets a prefix depends on the static flag
 * YDPExpressModernistsActivity.showYD. That flag is read on every bind, so a change to it shows
 * only after rows are bound again. Every control's click goes to the same mOnViewClickListener
 * together with the row position, and the receiver tells the actions apart by the clicked view.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsActivity;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

/**
 * Description：运单列表
 */
public class YDPExpressModernistsListAdapter extends CommonRecycleViewAdapter<YDPFindExpressOrderListRes.RowsBean> {
    public YDPExpressModernistsListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new ExpressModernistsHolder(context, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_express_list;
    }

    public class ExpressModernistsHolder extends BaseViewHolder<YDPFindExpressOrderListRes.RowsBean> {

        TextView contactCustomer, arriveClick, orderNo, sendName, sendAddress, price, type, orderFrom;
        LinearLayout contactCustomerLayout, arriveClickLayout;
        TextView types;
        LinearLayout topLayout;
        LinearLayout waybillStatusLayout;//运单状态栏
        TextView remark;//备注
        ImageView selectIcon;

        public ExpressModernistsHolder(Context context, View itemView) {
            super(context, itemView);
            contactCustomer = (TextView) itemView.findViewById(R.id.tv_contact_customer);
            arriveClick = (TextView) itemView.findViewById(R.id.tv_arrive_click);
            orderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            sendName = (TextView) itemView.findViewById(R.id.tv_send_name);
            sendAddress = (TextView) itemView.findViewById(R.id.tv_send_address);
            price = (TextView) itemView.findViewById(R.id.tv_price);//价格
            type = (TextView) itemView.findViewById(R.id.tv_type);
            orderFrom = (TextView) itemView.findViewById(R.id.tv_order_from);//订单来源
            contactCustomerLayout = (LinearLayout) itemView.findViewById(R.id.ll_contact_customer);
            arriveClickLayout = (LinearLayout) itemView.findViewById(R.id.ll_arrive_click);
            types = (TextView) itemView.findViewById(R.id.tv_types);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
            waybillStatusLayout = (LinearLayout) itemView.findViewById(R.id.ll_waybill_status);//运单状态按钮
            remark = (TextView) itemView.findViewById(R.id.tv_remark);//备注
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_isSelect);
        }

        @Override
        public void bindData(YDPFindExpressOrderListRes.RowsBean entity, final int position) {

            // When the receiver name or address is empty, the row shows a fixed placeholder text
            // instead of a blank field.
            sendName.setText(YDPStringUtils.isEmpty(entity.getReceiverName()) ? "见面单" : entity.getReceiverName());
            // The static flag is checked at bind time. When it is set, "YD" is placed in front of
            // the checked origin id.
            if (YDPExpressModernistsActivity.showYD) {
                orderNo.setText("YD" + YDPStringUtils.checkString(entity.getOriginId()));//运单号
            } else {
                orderNo.setText(YDPStringUtils.checkString(entity.getOriginId()));//运单号
            }
            sendAddress.setText(YDPStringUtils.isEmpty(entity.getReceiverAddress()) ? "见面单" : entity.getReceiverAddress());
            // The selection state is set in both branches so that a recycled row does not keep
            // another order's check mark.
            if (entity.isSelect()) {
                selectIcon.setSelected(true);
            } else {
                selectIcon.setSelected(false);
            }
            // All five listeners follow one pattern. The view passed on is the control that was
            // clicked, and position is the value captured when this row was bound, so a handler
            // can switch on the view id. Each bind replaces the listeners, which keeps them
            // pointing at the current position.
            contactCustomerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            arriveClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            orderNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            waybillStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            // Order type "5" shows one fixed source label and makes the remark line visible with
            // the order remark. Any other type shows a different fixed label and hides the remark
            // with GONE, so the line takes no space.
            if (entity.getOrderType().equals("5")) {
                orderFrom.setText("家乐福");
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注:" + entity.getOrderRemark());
            } else {
                orderFrom.setText("韵达速递");
                remark.setVisibility(View.GONE);
            }
        }
    }
}
