/*
 * Four upload states with int codes 0 to 3 and their descriptions. Each lookup scans values() in
 * declaration order. getType falls back to UnUpload, so an unknown code such as 9 reads as not
 * uploaded, while getDes returns an empty string for it.
 */
package com.prisalin.clddst.common.enumeration;

public enum UploadStatus {
	UnUpload(0, "未上传"),
	Uploaded(1, "已上传"),
	Outload(2, "上传超时"),
	Checknotpassed(3, "服务端校验不通过");;
	
	private int mCode;
	private String mDes = "";
	private UploadStatus(int code, String des) {
		this.mCode = code;
		this.mDes = des;
	}
	
	public int getCode() {
		return mCode;
	}
	
	public String getDes() {
		return mDes;
	}
		
	public static UploadStatus getType(int code) {
		for (UploadStatus type : UploadStatus.values()) {
			if (code == type.getCode()) {
				return type;
			}
		}
		return UploadStatus.UnUpload;
	}
	
	public static String getDes(int code) {
		for (UploadStatus type : UploadStatus.values()) {
			if (code == type.getCode()) {
				return type.getDes();
			}
		}
		return "";
	}
	
	
}
