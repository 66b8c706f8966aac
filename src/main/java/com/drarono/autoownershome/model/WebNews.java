package com.drarono.autoownershome.model;

/**
 * 新闻详情
 */
public class WebNews {

}
