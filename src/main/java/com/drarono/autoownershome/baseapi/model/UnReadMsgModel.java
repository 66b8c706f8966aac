/*
 * Holds six independent unread counts, one per message kind; the class computes no total, so a
 * caller wanting the sum must add the six getters itself.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 各类未读消息数
 */
public class UnReadMsgModel {

    /**
     * Each count is an int that defaults to 0, and the setters apply no lower bound, so a negative
     * value is stored as given.
     */
    private int ask;
    private int forum;
    private int post_reply;
    private int secretary;
    private int system_msg;
    private int up;

    public int getAsk() {
        return ask;
    }

    public void setAsk(int ask) {
        this.ask = ask;
    }

    public int getForum() {
        return forum;
    }

    public void setForum(int forum) {
        this.forum = forum;
    }

    public int getPost_reply() {
        return post_reply;
    }

    public void setPost_reply(int post_reply) {
        this.post_reply = post_reply;
    }

    public int getSecretary() {
        return secretary;
    }

    public void setSecretary(int secretary) {
        this.secretary = secretary;
    }

    public int getSystem_msg() {
        return system_msg;
    }

    public void setSystem_msg(int system_msg) {
        this.system_msg = system_msg;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }
}
