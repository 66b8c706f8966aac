package com.drarono.autoownershome.model;

/**
 * 订单信息
 */
public class OrederInfo {

}
