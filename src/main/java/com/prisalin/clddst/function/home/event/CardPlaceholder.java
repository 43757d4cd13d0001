/*
 * Empty class with no state, so its instances are told apart only by their type.
 */
package com.prisalin.clddst.function.home.event;

/**
 * @description 首页card占位
 */
public class CardPlaceholder {

    public CardPlaceholder() {
    }
}
