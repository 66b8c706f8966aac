/*
 * Loads the city list used for traffic-violation lookups, either from a local database or, when
 * the last download is a day or more old, from a remote service. requestLoading reads the last
 * successful download time from PreferenceTool; if it is too old it starts GetCityTask, otherwise
 * it hands the stored provinces straight to the callback. GetCityTask fetches the response off the
 * main thread, then in onPostExecute parses it, converts it with change(), stamps the download
 * time, replaces the stored rows and reports both the city list and the province list. When the
 * network or parsing fails, the callback still receives whatever provinces the database already
 * holds.
 */
package com.drarono.autoownershome.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.drarono.autoownershome.api.ToolsApi;
import com.drarono.autoownershome.dao1.WeizhangCityDao;
import com.drarono.autoownershome.model.NewWeizhangCity;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.model.WeizhangProvince;
import com.drarono.autoownershome.parser1.Parsers;
import com.drarono.autoownershome.tool.AppConstants;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

public class GetViolationcitiesCityController {
    /**
     * Local city store; it is read on the cached path and fully rewritten after each successful
     * download.
     */
    private WeizhangCityDao mDao;
    private Context context;

    public GetViolationcitiesCityController(Context context) {
        mDao = new WeizhangCityDao(context);
        this.context = context;
    }

    public void requestLoading(GetCityCallback callBack, String versionName) {
        long now = System.currentTimeMillis();
        long time = PreferenceTool.get("last_check_update_city", 0L);

        // The stored time is in milliseconds, so 86400000 is 24 × 60 × 60 × 1000. For example, a
        // timestamp saved 25 hours ago gives a larger difference and triggers a download, while
        // one saved 3 hours ago reads the database instead.
        if (now - time >= 86400000L) { // 超过1天，则更新
            new GetCityTask(callBack).execute("http://api.carapp.example/weizhang/index.ashx");
        } else {
            if (time == 0) {
                new GetCityTask(callBack).execute("http://api.carapp.example/weizhang/index.ashx");
            } else {
                // On the cached path there is no network call, and only getLocalEntity is called,
                // never getComplete.
                ArrayList<WeizhangProvince> list = mDao.getProvinceName();
                callBack.getLocalEntity(list);
            }
        }
    }

    /**
     * 异步更新数据
     */
    class GetCityTask extends AsyncTask<String, Void, String> {

        /**
         * Holds the converted city rows from the last successful parse; onPostExecute replaces
         * this list and passes it to both the callback and the database.
         */
        private ArrayList<WeiZhangCity.CityItem> list = new ArrayList<WeiZhangCity.CityItem>();

        private NewWeizhangCity myCity;

        private GetCityCallback callback;

        /**
         * Set on the background thread only when the HTTP request throws IOException; AsyncTask
         * makes it visible to onPostExecute, which calls getFail only in that case.
         */
        private boolean failed;

        public GetCityTask(GetCityCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(String httpResult) {
            // A request that throws makes doInBackground return its initial empty string, so this
            // check also sends network errors to the else branch instead of the parser.
            if (httpResult != null && !httpResult.equals("")) {
                try {
                    myCity = Parsers.getNewWeizhangCity()
                            .parse(httpResult);// 解析Json
                    list = change(myCity);
                    long now = System.currentTimeMillis();
                    // The timestamp is saved before the database is rewritten, so the next call
                    // within a day takes the cached path.
                    PreferenceTool.put("last_check_update_city", now);
                    PreferenceTool.commit();
                    // Old rows are cleared first so the table holds only the newly downloaded
                    // cities, with none left over from earlier downloads.
                    mDao.deleteAll();
                    mDao.insertWeizhang(list);// 写入数据库
                    callback.getComplete(list);
                    // Provinces are read back from the freshly written table rather than built
                    // from the parsed list.
                    ArrayList<WeizhangProvince> provinceList = mDao.getProvinceName();
                    callback.getLocalEntity(provinceList);
                } catch (ParseException e) {
                    ArrayList<WeizhangProvince> provinceList = mDao.getProvinceName();
                    callback.getLocalEntity(provinceList);
                    e.printStackTrace();
                }
            } else {
                // An empty body without an IOException gives no getFail call, only the stored
                // provinces.
                if (failed) {
                    callback.getFail();
                }
                ArrayList<WeizhangProvince> provinceList = mDao.getProvinceName();
                callback.getLocalEntity(provinceList);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The request URL is the fixed base plus the suffix returned by ToolsApi.getCity().
            String url = "http://api.carapp.example/weizhang/index.ashx" + ToolsApi.getCity();
            String httpResult = "";
            try {
                // 获取数据
                httpResult = HttpManager.getRequest(url, null, null,
                        AppConstants.CONNECTION_TIMEOUT,
                        AppConstants.NET_DOWN_TIME);
            } catch (IOException e) {
                // onPostExecute reports the failure and falls back to the stored provinces on the
                // main thread.
                failed = true;
            }
            return httpResult;
        }

    }

    /**
     * Flattens each parsed city and its Params block into one CityItem, keeping input order.
     * Requires Data, Data.list and every item's Params to be non-null.
     */
    private ArrayList<WeiZhangCity.CityItem> change(NewWeizhangCity city) {
        ArrayList<WeiZhangCity.CityItem> list = new ArrayList<WeiZhangCity.CityItem>();
        for (NewWeizhangCity.MyCity item : city.Data.list) {
            WeiZhangCity.CityItem model = new WeiZhangCity.CityItem();
            model.CityID = item.CityID;
            model.CityName = item.CityName;
            model.ParentID = item.ParentID;
            model.ParentName = item.ParentName;
            model.ParentEngName = item.ParentEngName;
            model.EngName = item.EngName;

            model.idnum = item.Params.idnum;
            model.apikey = item.Params.apikey;
            model.ecode = item.Params.ecode;
            model.vcode = item.Params.vcode;
            model.regcertcode = item.Params.regcertcode;
            model.needcap = item.Params.needcap;
            model.owner = item.Params.owner;
            model.pwd = item.Params.pwd;
            model.jinanuname = item.Params.jinanuname;
            model.jinanpwd = item.Params.jinanpwd;
            model.tianjinguname = item.Params.tianjinguname;
            model.tianjingpwd = item.Params.tianjingpwd;
            model.support = item.Params.support;
            model.remaind = item.Params.remaind;

            list.add(model);
        }
        return list;

    }

    /**
     * Result hooks: getComplete receives freshly downloaded cities, getLocalEntity receives the
     * provinces from the database on every path, and getFail is called only after a network error.
     */
    public interface GetCityCallback {
        void getComplete(ArrayList<WeiZhangCity.CityItem> list);

        void getLocalEntity(ArrayList<WeizhangProvince> entityList);

        void getFail();

    }

}
