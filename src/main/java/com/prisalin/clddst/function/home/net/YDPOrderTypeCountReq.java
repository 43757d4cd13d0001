/*
 * Request body carrying a delivery id and a delivery-man id, given to YDPBaseRequest as its type
 * argument. Both are Strings and start null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPOrderTypeCountReq extends YDPBaseRequest<YDPOrderTypeCountReq.Request> {

  /**
   * Nothing here validates the ids, so null or empty values are sent as stored.
   */
  public static class Request {
    private String deliveryId;
    private String deliveryManId;
    public String getDeliveryId() {
      return deliveryId;
    }
    public void setDeliveryId(String deliveryId) {
      this.deliveryId = deliveryId;
    }
    public String getDeliveryManId() {
      return deliveryManId;
    }
    public void setDeliveryManId(String deliveryManId) {
      this.deliveryManId = deliveryManId;
    }
  }
}
