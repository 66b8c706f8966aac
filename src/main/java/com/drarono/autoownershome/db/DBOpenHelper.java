/*
 * Creates and migrates the app's single SQLite database, "autoownershome", at schema version 7
 * through the SQLiteOpenHelper callbacks. onCreate runs fixed CREATE TABLE strings for the
 * hand-written tables. It then builds more tables by reflection from the @Table and @Column
 * annotations on CachedModel subclasses. Last, it creates the promotion-rank tables and asks five
 * DAO singletons to create their own tables. onUpgrade switches on the installed version and
 * replays drops, rebuilds and column additions for that version. onDowngrade drops a fixed list of
 * tables and reruns onCreate, so every path that builds a schema goes through the same small
 * helpers that assemble SQL strings.
 */
package com.drarono.autoownershome.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.autoclub.dao.AutoClubDetailsHistroyDao;
import com.drarono.autoownershome.autoclub.dao.AutoClubListDao;
import com.drarono.autoownershome.autoclub.dao.AutoClubListHistroyDao;
import com.drarono.autoownershome.autoclub.dao.MainFocusPicsDao;
import com.drarono.autoownershome.autoclub.dao.MainTopicsDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;
import com.drarono.autoownershome.bbs.model.data.BBsTopicCollectModel;
import com.drarono.autoownershome.bbs.model.data.BBsTopicHistoryModel;
import com.drarono.autoownershome.db.model.BehaviorModel;
import com.drarono.autoownershome.db.model.BrandComent;
import com.drarono.autoownershome.db.model.BrandContentedDetail;
import com.drarono.autoownershome.db.model.BrandEvaluation;
import com.drarono.autoownershome.db.model.BrandPromotion;
import com.drarono.autoownershome.db.model.BrandReputation;
import com.drarono.autoownershome.db.model.CachedModel;
import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.db.model.CarParamData;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.db.model.CarTypeRelatedHistory;
import com.drarono.autoownershome.db.model.CarsummaryHistoryModel;
import com.drarono.autoownershome.db.model.ComCarParamValueModel;
import com.drarono.autoownershome.db.model.CommonQuestModel;
import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.DealerCity;
import com.drarono.autoownershome.db.model.DealerPrice;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.db.model.NewsComment;
import com.drarono.autoownershome.db.model.NewsCommentAgree;
import com.drarono.autoownershome.db.model.NewsDetail;
import com.drarono.autoownershome.db.model.NewsDetailImage;
import com.drarono.autoownershome.db.model.NewsFav;
import com.drarono.autoownershome.db.model.NewsFocus;
import com.drarono.autoownershome.db.model.NewsHistoryItem;
import com.drarono.autoownershome.db.model.NewsVideoHistoryModel;
import com.drarono.autoownershome.db.model.PushModel;
import com.drarono.autoownershome.db.model.QuestMasterModel;
import com.drarono.autoownershome.db.model.QuestSubSeriesModel;
import com.drarono.autoownershome.db.model.QuestionListModel;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.db.model.SearchQuestion;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.db.model.SeriesColor;
import com.drarono.autoownershome.db.model.SeriesHistoryModel;
import com.drarono.autoownershome.db.model.UserQuestModel;
import com.drarono.autoownershome.db.model.VideoCollectModel;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.model.CarColor;
import com.drarono.autoownershome.model.CarParamValue;
import com.drarono.autoownershome.model.CarSize;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.template.db.helper.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.HashSet;

