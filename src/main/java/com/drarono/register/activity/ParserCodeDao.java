package com.drarono.register.activity;

/**
 * 验证码接口返回json数据封装
 */
public class ParserCodeDao {

}
