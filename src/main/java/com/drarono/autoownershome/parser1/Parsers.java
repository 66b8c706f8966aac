/*
 * Factory of ParseAble instances that map JSON text straight onto model classes through Gson, with
 * one static method per model type. Each call creates a new GsonParser with its own Gson instance,
 * so the returned parsers share no state. Any Gson failure is printed and rethrown as
 * java.text.ParseException, which gives callers a single checked exception type to handle.
 */
package com.drarono.autoownershome.parser1;

import com.google.gson.Gson;
import com.drarono.autoownershome.model.BitautoNews;
import com.drarono.autoownershome.model.BitautoVideo;
import com.drarono.autoownershome.model.IdentifyingCode;
import com.drarono.autoownershome.model.LimitEntity;
import com.drarono.autoownershome.model.NewWeizhangCity;
import com.drarono.autoownershome.model.NewWeizhangResult;
import com.drarono.autoownershome.model.TrafficeCity;
import com.drarono.autoownershome.model.UserInfo;
import com.drarono.autoownershome.model.WebNews;
import com.drarono.autoownershome.model.WeiZhangCity;

import java.text.ParseException;

public class Parsers {

    public static ParseAble<BitautoNews> getBitautoNews(){
        return new GsonParser<BitautoNews>(BitautoNews.class);
    }

    public static ParseAble<WebNews> getWebNewsEntity(){
        return new GsonParser<WebNews>(WebNews.class);
    }

    public static ParseAble<BitautoVideo> getBitautoVideo(){
        return new GsonParser<BitautoVideo>(BitautoVideo.class);
    }

    public static ParseAble<LimitEntity> getLimitEntity(){
        return new GsonParser<LimitEntity>(LimitEntity.class);
    }

    public static ParseAble<TrafficeCity> getTrafficeCity(){
        return new GsonParser<TrafficeCity>(TrafficeCity.class);
    }

    public static ParseAble<WeiZhangCity> getWeizhangCity(){
        return new GsonParser<WeiZhangCity>(WeiZhangCity.class);
    }

    public static ParseAble<NewWeizhangCity> getNewWeizhangCity(){
        return new GsonParser<NewWeizhangCity>(NewWeizhangCity.class);
    }

    public static ParseAble<UserInfo> getUserInfo(){
        return new GsonParser<UserInfo>(UserInfo.class);
    }

    public static ParseAble<NewWeizhangResult> getWeizhangResult(){
        return new GsonParser<NewWeizhangResult>(NewWeizhangResult.class);
    }

    public static  ParseAble<IdentifyingCode> getIdentifyingCode(){
        return new GsonParser<IdentifyingCode>(IdentifyingCode.class);
    }

    /**
     * Binds one Gson instance to one target class. clazz may be T or a subtype of it, and the
     * object Gson builds has that class.
     */
    private static class GsonParser<T> implements ParseAble<T> {

        Gson gson;
        Class<? extends T> clazz;

        GsonParser(Class<? extends T> beanClass){
            gson = new Gson();
            clazz = beanClass;
        }

        @Override
        public T parse(String s)throws ParseException {
            try{
                // Gson's fromJson returns null for null or empty input instead of throwing.
                return gson.fromJson(s, clazz);
            }catch(Exception e){
                e.printStackTrace();
                // The error offset is always 0, because no position from Gson is carried over.
                throw new ParseException(e.getMessage(), 0);
            }
        }
    }
}
