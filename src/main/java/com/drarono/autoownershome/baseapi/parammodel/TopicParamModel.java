/*
 * Carries the text of a topic to publish and a city, both Strings that the setters store
 * unchanged, including null or empty.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 发表话题参数模型
 */
public class TopicParamModel extends BaseParamModel {

    private String topic;
    private String city;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
