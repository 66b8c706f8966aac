package com.drarono.autoownershome.model;

/**
 * 接口返回的 json 模型的基类
 */
public class JsonStatus {

}
