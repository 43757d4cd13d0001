package com.prisalin.clddst.common.config.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the product types that a waybill's "special" field carries, keyed by that code. The
 * label builder prints the name beside the order type.
 */
public class ProductTypeConfig {
    public static final Map<String, String> PRODUCT_TYPE_NAMES = new HashMap<>();
}
