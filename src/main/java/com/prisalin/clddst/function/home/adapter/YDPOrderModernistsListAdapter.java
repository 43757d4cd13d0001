/*
 * Lists express orders from YDPFindExpressOrderListRes rows in the list_item_order_search_list
 * layout. bindData fills the receiver name and address, the order number and the status text. The
 * number gets a "YD" prefix when the static flag YDPExpressModernistsActivity.showYD is set at
 * bind time. The source label and remark depend on orderType. Four clickable areas all report to
 * the shared mOnViewClickListener with the same position, so the listener must tell them apart by
 * the view passed in.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPExpressModernistsActivity;
import com.prisalin.clddst.function.home.net.YDPFindExpressOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

public class YDPOrderModernistsListAdapter extends CommonRecycleViewAdapter<YDPFindExpressOrderListRes.RowsBean> {

    public YDPOrderModernistsListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        // Wraps each inflated row in an ExpressModernistsHolder, which finds its views once.
        return new ExpressModernistsHolder(context, view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_order_search_list;
    }

    /**
     * Caches the row's views. type and types receive the same status text.
     */
    public class ExpressModernistsHolder extends BaseViewHolder<YDPFindExpressOrderListRes.RowsBean> {
        TextView contactCustomer;
        TextView arriveClick;
        TextView orderNo;
        TextView sendName;
        TextView sendAddress;
        TextView price;
        TextView type;
        TextView orderFrom;
        LinearLayout contactCustomerLayout;
        LinearLayout arriveClickLayout;
        TextView types;
        LinearLayout topLayout;
        LinearLayout waybillStatus;
        TextView remark;

        public ExpressModernistsHolder(Context context, View view) {
            super(context, view);
            contactCustomer = view.findViewById(R.id.tv_contact_customer);
            arriveClick = view.findViewById(R.id.tv_arrive_click);
            orderNo = view.findViewById(R.id.tv_order_no);
            sendName = view.findViewById(R.id.tv_send_name);
            sendAddress = view.findViewById(R.id.tv_send_address);
            price = view.findViewById(R.id.tv_price);
            type = view.findViewById(R.id.tv_type);
            orderFrom = view.findViewById(R.id.tv_order_from);
            contactCustomerLayout = view.findViewById(R.id.ll_contact_customer);
            arriveClickLayout = view.findViewById(R.id.ll_arrive_click);
            types = view.findViewById(R.id.tv_types);
            topLayout = view.findViewById(R.id.ll_top);

            waybillStatus = view.findViewById(R.id.ll_waybill_status);
            remark = view.findViewById(R.id.tv_remark);

        }

        @Override
        public void bindData(YDPFindExpressOrderListRes.RowsBean listBean, final int position) {
            // An empty receiver name falls back to a fixed label. The address at the line below
            // falls back the same way.
            sendName.setText(YDPStringUtils.isEmpty(listBean.getReceiverName()) ? "见面单" : listBean.getReceiverName());
            // The static flag is read on every bind, so changing it affects only rows bound
            // afterwards.
            if(YDPExpressModernistsActivity.showYD){
                orderNo.setText("YD"+YDPStringUtils.checkString(listBean.getOriginId()));
            }else {
                orderNo.setText(YDPStringUtils.checkString(listBean.getOriginId()));
            }
            sendAddress.setText(YDPStringUtils.isEmpty(listBean.getReceiverAddress()) ? "见面单" : listBean.getReceiverAddress());
            // A null or empty status sets the placeholder in both status views. Otherwise the code
            // is converted by YDPStringUtils.getOrderStatus.
            if (listBean.getOrderStatus() != null && !listBean.getOrderStatus().equals("")) {
                type.setText(YDPStringUtils.getOrderStatus(listBean.getOrderStatus()));
                types.setText(YDPStringUtils.getOrderStatus(listBean.getOrderStatus()));
            } else {
                type.setText("暂无");
                types.setText("暂无");
            }
            // The contact area, arrive area, order number and waybill status all send (view,
            // position) to the same listener. The receiver distinguishes them by the view's id.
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

            waybillStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            // getOrderType is not null-checked, so rows must carry an order type. Type "5" shows
            // its own source label and the remark. Every other type shows the other label and
            // hides the remark.
            if(listBean.getOrderType().equals("5")){
                orderFrom.setText("优品超市");
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注:"+listBean.getOrderRemark());
            }else {
                orderFrom.setText("飞鸿物流");
                remark.setVisibility(View.GONE);
            }
        }
    }
}
