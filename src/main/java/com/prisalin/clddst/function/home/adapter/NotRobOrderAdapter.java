/*
 * Fills each row of a list of orders available to grab, binding one NotRobOrderListRes.RowsBean
 * per row into list_item_rob_order. The holder finds its views once in the constructor, and
 * bindData writes an entity into them on each bind or reuse. Timely orders show the remaining time
 * as static text that secToTime builds from seconds, not as a live countdown; appointment orders
 * show a fixed time. Only robText forwards clicks, with the row position. secToTime and unitFormat
 * are static and need no adapter instance.
 */
package com.prisalin.clddst.function.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.util.ConvertUtils;
import com.prisalin.clddst.function.home.net.NotRobOrderListRes;
import com.prisalin.common.ui.adapter.BaseViewHolder;
import com.prisalin.common.ui.adapter.CommonRecycleViewAdapter;
import com.prisalin.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotRobOrderAdapter extends CommonRecycleViewAdapter<NotRobOrderListRes.RowsBean> {
    public NotRobOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_rob_order;
    }

    @Override
    public BaseViewHolder getViewHolder(Context context, View view) {
        return new NotRobOrderHolder(context, view);
    }

    public class NotRobOrderHolder extends BaseViewHolder<NotRobOrderListRes.RowsBean> {

        TextView robText;
        TextView sendNameText;
        TextView sendDistanceText;
        TextView addressText;
        TextView receiverNameText;
        TextView receiverDistanceText;
        TextView remarkText;
        TextView priceText;
        TextView productTypeText;
        TextView countDownText;
        TextView countTimeText;
        ImageView appointmentImage;

        public NotRobOrderHolder(Context context, View itemView) {
            super(context, itemView);
            robText = (TextView) itemView.findViewById(R.id.tv_rob);
            sendNameText = (TextView) itemView.findViewById(R.id.tv_send_name);
            sendDistanceText = (TextView) itemView.findViewById(R.id.tv_send_distance);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            receiverNameText = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            receiverDistanceText = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            productTypeText = (TextView) itemView.findViewById(R.id.tv_product_type);
            countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);
            countTimeText = (TextView) itemView.findViewById(R.id.tv_count_time);
            appointmentImage = (ImageView) itemView.findViewById(R.id.tv_appointment);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(NotRobOrderListRes.RowsBean entity, int position) {

            sendNameText.setText(StringUtils.isEmpty(entity.getSenderName())?"暂无":entity.getSenderName());
            sendDistanceText.setText(ConvertUtils.convertCountToText(entity.getDriverDistance()));
            addressText.setText(StringUtils.isEmpty(entity.getSenderAddress())?"暂无":entity.getSenderAddress());
            receiverDistanceText.setText(ConvertUtils.convertCountToText(entity.getReceiverDistance()));

            // A non-empty fee must parse as a double for Double.valueOf; it is shown in large red
            // type followed by 元, and a missing fee shows 0.0.
            if(entity.getDeliveryTotal()!=null &&!entity.getDeliveryTotal().equals("")){
                priceText.setText(Html.fromHtml("<font color='#ff0000'><big>"+StringUtils.toDoubleBit(Double.valueOf(entity.getDeliveryTotal()))+"</big></font>元"));
            }else{
                priceText.setText(Html.fromHtml("<font color='#ff0000'><big>0.0</big></font>元"));
            }
            if(entity.getCargoType()!=null &&!entity.getCargoType().equals("")){
                productTypeText.setText(StringUtils.getProductType(entity.getCargoType()));
            }else{
                productTypeText.setText("暂无");
            }

            String estimatedArriveTime = entity.getEstimatedArriveTime();
            String isTimely = entity.getIsTimely();
            String leftTime = entity.getLeftTime();
            // Timely orders ("0"): leftTime is parsed as an int number of seconds, so it must be a
            // decimal integer within int range. Zero or below shows 超时; for example, "3725" goes
            // through secToTime to "01小时02分" and is shown as "要求01小时02分内送达".
            if("0".equals(isTimely)){
                countDownText.setVisibility(View.VISIBLE);
                countTimeText.setVisibility(View.GONE);
                appointmentImage.setVisibility(View.GONE);
                if(leftTime != null) {
                    int time = Integer.parseInt(leftTime);

                    if(time<=0){
                        countDownText.setText("超时");
                    }else{
                        String restTime = secToTime(time);
                        countDownText.setText("要求"+restTime+"内送达");
                    }

                }else {
                    countDownText.setText("及时配送时间暂无");
                }

            }else if("1".equals(isTimely)){
                countDownText.setVisibility(View.GONE);
                countTimeText.setVisibility(View.VISIBLE);
                appointmentImage.setVisibility(View.VISIBLE);
                if(estimatedArriveTime != null) {
                    Date date = null;
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = sdf1.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd HH:mm");
                    if (date != null) {
                        String reservationTime = sdf2.format(date);
                        countTimeText.setText("要求" + reservationTime + "送达");
                    } else {
                        countTimeText.setText("预约配送时间暂无");
                    }
                }else {
                    countTimeText.setText("预约配送时间暂无");
                }
            }
            robText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position);
                }
            });
            // receiverNameText is shown only when the receiver name is non-null and non-empty.
            if(entity.getReceiverName()!=null &&!entity.getReceiverName().equals("")){
                receiverNameText.setVisibility(View.VISIBLE);
                receiverNameText.setText(StringUtils.checkString(entity.getReceiverAddress()));
            }else{
                receiverNameText.setVisibility(View.GONE);
            }

            if(entity.getOrderRemark()!=null && !entity.getOrderRemark().equals("")){
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText("备注: "+StringUtils.checkString(entity.getOrderRemark()));
            }else{
                remarkText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns whole seconds into minute text, adding hours at 60 minutes or more. For example, 125
     * gives minute 2 and "02分"; 3725 gives minute 62, which becomes hour 1 and minute 2, so
     * "01小时02分". Integer division drops the leftover seconds, so 119 gives "01分".
     */
    public static String secToTime(int times) {
        int hour = 0;
        int minute = 0;
        // Zero or negative input returns a fixed string with zero hours and minutes; bindData
        // already shows 超时 for those values before calling.
        if (times <= 0) {
            return "最迟00小时00分送达";
        } else {
            minute = times / 60;
            if (minute < 60) {
                return  unitFormat(minute) + "分";
            } else {
                hour = minute / 60;
                minute = minute % 60;
                return unitFormat(hour) + "小时" + unitFormat(minute) + "分";
            }
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07". Values of 10 and above, and negatives, are
     * returned unchanged, so 75 stays "75" and -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String timeStr = null;
        if (i >= 0 && i < 10) {
            timeStr = "0" + Integer.toString(i);
        } else {
            timeStr = "" + i;
        }
        return timeStr;
    }
}
