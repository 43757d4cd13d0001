package com.prisalin.clddst.function.home.model;

import com.prisalin.clddst.function.home.bean.WayBillInfo;

/**
 * The batch screen's waybill entry; the same data as WayBillInfo.
 */
public class WaybillItem extends WayBillInfo {
}
