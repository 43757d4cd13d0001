package com.prisalin.clddst.function.home.bean;

/**
 * Province entry of the region picker.
 */
public class ProvincesBean {
}
