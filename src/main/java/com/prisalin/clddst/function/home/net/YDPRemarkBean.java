package com.prisalin.clddst.function.home.net;

/**
 * The JSON a withdrawal remark carries: a code and, for code -999, the page to open.
 */
public class YDPRemarkBean {

    private String code;
    private String address;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
