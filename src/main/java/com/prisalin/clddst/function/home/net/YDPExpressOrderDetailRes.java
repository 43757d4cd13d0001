/*
 * Holds the detail of one delivery order as the typed payload of a generic response, and lets that
 * payload travel between Android components as a Parcelable. YDPExpressOrderDetailRes adds no
 * members; it only fixes YDPPubResponse's type argument to a YDPBaseResponse wrapping the nested
 * Response, so code reading the response gets a typed Response back. Response keeps one private
 * field per order attribute, each with a plain getter and setter. The Parcel constructor and
 * writeToParcel move the same forty-two values in the same sequence, and CREATOR calls that
 * constructor when the framework rebuilds an object from a parcel.
 */
package com.prisalin.clddst.function.home.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 订单详情响应实体类
 */
public class YDPExpressOrderDetailRes
        extends YDPPubResponse<YDPBaseResponse<YDPExpressOrderDetailRes.Response>>
{
    /**
     * Payload of the order detail response; besides the Parcel round trip it has no logic, so each
     * getter returns exactly what its setter or the parcel last stored.
     */
    public static class Response implements Parcelable
    {
        /**
         * Android looks up a public static field named CREATOR on a Parcelable class to rebuild
         * instances, so removing or renaming it makes unparceling a Response, for example from
         * Intent extras, fail at run time.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>()
        {
            @Override
            public Response createFromParcel(Parcel in)
            {
                // The parcel is positioned at the start of this object's data, and the constructor
                // consumes exactly the values writeToParcel produced, leaving the cursor after
                // them for whatever follows.
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size)
            {
                // Only allocates an array of the requested length filled with nulls; the framework
                // fills the slots itself when it reads an array or list of Response.
                return new Response[size];
            }
        };
        /**
         * Declared first but read and written last in the parcel, after sender_country_code; only
         * its position in the parcel sequence has to match between the two methods, not its place
         * in the class.
         */
        private String is_timely;

        public String getIs_timely()
        {
            return is_timely;
        }

        public void setIs_timely(String is_timely)
        {
            this.is_timely = is_timely;
        }

        /**
         * "is_excep_handle":0,"confirm_receive_time":1533125379,
         * "pick_to_confirm":0,"order_remark":"3","receiver_address":"",
         * "sender_name":"","receive_latitude":0,
         * "order_id":"4e5c515c-870b-4203-9fe2-cf7235ec882f","handling":"",
         * "sender_address":"","receiver_phone":"","
         * initiator_type":1,
         * "confirm_longitude":0,"pick_up_time":0,"cancel_type"
         * :"","arrival_time"
         * :0,"delivery_status":0,"origin_id":"4e5c515c-870b-4203
         * -9fe2
         * -cf7235ec882f","order_time":"1533125378","
         * abnormal_type":"","receive_to_pick"
         * :0,"order_from":"4","receiver_tel":"","
         * is_complaint":0,"confirm_latitude":0,"shop_id":"","pick_up_longitude"
         * :0,"cargo_type":"1","receive_time":1533125378,"
         * order_status":"7","receive_longitude"
         * :0,"receiver_name":"","sender_phone"
         * :"","pick_up_latitude":0
         * ,"delivery_pay":0.1,"order_infm":"1KG",
         * "cargo_price":"0"
         */

        private int is_excep_handle;
        /**
         * Types follow the sample above: unquoted values such as confirm_receive_time 1533125379
         * are held as numbers, while quoted ones such as order_time "1533125378" and order_status
         * "7" are Strings even though they hold digits, so callers must parse those themselves.
         */
        private long confirm_receive_time;
        /**
         * pick_to_confirm and receive_to_pick are doubles even though the sample shows them as 0,
         * so they travel through the parcel with writeDouble and readDouble rather than as ints.
         */
        private double pick_to_confirm;
        private String order_remark;
        private String receiver_address;
        private String sender_name;
        /**
         * The coordinates come in three pairs (receive, confirm and pick_up latitude and
         * longitude), declared apart from each other; each is a double that stays 0 when never
         * set, so a real zero cannot be told apart from a missing value.
         */
        private double receive_latitude;
        private String order_id;
        private String handling;
        private String sender_address;
        private String receiver_phone;
        private int initiator_type;
        private double confirm_longitude;
        /**
         * Times are split by type: pick_up_time, arrival_time, receive_time and
         * confirm_receive_time are longs that read 0 when unset, while order_time and
         * estimated_arrive_time are Strings that read null when unset.
         */
        private long pick_up_time;
        private String cancel_type;
        private long arrival_time;
        /**
         * delivery_status is an int while order_status below is a String, matching the sample
         * where delivery_status is 0 and order_status is "7", so comparing them needs a number
         * compare for one and a string compare for the other.
         */
        private int delivery_status;
        private String origin_id;
        private String order_time;
        private String abnormal_type;
        private double receive_to_pick;
        private String order_from;
        private String receiver_tel;
        private int is_complaint;
        private double confirm_latitude;
        private String shop_id;
        private double pick_up_longitude;
        private String cargo_type;
        private long receive_time;
        private String order_status;
        private double receive_longitude;
        private String receiver_name;
        private String sender_phone;
        private double pick_up_latitude;
        private String delivery_pay;
        private String order_infm;
        private String cargo_price;

        /**
         * is_overtime, basics, overhang, fastigium, platform_subsidy and estimated_arrive_time are
         * kept only in memory: neither the Parcel constructor nor writeToParcel touches them, so
         * after a Response passes through a Parcel these six read back as null.
         */
        public String getIs_overtime()
        {
            return is_overtime;
        }

        public void setIs_overtime(String is_overtime)
        {
            this.is_overtime = is_overtime;
        }

        private String is_overtime;

        public String getBasics()
        {
            return basics;
        }

        public void setBasics(String basics)
        {
            this.basics = basics;
        }

        private String basics;

        public String getOverhang()
        {
            return overhang;
        }

        public void setOverhang(String overhang)
        {
            this.overhang = overhang;
        }

        public String getFastigium()
        {
            return fastigium;
        }

        public void setFastigium(String fastigium)
        {
            this.fastigium = fastigium;
        }

        private String overhang;
        private String fastigium;

        public String getPlatform_subsidy()
        {
            return platform_subsidy;
        }

        public void setPlatform_subsidy(String platform_subsidy)
        {
            this.platform_subsidy = platform_subsidy;
        }

        private String platform_subsidy;

        public String getEstimated_arrive_time()
        {
            return estimated_arrive_time;
        }

        public void setEstimated_arrive_time(String estimated_arrive_time)
        {
            this.estimated_arrive_time = estimated_arrive_time;
        }

        private String estimated_arrive_time;
        /**
         * weather":"",//天气"sender_province_code":"10001",
         * "sender_city_code":"10086",
         * "sender_country_code":"10576" 区域、省、国家id
         */
        private String weather;
        /**
         * The three codes are ints and are written and read back to back in the order city,
         * province, country, which differs from the order the comment above names them in; both
         * parcel methods use the city, province, country order.
         */
        private int sender_city_code;
        private int sender_province_code;
        private int sender_country_code;

        /**
         * A Parcel carries no field names, so each read takes the next value of the stated kind;
         * moving, adding or removing a line here without the same change in writeToParcel shifts
         * every later field. For example, reading confirm_receive_time with readDouble would
         * misread its bytes and leave pick_to_confirm reading from the wrong place. This is the
         * only constructor declared, so code outside the package and subclasses gets instances
         * from CREATOR.
         */
        protected Response(Parcel in)
        {
            is_excep_handle = in.readInt();
            confirm_receive_time = in.readLong();
            pick_to_confirm = in.readDouble();
            // readString returns null where writeString wrote a null String, so null Strings
            // survive the round trip unchanged.
            order_remark = in.readString();
            receiver_address = in.readString();
            sender_name = in.readString();
            receive_latitude = in.readDouble();
            order_id = in.readString();
            handling = in.readString();
            sender_address = in.readString();
            receiver_phone = in.readString();
            initiator_type = in.readInt();
            confirm_longitude = in.readDouble();
            pick_up_time = in.readLong();
            cancel_type = in.readString();
            arrival_time = in.readLong();
            delivery_status = in.readInt();
            origin_id = in.readString();
            order_time = in.readString();
            abnormal_type = in.readString();
            receive_to_pick = in.readDouble();
            order_from = in.readString();
            receiver_tel = in.readString();
            is_complaint = in.readInt();
            confirm_latitude = in.readDouble();
            shop_id = in.readString();
            pick_up_longitude = in.readDouble();
            cargo_type = in.readString();
            receive_time = in.readLong();
            order_status = in.readString();
            receive_longitude = in.readDouble();
            receiver_name = in.readString();
            sender_phone = in.readString();
            pick_up_latitude = in.readDouble();
            delivery_pay = in.readString();
            order_infm = in.readString();
            cargo_price = in.readString();
            // weather and the three codes were placed after cargo_price, and they must stay in the
            // same place in writeToParcel.
            weather = in.readString();
            sender_city_code = in.readInt();
            sender_province_code = in.readInt();
            sender_country_code = in.readInt();
            // This is the last read and it pairs with the last write in writeToParcel; a field
            // added to the parcel at the end of both methods leaves every earlier position
            // untouched.
            is_timely = in.readString();
        }

        /**
         * The accessors from here down only read and write their own field, with no validation;
         * setters accept any value, including null for Strings, and change no other field.
         */
        public int getIs_excep_handle()
        {
            return is_excep_handle;
        }

        public void setIs_excep_handle(int is_excep_handle)
        {
            this.is_excep_handle = is_excep_handle;
        }

        public long getConfirm_receive_time()
        {
            return confirm_receive_time;
        }

        public void setConfirm_receive_time(long confirm_receive_time)
        {
            this.confirm_receive_time = confirm_receive_time;
        }

        public double getPick_to_confirm()
        {
            return pick_to_confirm;
        }

        public void setPick_to_confirm(double pick_to_confirm)
        {
            this.pick_to_confirm = pick_to_confirm;
        }

        public String getOrder_remark()
        {
            return order_remark;
        }

        public void setOrder_remark(String order_remark)
        {
            this.order_remark = order_remark;
        }

        public String getReceiver_address()
        {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address)
        {
            this.receiver_address = receiver_address;
        }

        public String getSender_name()
        {
            return sender_name;
        }

        public void setSender_name(String sender_name)
        {
            this.sender_name = sender_name;
        }

        public double getReceive_latitude()
        {
            return receive_latitude;
        }

        public void setReceive_latitude(double receive_latitude)
        {
            this.receive_latitude = receive_latitude;
        }

        public String getOrder_id()
        {
            return order_id;
        }

        public void setOrder_id(String order_id)
        {
            this.order_id = order_id;
        }

        public String getHandling()
        {
            return handling;
        }

        public void setHandling(String handling)
        {
            this.handling = handling;
        }

        public String getSender_address()
        {
            return sender_address;
        }

        public void setSender_address(String sender_address)
        {
            this.sender_address = sender_address;
        }

        public String getReceiver_phone()
        {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone)
        {
            this.receiver_phone = receiver_phone;
        }

        public int getInitiator_type()
        {
            return initiator_type;
        }

        public void setInitiator_type(int initiator_type)
        {
            this.initiator_type = initiator_type;
        }

        public double getConfirm_longitude()
        {
            return confirm_longitude;
        }

        public void setConfirm_longitude(double confirm_longitude)
        {
            this.confirm_longitude = confirm_longitude;
        }

        public long getPick_up_time()
        {
            return pick_up_time;
        }

        public void setPick_up_time(long pick_up_time)
        {
            this.pick_up_time = pick_up_time;
        }

        public String getCancel_type()
        {
            return cancel_type;
        }

        public void setCancel_type(String cancel_type)
        {
            this.cancel_type = cancel_type;
        }

        public long getArrival_time()
        {
            return arrival_time;
        }

        public void setArrival_time(long arrival_time)
        {
            this.arrival_time = arrival_time;
        }

        public int getDelivery_status()
        {
            return delivery_status;
        }

        public void setDelivery_status(int delivery_status)
        {
            this.delivery_status = delivery_status;
        }

        public String getOrigin_id()
        {
            return origin_id;
        }

        public void setOrigin_id(String origin_id)
        {
            this.origin_id = origin_id;
        }

        public String getOrder_time()
        {
            return order_time;
        }

        public void setOrder_time(String order_time)
        {
            this.order_time = order_time;
        }

        public String getAbnormal_type()
        {
            return abnormal_type;
        }

        public void setAbnormal_type(String abnormal_type)
        {
            this.abnormal_type = abnormal_type;
        }

        public double getReceive_to_pick()
        {
            return receive_to_pick;
        }

        public void setReceive_to_pick(double receive_to_pick)
        {
            this.receive_to_pick = receive_to_pick;
        }

        public String getOrder_from()
        {
            return order_from;
        }

        public void setOrder_from(String order_from)
        {
            this.order_from = order_from;
        }

        public String getReceiver_tel()
        {
            return receiver_tel;
        }

        public void setReceiver_tel(String receiver_tel)
        {
            this.receiver_tel = receiver_tel;
        }

        public int getIs_complaint()
        {
            return is_complaint;
        }

        public void setIs_complaint(int is_complaint)
        {
            this.is_complaint = is_complaint;
        }

        public double getConfirm_latitude()
        {
            return confirm_latitude;
        }

        public void setConfirm_latitude(double confirm_latitude)
        {
            this.confirm_latitude = confirm_latitude;
        }

        public String getShop_id()
        {
            return shop_id;
        }

        public void setShop_id(String shop_id)
        {
            this.shop_id = shop_id;
        }

        public double getPick_up_longitude()
        {
            return pick_up_longitude;
        }

        public void setPick_up_longitude(double pick_up_longitude)
        {
            this.pick_up_longitude = pick_up_longitude;
        }

        public String getCargo_type()
        {
            return cargo_type;
        }

        public void setCargo_type(String cargo_type)
        {
            this.cargo_type = cargo_type;
        }

        public long getReceive_time()
        {
            return receive_time;
        }

        public void setReceive_time(long receive_time)
        {
            this.receive_time = receive_time;
        }

        public String getOrder_status()
        {
            return order_status;
        }

        public void setOrder_status(String order_status)
        {
            this.order_status = order_status;
        }

        public double getReceive_longitude()
        {
            return receive_longitude;
        }

        public void setReceive_longitude(double receive_longitude)
        {
            this.receive_longitude = receive_longitude;
        }

        public String getReceiver_name()
        {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name)
        {
            this.receiver_name = receiver_name;
        }

        public String getSender_phone()
        {
            return sender_phone;
        }

        public void setSender_phone(String sender_phone)
        {
            this.sender_phone = sender_phone;
        }

        public double getPick_up_latitude()
        {
            return pick_up_latitude;
        }

        public void setPick_up_latitude(double pick_up_latitude)
        {
            this.pick_up_latitude = pick_up_latitude;
        }

        public String getDelivery_pay()
        {
            return delivery_pay;
        }

        public void setDelivery_pay(String delivery_pay)
        {
            this.delivery_pay = delivery_pay;
        }

        public String getOrder_infm()
        {
            return order_infm;
        }

        public void setOrder_infm(String order_infm)
        {
            this.order_infm = order_infm;
        }

        public String getCargo_price()
        {
            return cargo_price;
        }

        public void setCargo_price(String cargo_price)
        {
            this.cargo_price = cargo_price;
        }

        /**
         * Writes the forty-two parcelled fields in exactly the sequence the Parcel constructor
         * reads them. flags is ignored, so the output is the same whatever flags the caller
         * passes. Primitive fields always write their current value, 0 when never set, and a null
         * String is written as a null marker rather than failing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(is_excep_handle);
            dest.writeLong(confirm_receive_time);
            dest.writeDouble(pick_to_confirm);
            dest.writeString(order_remark);
            dest.writeString(receiver_address);
            dest.writeString(sender_name);
            dest.writeDouble(receive_latitude);
            dest.writeString(order_id);
            dest.writeString(handling);
            dest.writeString(sender_address);
            dest.writeString(receiver_phone);
            dest.writeInt(initiator_type);
            dest.writeDouble(confirm_longitude);
            dest.writeLong(pick_up_time);
            dest.writeString(cancel_type);
            dest.writeLong(arrival_time);
            dest.writeInt(delivery_status);
            dest.writeString(origin_id);
            dest.writeString(order_time);
            dest.writeString(abnormal_type);
            dest.writeDouble(receive_to_pick);
            dest.writeString(order_from);
            dest.writeString(receiver_tel);
            dest.writeInt(is_complaint);
            dest.writeDouble(confirm_latitude);
            dest.writeString(shop_id);
            dest.writeDouble(pick_up_longitude);
            dest.writeString(cargo_type);
            dest.writeLong(receive_time);
            dest.writeString(order_status);
            dest.writeDouble(receive_longitude);
            dest.writeString(receiver_name);
            dest.writeString(sender_phone);
            dest.writeDouble(pick_up_latitude);
            dest.writeString(delivery_pay);
            dest.writeString(order_infm);
            dest.writeString(cargo_price);
            // Writes weather, then the codes as city, province, country, the same order the
            // constructor reads them in after cargo_price.
            dest.writeString(weather);
            dest.writeInt(sender_city_code);
            dest.writeInt(sender_province_code);
            dest.writeInt(sender_country_code);
            // Written last to match the final read of is_timely in the constructor.
            dest.writeString(is_timely);
        }

        /**
         * Returns 0 because no field is a file descriptor; the CONTENTS_FILE_DESCRIPTOR bit would
         * be needed only if the parcel carried one.
         */
        @Override
        public int describeContents()
        {
            return 0;
        }
    }
}
