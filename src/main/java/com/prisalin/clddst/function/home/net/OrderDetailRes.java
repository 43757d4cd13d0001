/*
 * Declares the typed reply for an order-detail call and the record it carries. OrderDetailRes adds
 * no members of its own and only fixes PubResponse's type argument to BaseResponse<Response>, so
 * the payload type of this reply is Response. Response is a flat set of String, int, long and
 * double fields with plain getters and setters, plus a Parcel constructor and writeToParcel that
 * must visit every field in one identical sequence. Android rebuilds a Response from a Parcel
 * through CREATOR, which calls the protected constructor, so those three members have to change
 * together.
 */
package com.prisalin.clddst.function.home.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * Has an empty body, so every field and method comes from PubResponse; the nested generic argument
 * BaseResponse<OrderDetailRes.Response> is the only thing this subclass adds.
 */
public class OrderDetailRes extends PubResponse<BaseResponse<OrderDetailRes.Response>> {

    /**
     * Implements Parcelable so a Response can be written into and rebuilt from an
     * android.os.Parcel. The sequence used there is set by writeToParcel and the Parcel
     * constructor, not by the declaration order below, which mixes fields and accessors freely.
     * Numeric fields are primitives and can never be null, while String fields may be null and
     * come back as null after a parcel round trip, because Parcel.writeString and readString
     * accept and return null.
     */
    public static class Response implements Parcelable{

        /**
         * These six fields are written last by writeToParcel and read last by the Parcel
         * constructor, after is_timely.
         */
        private String is_overtime;
        private String basics;
        private String overhang;
        private String fastigium;
        private String platform_subsidy;
        private String estimated_arrive_time;
        /**
         * Primitive fields that are never set stay 0 or 0.0 and are parcelled like any other
         * value, so after a round trip an unset number cannot be told apart from a real zero.
         */
        private int is_excep_handle;
        /**
         * Time fields typed long (confirm_receive_time, pick_up_time, arrival_time, receive_time)
         * go through writeLong and readLong. order_time and estimated_arrive_time are Strings and
         * go through writeString and readString. Changing a field's type means changing both of
         * its parcel calls to the matching pair.
         */
        private long confirm_receive_time;
        private double pick_to_confirm;
        private String order_remark;
        private String receiver_address;
        private String sender_name;
        /**
         * Coordinates are doubles, each written with writeDouble. In the parcel they are
         * interleaved with unrelated fields rather than grouped: receive_latitude, for example,
         * sits between sender_name and order_id.
         */
        private double receive_latitude;
        private String order_id;
        private String handling;
        private String sender_address;
        private String receiver_phone;
        private int initiator_type;
        private double confirm_longitude;
        private long pick_up_time;
        private String cancel_type;
        private long arrival_time;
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
         * weather has no accessor in this class, so its value moves only through the parcel, where
         * it is written right after cargo_price and before the three region codes.
         */
        private String weather;

        /**
         * These accessors come before the fields they use. Java lets a method refer to a field
         * declared later in the class body, so this placement has no effect on behaviour.
         */
        public int getSender_city_code() {
            return sender_city_code;
        }

        public void setSender_city_code(int sender_city_code) {
            this.sender_city_code = sender_city_code;
        }

        public int getSender_province_code() {
            return sender_province_code;
        }

        public void setSender_province_code(int sender_province_code) {
            this.sender_province_code = sender_province_code;
        }

        public int getSender_country_code() {
            return sender_country_code;
        }

        public void setSender_country_code(int sender_country_code) {
            this.sender_country_code = sender_country_code;
        }

        /**
         * The three region codes are ints written back to back with writeInt, between weather and
         * is_timely. Reading one of them with a different width, such as readLong, would consume
         * more bytes than were written and shift every field read after it.
         */
        private int sender_city_code;
        private int sender_province_code;
        private int sender_country_code;

        /**
         * is_timely is followed in the parcel only by the six fields declared first. A field added after them must be written last
         * here and read last in the constructor.
         */
        private String is_timely;

