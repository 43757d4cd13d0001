/*
 * Binds rows of a cancelled-order list from YDPJobSummaryListRes.Response items into
 * list_item_cancel_order, through a FinishedOrderHolder that looks up its views once and fills
 * them in bindData. The binding follows the same sequence as the abnormal-order list: sender and
 * receiver blocks chosen by order type, a two-decimal price, the remark, a product-type label, and
 * the waybill row decided by three checks in turn, where the last matching one wins. Unlike that
 * list, this holder never changes the remark line's visibility; it only sets its text.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;

import java.text.DecimalFormat;

public class YDPCancelOrderAdapter extends CommonRecycleViewAdapter<YDPJobSummaryListRes.Response> {
    public YDPCancelOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder getViewHolder(Context mContext, View mView) {
        return new FinishedOrderHolder(mContext, mView);
    }

    @Override
    public int getLayoutId() {
        // Row layout; every id the holder constructor looks up must exist here, since findViewById
        // returns null for a missing id and the later setText calls need the views.
        return R.layout.list_item_cancel_order;
    }


    /**
     * Recycled holders are rebound with new data, so bindData writes text into every view it uses
     * on each call rather than relying on the layout.
     */
    public class FinishedOrderHolder extends BaseViewHolder<YDPJobSummaryListRes.Response> {

        TextView cancelView;
        TextView sendNameView;
        TextView addressView;
        TextView receiverNameView;
        TextView remarkView;
        TextView countTimeView;
        TextView receiverDistanceView;
        TextView sendDistanceView;
        TextView productTypeView;
        TextView countDownView;
        LinearLayout waybillStatusLayout;
        TextView thirdWayBillView;
        TextView priceView;
        TextView receiverAddressView;
        ImageView receiveIcon;
        ImageView sendIcon;
        TextView sendGoodView;
        TextView receiverGoodView;
        TextView orderFromView;

        public FinishedOrderHolder(Context mContext, View mView) {
            super(mContext, mView);
            // Each view is looked up once here and kept in a field, so bindData only writes to
            // them.
            cancelView = mView.findViewById(R.id.tv_cancel);
            sendNameView = mView.findViewById(R.id.tv_send_name);
            addressView = mView.findViewById(R.id.tv_address);
            receiverNameView = mView.findViewById(R.id.tv_receiver_name);
            remarkView = mView.findViewById(R.id.tv_remark);
            countTimeView = mView.findViewById(R.id.tv_count_time);
            sendDistanceView = mView.findViewById(R.id.tv_send_distance);
            receiverDistanceView = mView.findViewById(R.id.tv_receiver_distance);
            productTypeView = mView.findViewById(R.id.tv_product_type);
            countDownView = mView.findViewById(R.id.tv_count_down);
            waybillStatusLayout = mView.findViewById(R.id.ll_waybill_status);
            thirdWayBillView = mView.findViewById(R.id.tv_third_way_bill);
            priceView = mView.findViewById(R.id.tv_price);
            receiverAddressView = mView.findViewById(R.id.tv_receiver_address);
            receiveIcon=mView.findViewById(R.id.iv_receive);
            sendIcon=mView.findViewById(R.id.iv_send);
            sendGoodView = mView.findViewById(R.id.tv_send_good);
            receiverGoodView = mView.findViewById(R.id.tv_receiver_good);
            orderFromView = mView.findViewById(R.id.tv_order_from);

        }

        @Override
        public void bindData(YDPJobSummaryListRes.Response mData, int position) {
            // Two-decimal pattern used for the total price, e.g. "3" becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");

            // Order types 2, 5 and 6 show the sender name and an address joined from province,
            // city, county and street, with icons instead of goods labels. A null order type
            // takes the other branch.
            if ("2".equals(mData.getOrderType()) || "5".equals(mData.getOrderType()) ||
                    "6".equals(mData.getOrderType())) {
                // Empty names fall back to a placeholder text in both branches.
                sendNameView.setText(YDPStringUtils.isEmpty(mData.getSendName()) ? "暂无" : mData.getSendName());
                addressView.setText(YDPStringUtils.checkString(mData.getSendProvince()) + YDPStringUtils.checkString(mData.getSendCity()) +
                        YDPStringUtils.checkString(mData.getSendCounty()) + YDPStringUtils.checkString(mData.getSendAddress()));

                receiverNameView.setText(YDPStringUtils.isEmpty(mData.getReceiveName()) ? "暂无" : mData.getReceiveName());
                receiverAddressView.setText(YDPStringUtils.checkString(mData.getReceiveProvince()) + YDPStringUtils.checkString(mData.getReceiveCity())
                        + YDPStringUtils.checkString(mData.getReceiveCounty()) + YDPStringUtils.checkString(mData.getReceiveAddress()));
                // Goods-label and icon visibility is set in both branches, so rebinding a recycled
                // row to another order type flips them correctly.
                receiverGoodView.setVisibility(View.GONE);
                sendGoodView.setVisibility(View.GONE);
                sendIcon.setVisibility(View.VISIBLE);
                receiveIcon.setVisibility(View.VISIBLE);
                priceView.setText("0.00元");
            } else {
                // For other types the plain sender and receiver fields show; goods labels show and
                // icons hide.
                sendNameView.setText(YDPStringUtils.isEmpty(mData.getSendName()) ? "暂无" : mData.getSendName());
                // Other types show only the raw street address, with a placeholder when it is
                // empty, instead of the joined address.
                addressView.setText(YDPStringUtils.isEmpty(mData.getSendAddress()) ? "暂无" : mData.getSendAddress());
                receiverNameView.setText(YDPStringUtils.isEmpty(mData.getReceiveName()) ? "暂无" : mData.getReceiveName());
                receiverAddressView.setText(YDPStringUtils.isEmpty(mData.getReceiveAddress()) ? "暂无" : mData.getReceiveAddress());
                receiverGoodView.setVisibility(View.VISIBLE);
                sendGoodView.setVisibility(View.VISIBLE);
                sendIcon.setVisibility(View.GONE);
                receiveIcon.setVisibility(View.GONE);
            }

            // The formatted total is written for every order type; an empty total becomes "0.00",
            // and a non-empty one must parse as a double, e.g. "8.456" shows as "8.46元".
            String priceSt = YDPStringUtils.isEmpty(mData.getTotalPrices()) ? "0.00" : mData.getTotalPrices();
            priceSt = df.format(Double.parseDouble(priceSt));
            priceView.setText(priceSt+"元");

            // The remark always gets its prefix, even when the order remark is missing, and its
            // visibility stays as the layout sets it.
            remarkView.setText("备注: " + YDPStringUtils.checkString(mData.getOrderRemark()));

            // Product-type label: null, empty, "0", "2", "3", "6" and any other unlisted code give
            // the personal-order label; "1", "8" and "9" give the merchant label; "4" and "5" give
            // the express-pickup label.
            String orderType = mData.getOrderType();
            if (orderType == null || orderType.equals("")) {
                productTypeView.setText("个人订单");
            } else {
                if (orderType.equals("0")) {
                    productTypeView.setText("个人订单");
                } else if (orderType.equals("1") || orderType.equals("8") || orderType.equals("9")) {
                    productTypeView.setText("商户订单");
                } else if (orderType.equals("4") || orderType.equals("5")) {
                    productTypeView.setText("快递揽件");
                } else {
                    productTypeView.setText("个人订单");
                }
            }
            //订单来源
            String orderSource = mData.getOrderSource();
            String shipId = mData.getShipId();
            // First check: a non-empty shipId with a source code from "0" through "8" shows the
            // waybill row with that source's name and the ordernumbertxt string followed by the
            // ship id; any other source code, or an empty shipId, hides it.
            if (!YDPStringUtils.isEmpty(shipId)){
                switch (orderSource) {
                    case "0":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("电商小程序");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "1":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("同城商家");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "2":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("饿了么");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "3":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("饿百零售");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "4":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("有赞");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "5":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("微盟");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "6":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("C端跑腿");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "7":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("快递名片");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    case "8":
                        waybillStatusLayout.setVisibility(View.VISIBLE);
                        orderFromView.setText("运镖侠名片");
                        thirdWayBillView.setText(getContext().getString(R.string.ordernumbertxt) + shipId);
                        break;
                    default:
                        waybillStatusLayout.setVisibility(View.GONE);
                        break;


                }

            }else{
                waybillStatusLayout.setVisibility(View.GONE);
            }
            // Second check overrides the first: order types 2, 3, 4 and 5 show the row and replace
            // the number text with a fixed prefix plus the ship id, and the source name stays as
            // set above. With type "5", source "12" and shipId "A1", the switch hides the row and
            // this check shows it.
            if ("2".equals(mData.getOrderType())||"5".equals(mData.getOrderType())||"4".equals(mData.getOrderType())||"3".equals(mData.getOrderType())){
                waybillStatusLayout.setVisibility(View.VISIBLE);
                thirdWayBillView.setText("运单号: "+mData.getShipId());
            }
            // The final check overrides both: an empty shipId or "0" hides the row whatever the
            // type or source, e.g. type "3" with shipId "0" ends hidden.
            if (TextUtils.isEmpty(mData.getShipId())||"0".equals(mData.getShipId())){
                waybillStatusLayout.setVisibility(View.GONE);
            }
        }


    }


}
