package com.prisalin.clddst.function.home.bean;

/**
 * A branch the courier can deliver on behalf of, as listed on the network chooser.
 */
public class NetworkInfo {

    private String name;
    private String code;
    private String address;
    private String distance;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
