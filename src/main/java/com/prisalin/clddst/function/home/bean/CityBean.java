package com.prisalin.clddst.function.home.bean;

/**
 * City entry of the region picker.
 */
public class CityBean {
}
