/*
 * Wraps two flags, favourite topic and like topic, in a public nested Data object on top of
 * BaseJsonModel; Data is null until assigned, and both flags start false.
 */
package com.drarono.autoownershome.model;

public class SNSCheckFavorLike extends BaseJsonModel {

    public Data Data; 
    public static class Data {
        public boolean IsMyFavorTopic;
        public boolean IsMyLikeTopic;
     }
   
}
