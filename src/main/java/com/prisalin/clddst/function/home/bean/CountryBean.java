package com.prisalin.clddst.function.home.bean;

/**
 * County entry of the region picker.
 */
public class CountryBean {
}
