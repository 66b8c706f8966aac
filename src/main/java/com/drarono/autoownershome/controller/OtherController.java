/*
 * Offers a static helper that builds a Map-typed BaseHttpTask, bound to a TaskManager and
 * callback, whose background step returns null, and starts it at once.
 */
package com.drarono.autoownershome.controller;

import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.interfaces.TaskManager;
import com.drarono.autoownershome.utils.net.BaseHttpTask;

import java.util.Map;

public class OtherController {

    private static String TAG = "OtherController";


    public static void getImageUrl(TaskManager task, HttpCallBack<Map> callBack,String path) {
        BaseHttpTask<Map> ta = new BaseHttpTask<Map>(task ,callBack){
            @Override
            protected Map doInBackground(Void... params) {
                return null ;
            }
        };


        ta.execute();
    }
}
