package com.drarono.autoownershome.model;

/**
 * 用户收到的消息数
 */
public class UserReceiveMsgCount {

}
