/*
 * Four status values, each holding a string code and a display description, with lookups by code
 * or by description that scan values() in declaration order. getTypeByCode and getTypeByDes fall
 * back to NotCheck when nothing matches, so an unknown code such as "7" reads the same as a real
 * "0". getDes(String) instead returns an empty string on no match.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.common.utils.YDPStringUtils;

import java.util.ArrayList;
import java.util.List;

public enum IdCardStatuesType {
	NotCheck("0", "未认证"),
	WaitApply("1", "待审核"),
	Pass("2", "已认证"),
	/**
	 * Rejected shares its description with NotCheck, so getTypeByDes on that text always returns
	 * NotCheck as the first match, and getDesList contains that text twice.
	 */
	Rejected("3", "未认证");
	
	private String mCode = "";
	private String mDes = "";
	
	private IdCardStatuesType(String code, String des) {
		this.mCode = code;
		this.mDes = des;
	}
	
	public String getCode() {
		return mCode;
	}
	
	public String getDes() {
		return mDes;
	}
	
	public static IdCardStatuesType getTypeByCode(String code) {
		for (IdCardStatuesType type : IdCardStatuesType.values()) {
			if (YDPStringUtils.equals(type.getCode(), code)) {
				return type;
			}
		}
		return IdCardStatuesType.NotCheck;
	}
	
	public static IdCardStatuesType getTypeByDes(String des) {
		for (IdCardStatuesType type : IdCardStatuesType.values()) {
			if (YDPStringUtils.equals(type.getDes(), des)) {
				return type;
			}
		}
		return IdCardStatuesType.NotCheck;
	}
	
	public static String getDes(String code) {
		for (IdCardStatuesType type : IdCardStatuesType.values()) {
			if (YDPStringUtils.equals(type.getCode(), code)) {
				return type.getDes();
			}
		}
		return "";
	}
	
	public static List<String> getDesList() {
		List<String> list = new ArrayList<String>();
		for (IdCardStatuesType type : IdCardStatuesType.values()) {
			list.add(type.getDes());
		}
		return list;
	}
}