        public String getIs_timely() {
            return is_timely;
        }

        public void setIs_timely(String is_timely) {
            this.is_timely = is_timely;
        }


        public String getIs_overtime() {
            return is_overtime;
        }

        public void setIs_overtime(String is_overtime) {
            this.is_overtime = is_overtime;
        }

        public String getBasics() {
            return basics;
        }

        public void setBasics(String basics) {
            this.basics = basics;
        }

        public String getOverhang() {
            return overhang;
        }

        public void setOverhang(String overhang) {
            this.overhang = overhang;
        }

        public String getFastigium() {
            return fastigium;
        }

        public void setFastigium(String fastigium) {
            this.fastigium = fastigium;
        }

        public String getPlatform_subsidy() {
            return platform_subsidy;
        }

        public void setPlatform_subsidy(String platform_subsidy) {
            this.platform_subsidy = platform_subsidy;
        }

        public String getEstimated_arrive_time() {
            return estimated_arrive_time;
        }

        public void setEstimated_arrive_time(String estimated_arrive_time) {
            this.estimated_arrive_time = estimated_arrive_time;
        }

        public int getIs_excep_handle() {
            return is_excep_handle;
        }

        public void setIs_excep_handle(int is_excep_handle) {
            this.is_excep_handle = is_excep_handle;
        }

        public long getConfirm_receive_time() {
            return confirm_receive_time;
        }

        public void setConfirm_receive_time(long confirm_receive_time) {
            this.confirm_receive_time = confirm_receive_time;
        }

        public double getPick_to_confirm() {
            return pick_to_confirm;
        }

