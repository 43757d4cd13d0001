/*
 * Request body carrying a delivery-man id and a params String, given to YDPBaseRequest as its type
 * argument. Both start null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

//收件地址搜索
public class YDPSearchCollectpointsReq extends YDPBaseRequest<YDPSearchCollectpointsReq.Request> {

  public static class Request{
    private String deliveryManId;
    public String getDeliveryManId() {
      return deliveryManId;
    }
    public String getParams() {
      return params;
    }
    public void setParams(String params) {
      this.params = params;
    }
    public void setDeliveryManId(String deliveryManId) {
      this.deliveryManId = deliveryManId;
    }
    /**
     * params is declared after the accessors that use it and is passed through exactly as set.
     */
    private String params;
  }
  
}
