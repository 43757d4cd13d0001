/*
 * Four status values keyed by string codes "0" to "3", with description lookups that scan values()
 * in declaration order. getTypeByCode and getTypeByDes return NotJoin when nothing matches, which
 * hides the difference between a missing code and a real "0". getDes(String) returns an empty
 * string for an unknown code.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.common.utils.YDPStringUtils;

import java.util.ArrayList;
import java.util.List;

public enum KnightStatuesType {
	NotJoin("0", "未认证"),
	WaitApply("1", "待审核"),
	Pass("2", "已认证"),
	/**
	 * Rejected and NotJoin have the same description, so getTypeByDes can never return Rejected,
	 * and getDesList repeats that description.
	 */
	Rejected("3", "未认证");
	
	private String mCode = "";
	private String mDes = "";
	
	private KnightStatuesType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}
	
	public String getCode() {
		return mCode;
	}
	
	public String getDes() {
		return mDes;
	}
	
	public static KnightStatuesType getTypeByCode(String code) {
		for (KnightStatuesType type : KnightStatuesType.values()) {
			if (YDPStringUtils.equals(type.getCode(), code)) {
				return type;
			}
		}
		return KnightStatuesType.NotJoin;
	}
	
	public static KnightStatuesType getTypeByDes(String des) {
		for (KnightStatuesType type : KnightStatuesType.values()) {
			if (YDPStringUtils.equals(type.getDes(), des)) {
				return type;
			}
		}
		return KnightStatuesType.NotJoin;
	}
	
	public static String getDes(String code) {
		for (KnightStatuesType type : KnightStatuesType.values()) {
			if (YDPStringUtils.equals(type.getCode(), code)) {
				return type.getDes();
			}
		}
		return "";
	}
	
	public static List<String> getDesList() {
		List<String> list = new ArrayList<String>();
		for (KnightStatuesType type : KnightStatuesType.values()) {
			list.add(type.getDes());
		}
		return list;
	}
}
