/*
 * Starts question-and-answer network requests, each as an anonymous BaseHttpTask whose
 * doInBackground calls one QuestAPI method and returns its result for the HttpCallBack. The task
 * itself is passed into every QuestAPI call, and failures are caught inside the task, which then
 * returns null. Every method except getNormalQuest also stores the exception in mNetWorkException,
 * and all but setQuestBest tie the task to a TaskManager. getOwnerAskQuest also sets mState for
 * paging and refreshes a per-user local cache.
 */
package com.drarono.autoownershome.controller;

import com.drarono.autoownershome.api.QuestAPI;
import com.drarono.autoownershome.dao1.UserQuestDao;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.db.model.QuestDetialModel;
import com.drarono.autoownershome.db.model.UserQuestModel;
import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.interfaces.TaskManager;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.utils.net.BaseHttpTask;

import java.util.ArrayList;
import java.util.Map;

public class QuestControler {
    public static void getNormalQuest(TaskManager task, final HttpCallBack<ArrayList<NormalQuestModel>> callBack, final String key, final int page) {
        BaseHttpTask<ArrayList<NormalQuestModel>> ta = new BaseHttpTask<ArrayList<NormalQuestModel>>(task, callBack) {
            @Override
            protected ArrayList<NormalQuestModel> doInBackground(Void... params) {
                // Stays null when QuestAPI throws; the exception is only printed here, not kept in
                // mNetWorkException as the other methods do.
                ArrayList<NormalQuestModel> mList = null;
                try {
                    mList = QuestAPI.getNormalQuest(this, key, page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mList;
            }
        };
        ta.execute();
    }

    public static void getQuestDetial(TaskManager task, final HttpCallBack<QuestDetialModel> callBack, final String questId, final int pageIndex) {
        BaseHttpTask<QuestDetialModel> ta = new BaseHttpTask<QuestDetialModel>(task, callBack) {
            @Override
            protected QuestDetialModel doInBackground(Void... params) {
                QuestDetialModel model = null;
                try {
                    model = QuestAPI.getQuestDetial(this, questId, pageIndex);
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                return model;
            }
        };
        ta.execute();
    }

    public static void anSwer(TaskManager task, final HttpCallBack<Map> callBack, final String token, final String questId, final String content) {
        BaseHttpTask<Map> ta = new BaseHttpTask<Map>(task, callBack) {
            @Override
            protected Map doInBackground(Void... params) {
                Map result = null;
                try {
                    result = QuestAPI.answerQuest(this, token, questId, content);
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                return result;
            }
        };
        ta.execute();
    }

    /**
     * The only method here that builds its task without a TaskManager; the five strings go to
     * QuestAPI.getResult in the same order.
     */
    public static void setQuestBest(final HttpCallBack<Map> callBack, final String token, final String questId, final String answerId, final String answerUserId, final String answerUserName) {
        BaseHttpTask<Map> ta = new BaseHttpTask<Map>(callBack) {
            @Override
            protected Map doInBackground(Void... params) {
                Map result = null;
                try {
                    result = QuestAPI.getResult(this, token, questId, answerId, answerUserId, answerUserName);
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                return result;
            }
        };
        ta.execute();
    }

    public static void add(TaskManager task, final HttpCallBack<Map> callBack, final String token, final String title, final String imageUrl) {
        BaseHttpTask<Map> ta = new BaseHttpTask<Map>(task, callBack) {
            @Override
            protected Map doInBackground(Void... params) {
                Map result = null;
                try {
                    result = QuestAPI.add(this, token, title, imageUrl);
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                return result;
            }
        };
        ta.execute();
    }

    public static void getOwnerAskQuest(TaskManager task, final HttpCallBack<ArrayList<UserQuestModel>> callback, final String userToken, final String type, final int pageIndex) {
        BaseHttpTask<ArrayList<UserQuestModel>> ta = new BaseHttpTask<ArrayList<UserQuestModel>>(task, callback) {
            @Override
            protected ArrayList<UserQuestModel> doInBackground(Void... params) {
                ArrayList<UserQuestModel> mList = null;
                try {
                    // For example, 40 items gives 40 % 20 == 0 and sets mState to 1, while 15
                    // items leaves it unchanged; an empty list also gives 0 and sets it. If the
                    // API returns null, the size check throws NullPointerException, which the
                    // catch keeps as mNetWorkException.
                    mList = QuestAPI.getUserAskQuest(this, type, userToken, pageIndex);
                    // a full page of 20 means more pages may follow
                    if (mList.size() % 20 == 0)
                        mState = 1;
                    // The stored list for this type and the saved user id is overwritten only when
                    // DateUtils judges it out of date for today; otherwise the fresh page is
                    // returned but not stored.
                    if (DateUtils.isListDepreCatedToDay(UserQuestDao.getInstance().query(type, PreferenceTool.get("userid")))) {
                        UserQuestDao.getInstance().insertOrUpdate(mList, type, PreferenceTool.get("userid"));
                    }
                } catch (Exception e) {
                    mNetWorkException = e;
                    e.printStackTrace();
                }
                // The fetched list is returned even when the cache step threw after a successful
                // fetch.
                return mList;
            }
        };
        ta.execute();
    }
}
