/*
 * Three scan kinds with int codes 10, 14 and 24 and their descriptions. getType returns
 * ReceiveScan for any other code, while getDes returns an empty string.
 */
package com.prisalin.clddst.common.enumeration;

/**
 * 物流扫描
 *
 */
public enum ScanType {
	ReceiveScan(10, "揽件扫描"),
	SignScan(14, "签收扫描"),
	DistributeScan(24, "分发扫描");
	
	private int mCode;
	private String mDes = "";
	private ScanType(int code, String des) {
		this.mCode = code;
		this.mDes = des;
	}
	
	public int getCode() {
		return mCode;
	}
	
	public String getDes() {
		return mDes;
	}
		
	public static ScanType getType(int code) {
		for (ScanType type : ScanType.values()) {
			if (code == type.getCode()) {
				return type;
			}
		}
		// An unmatched code such as 0 falls back to ReceiveScan, so the result cannot show that
		// the code was unknown.
		return ScanType.ReceiveScan;
	}
	
	public static String getDes(int code) {
		for (ScanType type : ScanType.values()) {
			if (code == type.getCode()) {
				return type.getDes();
			}
		}
		return "";
	}
}
