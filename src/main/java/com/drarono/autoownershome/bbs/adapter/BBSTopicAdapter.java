/*
 * Shows one list row per forum, with its name, logo and a star button that adds the forum to the
 * collected list or removes it. A star click stores the clicked view, forum id and item in fields,
 * then runs TouristCheckLogic.touristCheck with mHandler1. When the handler's message is accepted
 * by Judge.IsEffectiveCollection, LoginToEnter flips the local BBsCollectDao entry and the star
 * icon at once. It also calls addAndCancel to sync with the server, but only when the user is
 * logged in and the network is up. Since the click state lives in shared fields, a later click
 * overwrites an earlier one that is still waiting for its handler message.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.net.URLEncoder;
import java.util.TreeMap;

public class BBSTopicAdapter extends ArrayListAdapter<BBSUnit> {
    /**
     * fgid1, bbsarea1 and view hold the forum id, the item and the star view from the latest star
     * click; LoginToEnter reads all three.
     */
    private String fgid1 = "";
    private BBSUnit bbsarea1 = null;
    private View view;
    /**
     * Set to 4001 on every star click and passed as the request code to
     * TouristCheckLogic.touristCheck.
     */
    private int Index;
    private Context mContext;

    public class BBSTopicHolder {
        public TextView textView;
        public ImageView imageView;
        /**
         * ivFav is filled in only for items with a non-empty name; nameless rows leave it null.
         */
        public RelativeLayout allItem;
        public ImageView frontView;
        public ImageView ivFav;
    }

    public BBSTopicAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * mContext is used for toasts, the tourist check and the network check; the one-argument
     * constructor leaves it null.
     */
    public BBSTopicAdapter(LayoutInflater inflater, Context context) {
        super(inflater);
        mContext = context;
    }

    /**
     * convertView is never reused when the item exists: a new row is inflated on every call, so
     * the star state is always read fresh from BBsCollectDao.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        BBSTopicHolder holder = null;
        final BBSUnit bbsarea = getItem(position);
        if (bbsarea != null) {
            boolean flag = false;
            if (bbsarea.getName() != null && bbsarea.getName().length() > 0) {
                flag = true;
            }

            // A row is built for every item, and filled only when the item has a non-empty name.
            // A nameless item's row stays blank.
            v = inflater.inflate(R.layout.adapter_bbstopic, null);
            holder = new BBSTopicHolder();
            holder.textView = (TextView) v.findViewById(R.id.bbsname);
            holder.imageView = (ImageView) v.findViewById(R.id.bbs_image);
            holder.allItem = (RelativeLayout) v.findViewById(R.id.all_item);
            holder.frontView = (ImageView) v.findViewById(R.id.black_front_bg_iv);
            v.setTag(holder);
            if (flag) {
                holder.textView.setText(mList.get(position).getName());

                /**
                 * 取消收藏于收藏版面
                 */
                holder.ivFav = (ImageView) v.findViewById(R.id.iv_fav_topic_btn);
                holder.ivFav.setVisibility(View.VISIBLE);

                // The star is first reset to the plain icon and then switched to the highlighted
                // one if the forum id is already in the collection table.
                holder.ivFav.setImageResource(R.drawable.ic_star_nor);
                // 版面ID
                final String fgid = bbsarea.getForumId() + "";
                // The DAO is keyed by the forum id as a string, e.g. forumId 123 becomes "123".
                if (BBsCollectDao.getInstance().isInBBsCollect(fgid)) {
                    holder.ivFav.setImageResource(R.drawable.ic_star_hl);
                }
                holder.ivFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The values are copied to fields because the tourist check answers later,
                        // through mHandler1 and not through this listener.
                        view = arg0;
                        fgid1 = fgid;
                        bbsarea1 = bbsarea;

                        Index = 4001;
                        TouristCheckLogic.touristCheck(mContext, Index, mHandler1);
                    }
                });
                loadImage(bbsarea.getLogoUrl(), holder.imageView);
            }
        }
        // When getItem returns null, v is the recycled convertView and holder stays null, so the
        // theme call receives a null holder.
        if (v != null)
            APPTheme.changeBBSTopicHolder(holder);

        return v;
    }

    /**
     * Sends an add or remove request for one forum. The TreeMap keeps the URL-encoded parameters
     * ordered by key, and auth_ticket is added only when the stored value passes
     * Judge.IsEffectiveCollection. The request is posted through AutoClubApi.PostAutoClub with
     * 609. Only a JSON reply with status 0 updates BBsCollectDao and shows a toast; other
     * statuses, empty replies and parse errors change nothing.
     */
    public void addAndCancel(final String bbsId, final boolean isAdd) {
        try {
            TreeMap<String, String> map = new TreeMap<String, String>();
            if (isAdd) {
                map.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
            } else {
                map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
            }
            map.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));

            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
            }
            map.put("pid", URLEncoder.encode("16", "UTF-8"));
            AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject json = JSON.parseObject(content);
                            int status = json.getIntValue("status");
                            if (status == 0) {
                                // On removal the local entry was already deleted by LoginToEnter,
                                // so this delete repeats it after the server confirms.
                                if (!isAdd) {
                                    Tool.Toast(mContext, "已取消收藏", false);
                                    BBsCollectDao.getInstance().delete(bbsId);
                                } else {
                                    // On add, the entry inserted by LoginToEnter is passed to
                                    // updateSysnc once the server confirms.
                                    BBsCollectDao.getInstance().updateSysnc(bbsId);
                                    Tool.Toast(mContext, "已收藏", false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }
            });
        } catch (Exception e) {
            // An encoding failure lands here before PostAutoClub is reached, so no request is
            // sent.
            e.printStackTrace();
        }
    }


    /**
     * 收藏/取消收藏
     */

    Handler mHandler1 = new Handler() {
        // A no-argument Handler runs on the Looper of the thread that builds the adapter, normally
        // the UI thread, so LoginToEnter can touch views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Judge.IsEffectiveCollection(msg)) {
                LoginToEnter();
            }

        }
    };

    /**
     * The toggle direction comes from the local collection table, not from the server. The local
     * change and the icon change always happen, even when the server sync is skipped.
     */
    private void LoginToEnter() {
        if (BBsCollectDao.getInstance().isInBBsCollect(fgid1)) {
            BBsCollectDao.getInstance().delete(fgid1);
            if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(mContext)) {
                addAndCancel(fgid1, false);
            }
            ((ImageView) view).setImageResource(R.drawable.ic_star_nor);
        } else {
            BBsCollectModel bBsCollectModel = new BBsCollectModel();
            bBsCollectModel.setFGid(bbsarea1.getForumId() + "");
            bBsCollectModel.setForumName(bbsarea1.getName());
            bBsCollectModel.setForumApp(bbsarea1.getAppName());
            bBsCollectModel.setType("1");
            // A "/" is appended to the forum URL before it is stored as the link.
            bBsCollectModel.setForumlink(bbsarea1.getForumUrl() + "/");
            BBsCollectDao.getInstance().insert(bBsCollectModel, "1", "0");
            if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(mContext)) {
                addAndCancel(fgid1, true);
            }
            ((ImageView) view).setImageResource(R.drawable.ic_star_hl);
        }
    }

}