/**
 * Holds no open database itself; SQLiteOpenHelper decides, from the stored version, which of
 * onCreate, onUpgrade or onDowngrade runs when the database is first opened.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Kept in the SQLite user_version; an installed file with a lower value leads to
     * onUpgrade(old, 7), one with a higher value to onDowngrade.
     */
    private static final int VERSION = 7;
    private static final String DB_NAME = "autoownershome";
    private DatabaseHelper.DBBuilder[] mBuilders;
    private Context mContext;
    private String TAG = "DBOpenHelper";

    /**
     * Only records the name and version; the file is opened, and the lifecycle callbacks run, on
     * the first getWritableDatabase or getReadableDatabase call. mBuilders and mContext stay null
     * on this path.
     */
    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        Logger.i(TAG, "DBOpenHelper constructor");
    }

    /**
     * Opens the same file and version as the other constructor and also keeps the builders and
     * context passed in.
     */
    public DBOpenHelper(Context context, DatabaseHelper.DBBuilder... builders) {
        super(context, DB_NAME, null, VERSION);
        mBuilders = builders;
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d(TAG, "onCreate");
        // The hand-written tables use plain "create table", which throws if the table exists; each
        // of them is in dropAllTables, which is what lets onDowngrade rerun this method.
        String UserHistoryCityTableCreateStr = "create table bitauto_user_history_city(_id INTEGER PRIMARY KEY AUTOINCREMENT,CityId TEXT,CityName TEXT,support TEXT,EngName TEXT,ParentID TEXT,ParentName TEXT,ParentEngName TEXT,ecode TEXT,needcap TEXT,jinanuname TEXT,jinanpwd TEXT,vcode TEXT,owner TEXT,idnum TEXT,uname TEXT,tianjinguname TEXT,pwd TEXT,loc TEXT,carnumber TEXT,regcertcode TEXT,date TEXT,apikey TEXT,updateTime TEXT,remaind TEXT,tianjingpwd TEXT)";
        db.execSQL(UserHistoryCityTableCreateStr);

        String weizhangResultDateTableCreateStr = "create table weizhang_result_date(_id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,address TEXT,updateTime TEXT,carNumber TEXT)";
        db.execSQL(weizhangResultDateTableCreateStr);

        String applyTableCreateStr = "create table apply_number(id integer primary key ,apply_name varchar,apply_code varchar,apply_flag varchar,apply_city varchar,apply_del varchar)";//申请过
        db.execSQL(applyTableCreateStr);
        // Unlike its neighbours this uses "if not exists", so it does not fail when rerun even
        // though dropAllTables never drops apply_number_city.
        db.execSQL("create table if not exists apply_number_city(_id INTEGER PRIMARY KEY AUTOINCREMENT,code_length TEXT,name TEXT,code TEXT,order_time TEXT,updateTime TEXT)");//摇号城市

        String bitautoWeizhangLimitsCreateStr = "create table bitauto_limits(_id INTEGER PRIMARY KEY AUTOINCREMENT,cityId INT,cityName TEXT,updateTime TEXT,limitdate TEXT,status TEXT,limitNo TEXT)";//限行
        db.execSQL(bitautoWeizhangLimitsCreateStr);

        String userCarinfoTableCreateStr = "create table user_carinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,mCarLoc TEXT,mCarNumber TEXT,mCarType TEXT,mCarId TEXT,mCarName TEXT,serialName TEXT,mCarInsuranceTel TEXT,mCarInsuranceTxt TEXT,mCarTraff TEXT,mCarTraffEng TEXT,mExpense TEXT,ecode TEXT,needcap TEXT,jinanuname TEXT,jinanpwd TEXT,vcode TEXT,owner TEXT,idnum TEXT,uname TEXT,pwd TEXT,tianjinguname TEXT,tianjingpwd TEXT,mUserCarType TEXT,u_date TEXT,remind TEXT,syncflag INTEGER,mSerialId TEXT,mMasterId TEXT,regcertcode TEXT,updateTime TEXT,mWeizhangCount TEXT)";
        db.execSQL(userCarinfoTableCreateStr);

        String userCarinfoExpenseCreateStr = "create table user_carinfo_expense(_id INTEGER PRIMARY KEY AUTOINCREMENT,car_number TEXT,date TEXT,baoyang TEXT,maintain TEXT,insurance TEXT,park TEXT,carwash TEXT,weizhang TEXT,oil TEXT,other TEXT,type TEXT,year TEXT,month TEXT,remarks TEXT,u_date TEXT,syncflag INTEGER,updateTime TEXT,user_id TEXT)";
        db.execSQL(userCarinfoExpenseCreateStr);

        String newsTableSql = "create table bitautoNews(_id INTEGER PRIMARY KEY AUTOINCREMENT,author TEXT,categoryId TEXT,categoryname TEXT,content TEXT,createtime TEXT,CreativeType TEXT,facetitle TEXT,filepath TEXT,firstPicUrl TEXT,modifytime TEXT,newsid TEXT,PageCount TEXT,picAlbum TEXT,PicCover TEXT,picture TEXT,publishtime TEXT,relatedBigBrand TEXT,relatedBrand TEXT,relatedcityid TEXT,relatedcityname TEXT,relatedMainBrand TEXT,SeoKeyWord TEXT,sourceName TEXT,sourceUrl TEXT,summary TEXT,title TEXT)";
        db.execSQL(newsTableSql);

        String videoTableSql = "create table bitauto_videos(_id INTEGER PRIMARY KEY AUTOINCREMENT,CreatedOn TEXT,Duration TEXT,ImageLink TEXT,Mp4Link TEXT,PublishTime TEXT,RelativeVideoId TEXT,Row TEXT,SwfLink TEXT,Title TEXT,TotalVisit TEXT,VideoId TEXT,VideoUnique TEXT)";
        db.execSQL(videoTableSql);

        String weizhangDealLocationTableCreateStr = "create table bitauto_weizhang_city_new(_id INTEGER PRIMARY KEY AUTOINCREMENT,CityId TEXT,CityName TEXT,support TEXT,EngName TEXT,ParentEngName TEXT,ParentID TEXT,ParentName TEXT,ecode TEXT,needcap TEXT,jinanuname TEXT,jinanpwd TEXT,vcode TEXT,owner TEXT,idnum TEXT,uname TEXT,pwd TEXT,regcertcode TEXT,tianjinguname TEXT,tianjingpwd TEXT,remaind TEXT,updateTime TEXT,apikey TEXT)";
        db.execSQL(weizhangDealLocationTableCreateStr);

        String weizhangResultTableCreateStr = "create table weizhang_result(_id INTEGER PRIMARY KEY AUTOINCREMENT,handled INT,time TEXT,point TEXT,agency TEXT,address TEXT,violation_type TEXT,fine TEXT)";
        db.execSQL(weizhangResultTableCreateStr);

        String weizhangResultNewTableCreateStr = "create table weizhang_result_new(_id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,detail TEXT,address TEXT,traffic TEXT,point TEXT,carNumber TEXT,updateTime TEXT,money TEXT)";
        db.execSQL(weizhangResultNewTableCreateStr);

        String housekeeperNoticeTableCreateStr = "create table housekeeper_notice(_id INTEGER PRIMARY KEY AUTOINCREMENT,carNumber TEXT,trafficCity TEXT,annualAuditDate TEXT,renewalOfiInsurance TEXT,isWeizhangNotice TEXT,isLimitNotice TEXT)";
        db.execSQL(housekeeperNoticeTableCreateStr);

        // Each call turns one annotated model class into a "create table if not exists" statement;
        // a class without @Table silently creates nothing.
        createTable(db, DealerPrice.class);
        createTable(db, Dealer.class);
        createTable(db, Image.class);
        createTable(db, SeriesColor.class);
        createTable(db, BrandContentedDetail.class);
        createTable(db, NewsDetail.class);
        createTable(db, NewsDetailImage.class);
        createTable(db, Master.class);
        createTable(db, CarParam.class);
        createTable(db, BrandComent.class);
        createTable(db, Serial.class);
        createTable(db, CarSummary.class);
        createTable(db, BrandPromotion.class);
        createTable(db, BrandReputation.class);
        createTable(db, News.class);
        createTable(db, BBSUnit.class);
        createTable(db, BBSForum.class);
        createTable(db, CarParamValue.class);
        createTable(db, CarSize.class);
        createTable(db, CarColor.class);
        createTable(db, DealerCity.class);
        createTable(db, CarParamData.class);
        createTable(db, ComCarParamValueModel.class);
        createTable(db, NewsFocus.class);
        createTable(db, NewsHistoryItem.class);
        createTable(db, BBsHotFroumodel.class);
        createTable(db, BBsCollectModel.class);
        createTable(db, BBsHistoryModel.class);
        createTable(db, BBsTopicHistoryModel.class);
        createTable(db, BBsTopicCollectModel.class);
        createTable(db, SeriesHistoryModel.class);
        createTable(db, SeriesCollectModel.class);
        createTable(db, CarsummaryHistoryModel.class);
        createTable(db, CarTypeRelatedHistory.class);
        createTable(db, BrandEvaluation.class);
        createTable(db, NewsComment.class);
        createTable(db, VideoModel.class);
        createTable(db, Recycle.class);
        createTable(db, NewsFav.class);
        createTable(db, NewsCommentAgree.class);
        createTable(db, BBsForumOwnerModel.class);
        createTable(db, NewsVideoHistoryModel.class);
        createTable(db, QuestionListModel.class);
        createTable(db, QuestSubSeriesModel.class);
        createTable(db, QuestMasterModel.class);
        createTable(db, PushModel.class);
        createTable(db, VideoCollectModel.class);
        createTable(db, BehaviorModel.class);
        createTable(db, CommonQuestModel.class);
        createTable(db, UserQuestModel.class);
        createTable(db, SearchQuestion.class);

        //团购相关
        createTABLE_PROMOTIONRANK_CAR(db);
        // These three tables have no _id column and use "if not exists", so an existing copy is
        // kept as it is.
        createTABLE_PROMOTIONRANK_DETAIL(db);
        createTABLE_PROMOTIONRANK(db);

        // dropAllTables does not drop these five tables, so on a downgrade these create calls run
        // while the tables may still exist.
        MainFocusPicsDao.getInstance().CreateMainFocusPicsTable(db); //焦点图
        MainTopicsDao.getInstance().CreateMainTopicsTable(db);  //精彩话题
        AutoClubListHistroyDao.getInstance().CreateAutoClubListHistroyTable(db); //圈子列表
        AutoClubDetailsHistroyDao.getInstance().CreateAutoClubDetailsTable(db);  //圈子详情
        AutoClubListDao.getInstance().CreateAutoClubListTable(db);  //圈子列表缓存
    }

    /**
     * Every drop is "drop table if exists", so names that are absent from an older schema cause no
     * error. A name listed twice, such as quest_sub_series, is harmless because the second drop
     * finds nothing.
     */
    private void dropAllTables(SQLiteDatabase db) {
        dropTable(db, "price");
        dropTable(db, "dealer");
        dropTable(db, "image");
        dropTable(db, "seriesColor");
        dropTable(db, "evatable");
        dropTable(db, "news_detail");
        dropTable(db, "image_list");
        dropTable(db, "brand");
        dropTable(db, "carParameter2");
        dropTable(db, "brand_comment");
        dropTable(db, "Serial");
        dropTable(db, "brandType");
        dropTable(db, "promotion");
        dropTable(db, "brand_reputation");
        dropTable(db, "news");
        dropTable(db, "bbs_area");
        dropTable(db, "bbs_forum");
        dropTable(db, "car_detail");
        dropTable(db, "carSize");
        dropTable(db, "carColor");
        dropTable(db, "dealer_city");
        dropTable(db, "carParameter3");
        dropTable(db, "comp_carparam");
        dropTable(db, "news_focus");
        dropTable(db, "news_history");
        dropTable(db, "bbs_hot_forum");
        dropTable(db, "bbs_collect");
        dropTable(db, "bbs_history");
        dropTable(db, "bbs_topic_history");
        dropTable(db, "bbs_forum_collect");
        dropTable(db, "series_history");
        dropTable(db, "series_collect");
        dropTable(db, "brandtype_history");
        dropTable(db, "car_type_related_history");
        dropTable(db, "brand_evaluation");
        dropTable(db, "news_comment");
        dropTable(db, "band_video");
        dropTable(db, "recycle");
        dropTable(db, "newsfav");
        dropTable(db, "newsCommentAgree");
        dropTable(db, "bbs_forum_owner");
        dropTable(db, "news_video_history");
        dropTable(db, "question_list");
        dropTable(db, "quest_master");
        dropTable(db, "quest_sub_series");
        dropTable(db, "push_message");
        dropTable(db, "video_collect");
        dropTable(db, "user_behavior");

        // This second group covers the hand-written tables from onCreate, whose plain "create
        // table" would otherwise fail on the rerun.
        dropTable(db, "bitautoNews");
        dropTable(db, "bitauto_videos");
        dropTable(db, "bitauto_weizhang_city_new");
        dropTable(db, "weizhang_result");
        dropTable(db, "user_carinfo");
        dropTable(db, "weizhang_result_new");
        dropTable(db, "user_carinfo_expense");
        dropTable(db, "housekeeper_notice");
        dropTable(db, "quest_sub_series");
        dropTable(db, "bitauto_limits");
        dropTable(db, "bitauto_user_history_city");
        dropTable(db, "weizhang_result_date");
        dropTable(db, "searchquestion");
        // The promotion-rank and apply tables are dropped through their own helpers, which build
        // the same "drop table if exists" statement as dropTable.
        deleteTABLE_PROMOTIONRANK(db);
        deleteTABLE_PROMOTIONRANK_CAR(db);
        deleteTABLE_PROMOTIONRANK_DETAIL(db);
        deleteTABLE_PROMOTIONRANK_SERIAL_CITY(db);
        deleteTABLE_APPLYTABLE(db);
    }

    private void deleteTABLE_APPLYTABLE(SQLiteDatabase db) {
        String updateSQL = "drop table if exists " + "apply_number";
        db.execSQL(updateSQL);
    }

    private void deleteTABLE_PROMOTIONRANK(SQLiteDatabase db) {
        String updateSQL = "drop table if exists " + "promotion_rank";
        db.execSQL(updateSQL);
    }

    private void deleteTABLE_PROMOTIONRANK_DETAIL(SQLiteDatabase db) {
        String updateSQL = "drop table if exists " + "promotionrank_detail";
        db.execSQL(updateSQL);
    }

    private void deleteTABLE_PROMOTIONRANK_CAR(SQLiteDatabase db) {
        String updateSQL = "drop table if exists " + "promotionrank_car";
        db.execSQL(updateSQL);
    }

    private void deleteTABLE_PROMOTIONRANK_SERIAL_CITY(SQLiteDatabase db) {
        String updateSQL = "drop table if exists " + "promotionrank_serial_city";
        db.execSQL(updateSQL);
    }

    private void deleteDealerDetail(SQLiteDatabase db) {
        int count = db.delete("promotion", "NewsType != ?", new String[]{"0"});
        Log.v("count", count + "");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AutoClubDetailsModel m = new AutoClubDetailsModel();
        AutoClubListModel clubListModel = new AutoClubListModel();
        // Only oldVersion is examined and newVersion is ignored. Cases do not fall through: each
        // one repeats all the steps of the case after it, so a step meant for every older version
        // has to appear in each case. For example, upgrading from 3 adds HasFavor, rebuilds the
        // seven bbs, brand and recycle tables, and then adds the five list and recycle columns.
        switch (oldVersion) {
            case 1:
                // A drop followed by the DAO's create discards every cached row in that table, so
                // upgrading from 1 or 2 starts the focus pictures and club history empty.
                dropTable(db, "table_mainfocuspics");
                MainFocusPicsDao.getInstance().CreateMainFocusPicsTable(db);  //焦点图
                dropTable(db, "table_autoclubdetails");
                AutoClubDetailsHistroyDao.getInstance().CreateAutoClubDetailsTable(db);           //详情
                dropTable(db, "table_autoclublist");
                dropTable(db, "table_autoclubhistroylist");
                AutoClubListHistroyDao.getInstance().CreateAutoClubListHistroyTable(db);

                // Only version 1 gets the mMasterId column and then loses all user_carinfo rows.
                // Unlike addColumn, clearTable has no try/catch, so a failure here propagates out
                // of onUpgrade.
                addColumn(db, "user_carinfo", "mMasterId");  //增加字段
                clearTable(db, "user_carinfo");  //删除数据

                // The detail table was rebuilt just above by its DAO. If that create already
                // declares HasFavor, this ALTER fails and addColumnWithInt swallows the error.
                addColumnWithInt(db, "table_autoclubdetails", "HasFavor");

                // The drop must come first because createTable uses "if not exists"; without the
                // drop the old table would keep its old columns instead of the current @Column
                // set. The rebuilt table starts empty.
                dropTable(db, "bbs_forum");            //论坛
                createTable(db, BBSForum.class);
                dropTable(db, "bbs_area");             //板块
                createTable(db, BBSUnit.class);
                dropTable(db, "brand");              //品牌
                createTable(db, Master.class);
                dropTable(db, "recycle");             //草稿箱
                createTable(db, Recycle.class);
                dropTable(db, "bbs_collect");     //论坛收藏
                createTable(db, BBsCollectModel.class);
                dropTable(db, "bbs_history");     //论坛历史
                createTable(db, BBsHistoryModel.class);
                dropTable(db, "bbs_topic_history");//帖子历史
                createTable(db, BBsTopicHistoryModel.class);

                addColumn(db, "table_autoclubhistroylist", "IsOfficial");
                addColumn(db, "table_autoclubhistroylist", "UserStatus");

                // recycle was just rebuilt from Recycle.class, so any of these three columns the
                // model already declares makes its ALTER fail silently, and the rest still run.
                addColumn(db, "recycle", "videoInfo");  //增加 videoInfo
                addColumn(db, "recycle", "pVtype");    //增加 pVtype
                addColumn(db, "recycle", "vtindex");   //增加 vtindex

                addColumn(db, "table_autoclubhistroylist", "GroupId");
                addColumn(db, "table_autoclubhistroylist", "UserStatusInGroup");

                break;
            // Same as case 1 except that user_carinfo keeps its rows and gets no mMasterId column.
            case 2:
                dropTable(db, "table_mainfocuspics");
                MainFocusPicsDao.getInstance().CreateMainFocusPicsTable(db);  //焦点图
                dropTable(db, "table_autoclubdetails");
                AutoClubDetailsHistroyDao.getInstance().CreateAutoClubDetailsTable(db);           //详情
                dropTable(db, "table_autoclublist");
                dropTable(db, "table_autoclubhistroylist");
                AutoClubListHistroyDao.getInstance().CreateAutoClubListHistroyTable(db);

                addColumnWithInt(db, "table_autoclubdetails", "HasFavor");

                dropTable(db, "bbs_forum");            //论坛
                createTable(db, BBSForum.class);
                dropTable(db, "bbs_area");             //板块
                createTable(db, BBSUnit.class);
                dropTable(db, "brand");              //品牌
                createTable(db, Master.class);
                dropTable(db, "recycle");             //草稿箱
                createTable(db, Recycle.class);
                dropTable(db, "bbs_collect");     //论坛收藏
                createTable(db, BBsCollectModel.class);
                dropTable(db, "bbs_history");     //论坛历史
                createTable(db, BBsHistoryModel.class);
                dropTable(db, "bbs_topic_history");//帖子历史
                createTable(db, BBsTopicHistoryModel.class);

                addColumn(db, "table_autoclubhistroylist", "IsOfficial");
                addColumn(db, "table_autoclubhistroylist", "UserStatus");

                addColumn(db, "recycle", "videoInfo");  //增加 videoInfo
                addColumn(db, "recycle", "pVtype");    //增加 pVtype
                addColumn(db, "recycle", "vtindex");   //增加 vtindex

                addColumn(db, "table_autoclubhistroylist", "GroupId");
                addColumn(db, "table_autoclubhistroylist", "UserStatusInGroup");

                break;
            // From here on the focus-picture and club tables keep their rows; only HasFavor is
            // added to the club detail table.
            case 3:
                addColumnWithInt(db, "table_autoclubdetails", "HasFavor");

                dropTable(db, "bbs_forum");            //论坛
                createTable(db, BBSForum.class);
                dropTable(db, "bbs_area");             //板块
                createTable(db, BBSUnit.class);
                dropTable(db, "brand");              //品牌
                createTable(db, Master.class);
                dropTable(db, "recycle");             //草稿箱
                createTable(db, Recycle.class);
                dropTable(db, "bbs_collect");     //论坛收藏
                createTable(db, BBsCollectModel.class);
                dropTable(db, "bbs_history");     //论坛历史
                createTable(db, BBsHistoryModel.class);
                dropTable(db, "bbs_topic_history");//帖子历史
                createTable(db, BBsTopicHistoryModel.class);

                addColumn(db, "table_autoclubhistroylist", "IsOfficial");
                addColumn(db, "table_autoclubhistroylist", "UserStatus");

                addColumn(db, "recycle", "videoInfo");  //增加 videoInfo
                addColumn(db, "recycle", "pVtype");    //增加 pVtype
                addColumn(db, "recycle", "vtindex");   //增加 vtindex

                addColumn(db, "table_autoclubhistroylist", "GroupId");
                addColumn(db, "table_autoclubhistroylist", "UserStatusInGroup");

                break;
            // Rebuilds the seven bbs, brand and recycle tables, losing their rows, then applies
            // the column additions of case 5.
            case 4:
                dropTable(db, "bbs_forum");            //论坛
                createTable(db, BBSForum.class);
                dropTable(db, "bbs_area");             //板块
                createTable(db, BBSUnit.class);
                dropTable(db, "brand");              //品牌
                createTable(db, Master.class);
                dropTable(db, "recycle");             //草稿箱
                createTable(db, Recycle.class);
                dropTable(db, "bbs_collect");     //论坛收藏
                createTable(db, BBsCollectModel.class);
                dropTable(db, "bbs_history");     //论坛历史
                createTable(db, BBsHistoryModel.class);
                dropTable(db, "bbs_topic_history");//帖子历史
                createTable(db, BBsTopicHistoryModel.class);

                addColumn(db, "table_autoclubhistroylist", "IsOfficial");
                addColumn(db, "table_autoclubhistroylist", "UserStatus");

                addColumn(db, "recycle", "videoInfo");  //增加 videoInfo
                addColumn(db, "recycle", "pVtype");    //增加 pVtype
                addColumn(db, "recycle", "vtindex");   //增加 vtindex

                addColumn(db, "table_autoclubhistroylist", "GroupId");
                addColumn(db, "table_autoclubhistroylist", "UserStatusInGroup");

                break;

            // Only adds columns, so no rows are lost when upgrading from 5. Each addColumn ignores
            // a column that already exists.
            case 5:
                addColumn(db, "table_autoclubhistroylist", "IsOfficial");
                addColumn(db, "table_autoclubhistroylist", "UserStatus");

                addColumn(db, "recycle", "videoInfo");  //增加 videoInfo
                addColumn(db, "recycle", "pVtype");    //增加 pVtype
                addColumn(db, "recycle", "vtindex");   //增加 vtindex

                addColumn(db, "table_autoclubhistroylist", "GroupId");
                addColumn(db, "table_autoclubhistroylist", "UserStatusInGroup");
                break;
            // oldVersion 6 lands here, so an upgrade from 6 to 7 changes no schema.
            default:
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        onCreate(db);
    }


    /**
     * Shorthand that passes false for both flags.
     */
    private void createTable(SQLiteDatabase db, Class<? extends CachedModel> clazz) {
        createTable(db, clazz, false, false);
    }

    private void createTable(SQLiteDatabase db, Class<? extends CachedModel> clazz, boolean isFavorable,
                             boolean isHistoryable) {
        String tableName = getTableName(clazz);
        Logger.v(TAG, "" + tableName);
        // getTableName returns null when @Table is absent; that case and an empty value both skip
        // execSQL entirely.
        if (!TextUtils.isEmpty(tableName)) {
            StringBuilder sBuilder = new StringBuilder("create table if not exists ");
            sBuilder.append(tableName).append("(");
            String primaryKeyName = "_id";
            sBuilder.append(primaryKeyName).append(" integer primary key ");
            String createTimeName = "updateTime";
            sBuilder.append(",").append(createTimeName).append(" ").append("varchar");

            // one column per field annotated with @Column
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                // Fields sharing one @Column name (UserQuestModel) get a single column.
                HashSet<String> names = new HashSet<String>();
                Column column = null;
                for (Field field : fields) {
                    column = field.getAnnotation(Column.class);
                    if (column != null) {
                        String cName = column.value();
                        // A blank name is skipped. A repeated name makes names.add return false,
                        // so the first field's type wins: two fields both marked "qid", the first
                        // TEXT and the second INTEGER, yield only ",qid TEXT".
                        if (!TextUtils.isEmpty(cName) && names.add(cName)) {
                            sBuilder.append(",");
                            sBuilder.append(cName).append(" ").append(column.type());
                        }
                    }
                }
                sBuilder.append(" " + ")");
            }
            db.execSQL(sBuilder.toString());
        }
    }

    /**
     * Adds a varchar column. Any exception, such as the column already existing or the table
     * missing, is swallowed, so the upgrade goes on and the schema stays as it was.
     */
    private void addColumn(SQLiteDatabase db, String tableName, String column) {
        try {
            String sql = "alter table " + tableName + " add column " + column + " varchar";
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * Same as addColumn but declares the column integer, with failures swallowed the same way.
     */
    private void addColumnWithInt(SQLiteDatabase db, String tableName, String column) {
        try {
            String sql = "alter table " + tableName + " add column " + column + " integer";
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes every row but keeps the table and its columns. An empty name is ignored, and SQL
     * errors are not caught.
     */
    private void clearTable(SQLiteDatabase db, String tablename) {
        if (!TextUtils.isEmpty(tablename)) {
            db.execSQL("DELETE FROM " + tablename);
        }
    }

    /**
     * "if exists" makes dropping a missing table a no-op, which the upgrade and downgrade paths
     * rely on for tables that older schemas never had.
     */
    private void dropTable(SQLiteDatabase db, String tablename) {
        if (!TextUtils.isEmpty(tablename)) {
            String sql = "drop table if exists " + tablename;
            db.execSQL(sql);
        }
    }


    private String getTableName(Class<? extends CachedModel> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        String tableName = null;
        if (table != null) {
            tableName = table.value();
        }
        return tableName;
    }


    /**
     * Has no primary key or _id column; "if not exists" keeps an existing copy unchanged when
     * onCreate runs again.
     */
    private void createTABLE_PROMOTIONRANK_CAR(SQLiteDatabase db) {
        String sql = "create table if not exists promotionrank_car(NewsID varchar,CarID varchar,CarName varchar,ReferPrice varchar,FavPrice varchar,ActPrice varchar,Discount varchar,UpdateTime varchar)";
        db.execSQL(sql);
    }

    /**
     * The promotion_rank columns are all varchar except serialflag, which is integer. Like the
     * other promotion tables it is created only when absent.
     */
    private void createTABLE_PROMOTIONRANK(SQLiteDatabase db) {
        String sql = "create table if not exists promotion_rank(serialflag integer,cityid varchar,serialid varchar,type1 varchar,type2 varchar,type3 varchar,type4 varchar,NewsID varchar," +
                "RemainDay varchar,CarID varchar,CarName varchar,IamgeUrl varchar,ReferPrice varchar,FavPrice varchar,ActPrice varchar,Discount varchar,PicUrl varchar,DealerID varchar,DealerName varchar," +
                "Is4s varchar,click varchar,clickTime varchar,cityfirst varchar,provincefirst varchar,provinceid varchar,CallCenterNumber varchar,PrePrice varchar,IsPresent varchar,PreInfo varchar," +
                "Title varchar,FilePath varchar,UpdateTime varchar,SaleRegion varchar)";
        db.execSQL(sql);
    }

    private void createTABLE_PROMOTIONRANK_SERIAL_CITY(SQLiteDatabase db) {
        String sql = "create table if not exists promotionrank_serial_city(_id integer primary key ,serialid varchar,isprovince varchar,serialflag integer,cityid varchar )";
        db.execSQL(sql);
    }

    /**
     * Follows the same pattern: no key column, every field varchar, and creation skipped when the
     * table already exists.
     */
    private void createTABLE_PROMOTIONRANK_DETAIL(SQLiteDatabase db) {
        String sql = "create table if not exists promotionrank_detail(Content varchar,SerialID varchar,SerialName varchar,SaleTime varchar,NewsID varchar,NewsUrl varchar,StartTime varchar,NewsTitle varchar,RemainDay varchar,PreInfo varchar,EndTime varchar,UpdateTime varchar)";
        db.execSQL(sql);
    }

    private void update360to370(SQLiteDatabase db, int oldVersion) {
        String sql_promotion_rank = "ALTER TABLE promotion_rank ADD type1 varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE promotion_rank ADD type2 varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE promotion_rank ADD type3 varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE promotion_rank ADD type4 varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE promotion_rank ADD CallCenterNumber varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE promotion_rank ADD PrePrice varchar;";
        db.execSQL(sql_promotion_rank);

        sql_promotion_rank = "ALTER TABLE promotionrank_detail ADD PreInfo varchar;";
        db.execSQL(sql_promotion_rank);


        sql_promotion_rank = "ALTER TABLE brandType ADD carcompare varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE brandType ADD carcompare_sel varchar;";
        db.execSQL(sql_promotion_rank);
        sql_promotion_rank = "ALTER TABLE brandType ADD carcompare_addtime varchar;";
        db.execSQL(sql_promotion_rank);


        createTABLE_REPUTATION_REPORT(db);
    }

    private void createTABLE_REPUTATION_REPORT(SQLiteDatabase db) {
        String sql = "create table reputation_report(_id integer primary key ,updateTime varchar,serialid varchar,report_name varchar,report_tag varchar,report_content varchar )";
        db.execSQL(sql);
    }
}
