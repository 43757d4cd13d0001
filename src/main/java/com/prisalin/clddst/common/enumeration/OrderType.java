/*
 * Six order states with codes "0" to "5" and distinct descriptions, so a code maps to exactly one
 * description and back. Each lookup walks values() in declaration order. getTypeByCode and
 * getTypeByDes fall back to NotRobOrder, while getDes(String) falls back to an empty string.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.common.utils.YDPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单类型
 *
 */
public enum OrderType {
	NotRobOrder("0", "待抢单"),
	NotReceiverOrder("1", "待取单"),
	NotArriveOrder("2", "待送达"),
	FinishedOrder("3", "已完成"),
	AbnormalOrder("4", "异常单"),
	CancelOrder("5", "取消单");
	
	private String mCode = "";
	private String mDes = "";
	
	private OrderType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}
	
	public String getCode() {
		return mCode;
	}
	
	public String getDes() {
		return mDes;
	}
	
	public static OrderType getTypeByCode(String code) {
		for (OrderType type : OrderType.values()) {
			if (YDPStringUtils.equals(type.getCode(), code)) {
				return type;
			}
		}
		// An unmatched code, for example "9", lands here and is indistinguishable from a genuine
		// "0".
		return OrderType.NotRobOrder;
	}
	
	public static OrderType getTypeByDes(String des) {
		for (OrderType type : OrderType.values()) {
			if (YDPStringUtils.equals(type.getDes(), des)) {
				return type;
			}
		}
		return OrderType.NotRobOrder;
	}
	
	public static String getDes(String code) {
		for (OrderType type : OrderType.values()) {
			if (YDPStringUtils.equals(type.getCode(), code)) {
				return type.getDes();
			}
		}
		return "";
	}
	
	public static List<String> getDesList() {
		List<String> list = new ArrayList<String>();
		for (OrderType type : OrderType.values()) {
			list.add(type.getDes());
		}
		return list;
	}
}
