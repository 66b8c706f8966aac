package com.drarono.autoownershome.model;

/**
 * 用户信息
 */
public class UserInfo {

}
