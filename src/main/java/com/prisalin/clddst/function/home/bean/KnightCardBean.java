/*
 * Holds the display data for a knight card as plain strings: two links with their label texts, the
 * contact's name, phone and address, and two order times. Every field starts as null and is only
 * read or replaced through its get/set pair. The class implements Serializable, and every field is
 * a String, so an instance can be written whole with Java serialization.
 */
package com.prisalin.clddst.function.home.bean;

import java.io.Serializable;

/**
 * 骑士卡相关bean
 */

public class KnightCardBean implements Serializable{
    // 骑士卡微信链接
    private String weChatLink;
    // 骑士卡小程序链接
    private String smallRoutimeLink;
    // 骑士卡姓名
    private String cardName;
    // 骑士卡手机号
    private String cardPhone;
    // 骑士卡地址
    private String cardAddress;
    // 骑士卡写单时间
    private String orderWrite;
    // 骑士卡寄件时间
    private String orderTime;
    // 骑士卡微信链接文本
    private String weChatLinkText;
    // 骑士卡小程序链接文本
    private String smallRoutimeLinkText;

    public String getWeChatLink() {
        return weChatLink;
    }

    public void setWeChatLink(String weChatLink) {
        this.weChatLink = weChatLink;
    }

    public String getSmallRoutimeLink() {
        return smallRoutimeLink;
    }

    public void setSmallRoutimeLink(String smallRoutimeLink) {
        this.smallRoutimeLink = smallRoutimeLink;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    /**
     * Returns the stored order-write time string unchanged, not a boolean, and null until
     * setOrderWrite is called.
     */
    public String isOrderWrite() {
        return orderWrite;
    }

    public void setOrderWrite(String orderWrite) {
        this.orderWrite = orderWrite;
    }

    /**
     * Returns the stored order-time string unchanged, not a boolean, and null until setOrderTime
     * is called.
     */
    public String isOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getWeChatLinkText() {
        return weChatLinkText;
    }

    public void setWeChatLinkText(String weChatLinkText) {
        this.weChatLinkText = weChatLinkText;
    }

    public String getSmallRoutimeLinkText() {
        return smallRoutimeLinkText;
    }

    public void setSmallRoutimeLinkText(String smallRoutimeLinkText) {
        this.smallRoutimeLinkText = smallRoutimeLinkText;
    }
}
