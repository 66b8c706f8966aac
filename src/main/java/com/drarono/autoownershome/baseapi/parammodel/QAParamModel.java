/*
 * Gathers question-and-answer request fields as strings: a question id and its content, a reply
 * type, and the id, user id, user name and content of an answer. Each getter returns exactly what
 * its setter stored, with no parsing or checks. A field that was never set is null.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

public class QAParamModel  extends BaseParamModel{
    private String question_id;
    private String content;
    /**
     * Held as text, not as an enum or a number, so any value the caller passes is kept as is.
     */
    private String reply_type;
    private String answer_user_id;
    private String answer_id;
    private String answer_username;
    private String answer_content;

    public String getQuestion_id() {
        return question_id;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getReply_type() {
        return reply_type;
    }
    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }
    public String getAnswer_user_id() {
        return answer_user_id;
    }
    public void setAnswer_user_id(String answer_user_id) {
        this.answer_user_id = answer_user_id;
    }
    public String getAnswer_id() {
        return answer_id;
    }
    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }
    public String getAnswer_username() {
        return answer_username;
    }
    public void setAnswer_username(String answer_username) {
        this.answer_username = answer_username;
    }
    public String getAnswer_content() {
        return answer_content;
    }
    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }
    
    
}
