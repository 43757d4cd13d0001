/*
 * Request body built field by field through setters and passed to YDPBaseRequest as its type
 * argument. It holds originId and orderFrom, deliveryId, the delivery person's id, name and phone,
 * a branch code, longitude and latitude, and an int orderType. Every String starts null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPScanningPickTimelyReq extends YDPBaseRequest<YDPScanningPickTimelyReq.ScanningPickTimelyRequest> {


	public static class ScanningPickTimelyRequest {

		private String originId;
		private String orderFrom;
		private String deliveryId;
		/**
		 * Longitude and latitude are Strings here. The coordinates in YDPOrderDetailRes.Response
		 * are doubles, so values taken from there must be converted before setting.
		 */
		private String longitude;//经度
		private String latitude;//纬度
		private String deliveryManName;//配送员姓名
		private String phone;//手机号
		private String branchCode;//网点编号
		/**
		 * orderType is a primitive int, so an unset value is sent as 0 rather than left absent.
		 */
		private int orderType;
		
		public int getOrderType() {
			return orderType;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		public String getOriginId() {
			return originId;
		}



		public void setOriginId(String originId) {
			this.originId = originId;
		}



		public String getOrderFrom() {
			return orderFrom;
		}



		public void setOrderFrom(String orderFrom) {
			this.orderFrom = orderFrom;
		}



		public String getDeliveryId() {
			return deliveryId;
		}



		public void setDeliveryId(String deliveryId) {
			this.deliveryId = deliveryId;
		}



		/**
		 * Returns the deliveryManId field declared near the end of the class. Instance fields are
		 * visible in methods regardless of where they are declared.
		 */
		public String getDeliveryManId() {
			return deliveryManId;
		}



		public void setDeliveryManId(String deliveryManId) {
			this.deliveryManId = deliveryManId;
		}



		public String getLongitude() {
			return longitude;
		}



		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}



		public String getLatitude() {
			return latitude;
		}



		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}



		public String getDeliveryManName() {
			return deliveryManName;
		}



		public void setDeliveryManName(String deliveryManName) {
			this.deliveryManName = deliveryManName;
		}



		public String getPhone() {
			return phone;
		}



		public void setPhone(String phone) {
			this.phone = phone;
		}



		public String getBranchCode() {
			return branchCode;
		}



		public void setBranchCode(String branchCode) {
			this.branchCode = branchCode;
		}



		/**
		 * Declaring this field after its accessors has no effect; it is an ordinary instance field
		 * that starts null.
		 */
		private String deliveryManId;//配送员id
		

	}
}
