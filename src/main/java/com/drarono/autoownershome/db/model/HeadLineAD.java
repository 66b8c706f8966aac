/*
 * Extends News with an int display-order index and an int pingyou value, each set and read through
 * a plain accessor with no checks.
 */
package com.drarono.autoownershome.db.model;

/**
 * 头条广告
 */
public class HeadLineAD extends News {

    /**
     * 广告展示排序
     */
    private int index;
    /**
     * 是否是平邮
     */
    private int pingyou;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPingyou() {
        return pingyou;
    }

    public void setPingyou(int pingyou) {
        this.pingyou = pingyou;
    }

}
