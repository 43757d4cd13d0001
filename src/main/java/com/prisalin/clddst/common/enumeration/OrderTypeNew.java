/*
 * Order kinds, each pairing a lowercase code with a display description, with conversions between
 * the two and fixed lists for selection. getType matches by description and falls back to Other,
 * getDes(String) matches by code and falls back to an empty string, and getCode matches by
 * description and falls back to an empty string. Empty input is mapped to PuTong by getType and
 * getDes, but not by getCode.
 */
package com.prisalin.clddst.common.enumeration;

import com.prisalin.common.utils.YDPStringUtils;

import java.util.ArrayList;

/** 订单类型 */
public enum OrderTypeNew {
	PuTong("pt", "普通"),
	XianXia("bland", "线下"),
	COD("cod", "COD"),
	XianShi("limit", "限时"),
	BaoZhang("ensure", "保障"),
	NiXiang("reverse", "逆向"),
	OTO("oto", "OTO"),
	o2o("o2o", "o2o"),
	BaoJia("insured", "保价"),
	DaoFu("topay", "到付"),
    Other("other", "其他"),
	CaiNao("cn_oto", "菜鸟O2O"),
	BaoDan("warranty", "保单"),;


    private String mCode = "";

    private String mDes = "";

    OrderTypeNew(String mCode, String mDes) {
		this.mCode = mCode;
		this.mDes = mDes;
	}

	public String getCode() {
		return mCode;
	}

	public String getDes() {
		return mDes;
	}
	
	public static OrderTypeNew getType(String des) {

        // An empty description is treated as PuTong before the scan, so it never falls through to
        // Other.
        if ("".equals(des)) {
            return PuTong;
        }

		for (OrderTypeNew otn : OrderTypeNew.values()) {
			// Only the stored description is trimmed; the incoming text is compared as given, so a
			// value with surrounding spaces ends up as Other.
			if (YDPStringUtils.equals(otn.getDes().toString().trim(), des)) {
				return otn;
			}
		}
		return Other;
	}
	
	public static String getDes(String code) {
		for (OrderTypeNew otn : OrderTypeNew.values()) {
		    // This check sits inside the loop but does not depend on otn, so it fires on the first
		    // pass; "common" is not any entry's code yet still yields PuTong's description.
		    if("".equals(code) || "common".equals(code)){
		        return OrderTypeNew.PuTong.getDes();
            }
			if (YDPStringUtils.equals(otn.getCode(), code)) {
				return otn.getDes();
			}
		}
		return "";
	}

	public static String getCode (String des) {
        for (OrderTypeNew otn : OrderTypeNew.values()) {
            if (YDPStringUtils.equals(otn.getDes(), des)) {
                return otn.getCode();
            }
        }
        return "";
    }
	
	public static ArrayList<String> getDesList() {
		ArrayList<String> list = new ArrayList<String>();
		for (OrderTypeNew otn : OrderTypeNew.values()) {
			list.add(otn.getDes());
		}
		return list;
	}

    /**
     * A hand-picked subset in its own order that leaves out COD, NiXiang and Other; a newly added
     * constant appears here only if it is added by hand.
     */
    public static ArrayList<String> getSiteReceiveDesList() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(OrderTypeNew.PuTong.getDes());
        list.add(OrderTypeNew.o2o.getDes());
        list.add(OrderTypeNew.XianXia.getDes());
        list.add(OrderTypeNew.XianShi.getDes());
        list.add(OrderTypeNew.BaoZhang.getDes());
        list.add(OrderTypeNew.OTO.getDes());
        list.add(OrderTypeNew.BaoJia.getDes());
        list.add(OrderTypeNew.DaoFu.getDes());
        list.add(OrderTypeNew.CaiNao.getDes());
        list.add(OrderTypeNew.BaoDan.getDes());
        return list;
    }

    public static ArrayList<String> getCodeList() {
        ArrayList<String> list = new ArrayList<String>();
        for (OrderTypeNew otn : OrderTypeNew.values()) {
            list.add(otn.getCode());
        }
        return list;
    }

}
