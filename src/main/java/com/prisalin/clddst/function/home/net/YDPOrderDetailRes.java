/*
 * Carries an order-detail reply. The payload is the nested Response record, placed inside
 * YDPBaseResponse, which is in turn the type argument of YDPPubResponse. Response is a plain bag
 * of fields. It is filled either through setters or rebuilt from a Parcel, and its getters only
 * return what was stored, with nothing computed or checked. To move it between components,
 * writeToParcel writes it out and CREATOR reads it back through the Parcel constructor. Both walk
 * the fields in one fixed sequence that differs from declaration order.
 */
package com.prisalin.clddst.function.home.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The outer class declares no members of its own. It only fixes the generic payload to Response
 * wrapped in YDPBaseResponse.
 */
public class YDPOrderDetailRes extends
		YDPPubResponse<YDPBaseResponse<YDPOrderDetailRes.Response>> {
	/**
	 * Order detail held as one flat record. It implements Parcelable so it can be passed between
	 * Android components; every field goes through the Parcel.
	 */
	public static class Response implements Parcelable {
		/**
		 * This flag is an int, while is_timely and is_overtime are Strings, so each kind needs its
		 * own comparison.
		 */
		private int is_excep_handle;
		/**
		 * Held as a long, while order_time below is a String, so the two cannot be compared
		 * without converting one of them.
		 */
		private long confirm_receive_time; // 确认接货时间
		/**
		 * pick_to_confirm, receive_to_pick and every latitude and longitude are doubles, parcelled
		 * with writeDouble and readDouble. No rounding or range check is applied here.
		 */
		private double pick_to_confirm;
		private String order_remark;
		private String receiver_address;
		private String sender_name;
		/**
		 * Coordinates come as separate latitude and longitude fields for receive, confirm and pick
		 * up. Each is set and read on its own, so nothing keeps a pair consistent.
		 */
		private double receive_latitude;
		private String order_id;
		private String handling;
		private String sender_address;
		private String receiver_phone;
		private int initiator_type;
		private double confirm_longitude;
		private long pick_up_time; // 取件时间
		private String cancel_type;
		private long arrival_time;
		/**
		 * Although declared here, order_type is parcelled after leftTime. The parcel sequence, not
		 * declaration order, is what the reader and writer must share.
		 */
		private int order_type;
		private int delivery_status;
		private String origin_id;
		/**
		 * order_time is a String, unlike the long time fields such as arrival_time and
		 * receive_time.
		 */
		private String order_time;
		private String abnormal_type;
		private double receive_to_pick;
		private String order_from;
		private String receiver_tel;
		/**
		 * is_complaint is an int and is parcelled with writeInt, next to the receiver_tel String
		 * and before the confirm_latitude double.
		 */
		private int is_complaint;
		private double confirm_latitude;
		private String shop_id;
		private double pick_up_longitude;
		private String cargo_type;
		private long receive_time;
		/**
		 * order_status is a String, while delivery_status and order_pay_status are ints.
		 */
		private String order_status;
		private double receive_longitude;
		private String receiver_name;
		private String sender_phone;
		private double pick_up_latitude;
		/**
		 * Money values are Strings: delivery_pay, cargo_price, basics, overhang, fastigium,
		 * platform_subsidy, discount and totalPrices. Any arithmetic needs the caller to parse
		 * them first.
		 */
		private String delivery_pay;
		private String order_infm;
		private String cargo_price;
		/**
		 * weather, sender_city_code, sender_province_code and sender_country_code have no getter
		 * or setter in this class. Only the Parcel constructor and writeToParcel touch them.
		 */
		private String weather;
		/**
		 * sender_city_code is a String, parcelled with writeString. The province and country codes
		 * beside it are ints, parcelled with writeInt.
		 */
		private String sender_city_code;
		private int sender_province_code;
		private int sender_country_code;
		private String is_timely;
		/**
		 * leftTime is camel case among snake-case fields, and its accessors are getLeftTime and
		 * setLeftTime.
		 */
		private String leftTime;
		private String sender_city;
		private String receiver_city;
		private String id_card;
		private int order_pay_status;
		private String sender_province;
		private String sender_county;
		private String receiver_province;
		private String receiver_county;
		private String contacts_name;
		private String cargo_weight;
		private String is_overtime;
		private String basics;//基本费
		private String overhang;//超重费
		private String fastigium;//高峰期费
		private String platform_subsidy;//平台补贴
		private String estimated_arrive_time;//预计送达时间
		private String discount;//优惠
		/**
		 * totalPrices is stored as given. Nothing in this class derives it from the fee fields or
		 * from discount.
		 */
		private String totalPrices;//总金额
		public String getDiscount() {
			return discount;
		}
		/**
		 * Stored verbatim with no format check, so null, empty or non-numeric text is kept as
		 * passed.
		 */
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		public String getTotalPrices() {
			return totalPrices;
		}
		public void setTotalPrices(String totalPrices) {
			this.totalPrices = totalPrices;
		}
		/**
		 * This getter is named in camel case although the field is order_type.
		 */
		public int getOrderType() {
			// Returns 0 when order_type was never set or parcelled.
			return order_type;
		}
		public void setOrderType(int order_type) {
			this.order_type = order_type;
		}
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
		public String getLeftTime() {
			return leftTime;
		}
		public void setLeftTime(String leftTime) {
			this.leftTime = leftTime;
		}
		
		/**
		 * Leaves every int, long and double at 0 and every String at null until a setter is
		 * called.
		 */
		public Response (){}

		/**
		 * The Parcel carries no field names, so each read takes whatever bytes come next. Suppose
		 * writeToParcel wrote order_type before leftTime while this constructor still read
		 * leftTime first: readString would consume the int's slot, and every later field would be
		 * misread.
		 */
		public Response(Parcel source) {
			// This must be the first read because is_excep_handle is the first value written.
			this.is_excep_handle = source.readInt();
			// Read as a long to match writeLong. Reading it with readInt would take 4 of its 8
			// bytes and shift every later read.
			this.confirm_receive_time = source.readLong();
			this.pick_to_confirm = source.readDouble();
			this.order_remark = source.readString();
			this.receiver_address = source.readString();
			this.sender_name = source.readString();
			this.receive_latitude = source.readDouble();
			this.order_id = source.readString();
			this.handling = source.readString();
			this.sender_address = source.readString();
			this.receiver_phone = source.readString();
			this.initiator_type = source.readInt();
			this.confirm_longitude = source.readDouble();
			this.pick_up_time = source.readLong();
			this.cancel_type = source.readString();
			this.arrival_time = source.readLong();
			this.delivery_status = source.readInt();
			this.origin_id = source.readString();
			this.order_time = source.readString();
			this.abnormal_type = source.readString();
			this.receive_to_pick = source.readDouble();
			this.order_from = source.readString();
			this.receiver_tel = source.readString();
			this.is_complaint = source.readInt();
			this.confirm_latitude = source.readDouble();
			this.shop_id = source.readString();
			this.pick_up_longitude = source.readDouble();
			this.cargo_type = source.readString();
			this.receive_time = source.readLong();
			this.order_status = source.readString();
			this.receive_longitude = source.readDouble();
			this.receiver_name = source.readString();
			this.sender_phone = source.readString();
			this.pick_up_latitude = source.readDouble();
			this.delivery_pay = source.readString();
			this.order_infm = source.readString();
			this.cargo_price = source.readString();
			this.weather = source.readString();
			this.sender_city_code = source.readString();
			// sender_province_code and sender_country_code are read as two consecutive ints, right
			// after the sender_city_code String.
			this.sender_province_code = source.readInt();
			this.sender_country_code = source.readInt();
			this.is_timely = source.readString();
			this.leftTime = source.readString();
			// order_type is read here, after leftTime, mirroring where writeToParcel writes it.
			this.order_type = source.readInt();
			this.sender_city = source.readString();
			this.receiver_city = source.readString();
			this.id_card = source.readString();
			this.order_pay_status = source.readInt();
			this.sender_province = source.readString();
			this.sender_county = source.readString();
			this.receiver_province = source.readString();
			this.receiver_county = source.readString();
			this.contacts_name = source.readString();
			this.cargo_weight = source.readString();
			this.is_overtime = source.readString();
			this.basics = source.readString();
			this.overhang = source.readString();
			this.fastigium = source.readString();
			this.platform_subsidy = source.readString();
			this.estimated_arrive_time = source.readString();
			this.discount = source.readString();
			// totalPrices is the final value. A new field has to be appended here and at the end
			// of writeToParcel together.
			this.totalPrices = source.readString();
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
		 * Returns 0 because no field holds a file descriptor, so the parcel needs no descriptor
		 * handling.
		 */
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes every field in the same order the Parcel constructor reads them.
		 */
		public void writeToParcel(Parcel dest, int flags) {
			// The flags argument is not consulted and every write is unconditional. A null String
			// is written as a null marker, which readString turns back into null.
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
			// weather has no accessor, yet it is still written here and read back at the matching
			// point in the constructor.
			dest.writeString(weather);
			dest.writeString(sender_city_code);
			dest.writeInt(sender_province_code);
			dest.writeInt(sender_country_code);
			dest.writeString(is_timely);
			dest.writeString(leftTime);
			// This write must stay between leftTime and sender_city to match the constructor's
			// reads.
			dest.writeInt(order_type);
			dest.writeString(sender_city);
			dest.writeString(receiver_city);
			dest.writeString(id_card);
			dest.writeInt(order_pay_status);
			dest.writeString(sender_province);
			dest.writeString(sender_county);
			dest.writeString(receiver_province);
			dest.writeString(receiver_county);
			dest.writeString(contacts_name);
			dest.writeString(cargo_weight);
			dest.writeString(is_overtime);
			dest.writeString(basics);
			dest.writeString(overhang);
			dest.writeString(fastigium);
			dest.writeString(platform_subsidy);
			dest.writeString(estimated_arrive_time);
			dest.writeString(discount);
			// This is the last write and must stay last unless the constructor changes the same
			// way.
			dest.writeString(totalPrices);
		}

		/**
		 * Android finds this public static final field by the name CREATOR to rebuild Response
		 * from a Parcel. Renaming or removing it stops unparcelling.
		 */
		public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
			public Response createFromParcel(Parcel source) {
				// Delegates to the Parcel constructor, so the read sequence lives in one place.
				return new Response(source);
			}

			public Response[] newArray(int size) {
				// Returns an array of the requested size with every entry null. The caller fills
				// it.
				return new Response[size];
			}
		};

		public String getSender_city() {
			return sender_city;
		}

		public void setSender_city(String sender_city) {
			this.sender_city = sender_city;
		}

		public String getReceiver_city() {
			return receiver_city;
		}

		public void setReceiver_city(String receiver_city) {
			this.receiver_city = receiver_city;
		}

		public String getId_card() {
			return id_card;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		public int getOrder_pay_status() {
			return order_pay_status;
		}

		public void setOrder_pay_status(int order_pay_status) {
			this.order_pay_status = order_pay_status;
		}

		public String getSender_province() {
			return sender_province;
		}

		public void setSender_province(String sender_province) {
			this.sender_province = sender_province;
		}

		public String getSender_county() {
			return sender_county;
		}

		public void setSender_county(String sender_county) {
			this.sender_county = sender_county;
		}

		public String getReceiver_province() {
			return receiver_province;
		}

		public void setReceiver_province(String receiver_province) {
			this.receiver_province = receiver_province;
		}

		public String getReceiver_county() {
			return receiver_county;
		}

		public void setReceiver_county(String receiver_county) {
			this.receiver_county = receiver_county;
		}

		public String getContacts_name() {
			return contacts_name;
		}

		public void setContacts_name(String contacts_name) {
			this.contacts_name = contacts_name;
		}

		public String getCargo_weight() {
			return cargo_weight;
		}

		public void setCargo_weight(String cargo_weight) {
			this.cargo_weight = cargo_weight;
		}
	}
}