        public void setPick_to_confirm(double pick_to_confirm) {
            this.pick_to_confirm = pick_to_confirm;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public void setOrder_remark(String order_remark) {
            this.order_remark = order_remark;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public double getReceive_latitude() {
            return receive_latitude;
        }

        public void setReceive_latitude(double receive_latitude) {
            this.receive_latitude = receive_latitude;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }

        public String getSender_address() {
            return sender_address;
        }

        public void setSender_address(String sender_address) {
            this.sender_address = sender_address;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public int getInitiator_type() {
            return initiator_type;
        }

        public void setInitiator_type(int initiator_type) {
            this.initiator_type = initiator_type;
        }

        public double getConfirm_longitude() {
            return confirm_longitude;
        }

        public void setConfirm_longitude(double confirm_longitude) {
            this.confirm_longitude = confirm_longitude;
        }

        public long getPick_up_time() {
            return pick_up_time;
        }

        public void setPick_up_time(long pick_up_time) {
            this.pick_up_time = pick_up_time;
        }

        public String getCancel_type() {
            return cancel_type;
        }

        public void setCancel_type(String cancel_type) {
            this.cancel_type = cancel_type;
        }

        public long getArrival_time() {
            return arrival_time;
        }

        public void setArrival_time(long arrival_time) {
            this.arrival_time = arrival_time;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(int delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getOrigin_id() {
            return origin_id;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getAbnormal_type() {
            return abnormal_type;
        }

        public void setAbnormal_type(String abnormal_type) {
            this.abnormal_type = abnormal_type;
        }

        public double getReceive_to_pick() {
            return receive_to_pick;
        }

        public void setReceive_to_pick(double receive_to_pick) {
            this.receive_to_pick = receive_to_pick;
        }

        public String getOrder_from() {
            return order_from;
        }

        public void setOrder_from(String order_from) {
            this.order_from = order_from;
        }

        public String getReceiver_tel() {
            return receiver_tel;
        }

        public void setReceiver_tel(String receiver_tel) {
            this.receiver_tel = receiver_tel;
        }

        public int getIs_complaint() {
            return is_complaint;
        }

        public void setIs_complaint(int is_complaint) {
            this.is_complaint = is_complaint;
        }

        public double getConfirm_latitude() {
            return confirm_latitude;
        }

        public void setConfirm_latitude(double confirm_latitude) {
            this.confirm_latitude = confirm_latitude;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public double getPick_up_longitude() {
            return pick_up_longitude;
        }

        public void setPick_up_longitude(double pick_up_longitude) {
            this.pick_up_longitude = pick_up_longitude;
        }

        public String getCargo_type() {
            return cargo_type;
        }

        public void setCargo_type(String cargo_type) {
            this.cargo_type = cargo_type;
        }

        public long getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(long receive_time) {
            this.receive_time = receive_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public double getReceive_longitude() {
            return receive_longitude;
        }

        public void setReceive_longitude(double receive_longitude) {
            this.receive_longitude = receive_longitude;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getSender_phone() {
            return sender_phone;
        }

        public void setSender_phone(String sender_phone) {
            this.sender_phone = sender_phone;
        }

        public double getPick_up_latitude() {
            return pick_up_latitude;
        }

        public void setPick_up_latitude(double pick_up_latitude) {
            this.pick_up_latitude = pick_up_latitude;
        }

        public String getDelivery_pay() {
            return delivery_pay;
        }

        public void setDelivery_pay(String delivery_pay) {
            this.delivery_pay = delivery_pay;
        }

        public String getOrder_infm() {
            return order_infm;
        }

        public void setOrder_infm(String order_infm) {
            this.order_infm = order_infm;
        }

        public String getCargo_price() {
            return cargo_price;
        }

        public void setCargo_price(String cargo_price) {
            this.cargo_price = cargo_price;
        }




        /**
         * Rebuilds a Response by reading the parcel in exactly the sequence, and with exactly the
         * value kinds, that writeToParcel uses. Parcel keeps a read cursor, so each call consumes
         * the next value. A skipped, extra or reordered read puts wrong data into every field
         * after that point. Because this constructor is declared, Java supplies no default
         * constructor for Response.
         */
        protected Response(Parcel in) {
            // Reading starts at the parcel's current position. The first value is is_excep_handle
            // as an int, matching the first writeInt in writeToParcel.
            is_excep_handle = in.readInt();
            confirm_receive_time = in.readLong();
            pick_to_confirm = in.readDouble();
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
            weather = in.readString();
            sender_city_code = in.readInt();
            sender_province_code = in.readInt();
            sender_country_code = in.readInt();
            is_timely = in.readString();
            is_overtime = in.readString();
            basics = in.readString();
            overhang = in.readString();
            fastigium = in.readString();
            platform_subsidy = in.readString();
            estimated_arrive_time = in.readString();
        }

        /**
         * Returns 0, so the CONTENTS_FILE_DESCRIPTOR bit is not set. That fits this class, since
         * every field is a primitive or a String and none holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in a fixed sequence that the Parcel constructor mirrors one for one.
         * flags is never consulted, so the output is the same whether or not
         * PARCELABLE_WRITE_RETURN_VALUE is passed. Worked case: for a Response with
         * is_excep_handle 1 and order_id null, the int 1 is written first and later
         * writeString(null) is written; on the reading side readInt yields 1 and readString yields
         * null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added here needs its write and its read at the same position in both
            // methods, with matching call pairs such as writeDouble with readDouble and
            // writeString with readString.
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
            dest.writeString(weather);
            dest.writeInt(sender_city_code);
            dest.writeInt(sender_province_code);
            dest.writeInt(sender_country_code);
            dest.writeString(is_timely);
            dest.writeString(is_overtime);
            dest.writeString(basics);
            dest.writeString(overhang);
            dest.writeString(fastigium);
            dest.writeString(platform_subsidy);
            dest.writeString(estimated_arrive_time);
        }

        /**
         * Android looks up a public static field named CREATOR when it unparcels a Response, for
         * example from an Intent extra or a Bundle. Renaming this field or making it non-static
         * stops that lookup from finding it.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                // Delegates to the protected constructor. This anonymous class can reach it
                // because the class is nested inside Response.
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                // Returns an array of the requested length with every element null.
                return new Response[size];
            }
        };
    }

}
