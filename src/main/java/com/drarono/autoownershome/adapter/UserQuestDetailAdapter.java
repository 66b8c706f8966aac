/*
 * Shows the answers to one of the user's questions, each with a title, update time, author,
 * optional picture and a button for choosing the best answer. getView stores the row's
 * NormalQuestModel as the tag of both the picture and the button. The shared onClick reads that
 * tag back to open the picture full screen or, after a confirm dialog, to send the best-answer
 * request through QuestControler. The reply arrives in DataBack, which on success reopens the
 * question detail screen for the Id field and finishes the current Activity.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.controller.QuestControler;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.interfaces.DefaultHttpCallback;
import com.drarono.autoownershome.module.carhousekeeper.FullScreeenFragmentActivity;
import com.drarono.autoownershome.module.carhousekeeper.QuestDetiaFragmentlActivity;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserInfoPreferenceUtils;

import java.util.Map;

/**
 * 我的提问详情适配器
 */
public class UserQuestDetailAdapter extends ArrayListAdapter<NormalQuestModel> implements View.OnClickListener {

    private String TAG = "UserQuestDetailAdapter";

    /**
     * The Activity is both the context for the intents and dialog and the screen that DataBack
     * finishes after a successful choice.
     */
    public UserQuestDetailAdapter(Activity contex) {
        mContext = contex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler mViewHodler;
        if (convertView == null) {
            mViewHodler = new ViewHodler();
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_user_quest_detial, null);
            mViewHodler.mTitleView = (TextView) convertView.findViewById(R.id.common_title_tv);
            mViewHodler.mPublishTime = (TextView) convertView.findViewById(R.id.common_publishtime_tv);
            mViewHodler.mAuthorView = (TextView) convertView.findViewById(R.id.common_publisanthor_tv);
            mViewHodler.mImagePh = (ImageView) convertView.findViewById(R.id.quest_pic);
            mViewHodler.mGoodBtn = (Button) convertView.findViewById(R.id.detial_change_good);
            // The listener is attached once per inflated row; the tag set on every bind tells
            // onClick which answer the button belongs to.
            mViewHodler.mGoodBtn.setOnClickListener(this);
            convertView.setTag(mViewHodler);
        } else {
            mViewHodler = (ViewHodler) convertView.getTag();
        }
        NormalQuestModel normal = this.getItem(position);
        mViewHodler.mTitleView.setText(normal.getTitle());
        mViewHodler.mPublishTime.setText(DateUtils.getDateTime(normal.getUpdatetime(), false));
        mViewHodler.mAuthorView.setText(normal.getUserName());

        // A missing picture may arrive as an empty string or as the literal text "null", and
        // either one hides the ImageView. Otherwise the picture gets the click listener and the
        // model tag, and the application's bitmap manager displays the image into it.
        if (TextUtils.isEmpty(normal.getImageUrl()) || TextUtils.equals("null", normal.getImageUrl())) {
            mViewHodler.mImagePh.setVisibility(View.GONE);
        } else {
            mViewHodler.mImagePh.setVisibility(View.VISIBLE);
            mViewHodler.mImagePh.setOnClickListener(this);
            mViewHodler.mImagePh.setTag(normal);
            /**
             * 加载网络图片
             */
            AutoOwnersHomeApplication.getInstance().getBitmapManager().display(mViewHodler.mImagePh, normal.getImageUrl());
        }
        mViewHodler.mGoodBtn.setTag(normal);
        return convertView;
    }

    class ViewHodler {
        TextView mTitleView;
        TextView mPublishTime;
        TextView mAuthorView;
        ImageView mImagePh;
        Button mGoodBtn;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the row's NormalQuestModel as their tag, so the cast holds
        // for either id. The variable is final because the dialog's listener captures it.
        final NormalQuestModel mNormal = (NormalQuestModel) v.getTag();
        switch (v.getId()) {
            case R.id.quest_pic:
                Intent picIntent = new Intent(mContext, FullScreeenFragmentActivity.class);
                picIntent.putExtra("imageUrl", mNormal.getImageUrl());
                picIntent.putExtra("fullscreen", 0);
                mContext.startActivity(picIntent);
                break;
            case R.id.detial_change_good:
                // The analytics event is logged on the tap itself, before the user confirms or
                // cancels.
                MobclickAgent.onEvent(mContext, "qa-detail-best");
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("设为最佳答案");
                builder.setMessage("问题设为最佳答案后将无法取消");
                builder.setNegativeButton("算了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("设为最佳", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each confirm builds its own DataBack holding the chosen answer. The
                        // request then sends the user token, the Id field, the answer id, and the
                        // answer author's id and name.
                        DataBack dataBack = new DataBack();
                        dataBack.setMode(mNormal);
                        QuestControler.setQuestBest(
                                dataBack
                                , UserInfoPreferenceUtils.getUserToken()
                                , Id//questid
                                , mNormal.getId()//anserid
                                , mNormal.getUserId()
                                , mNormal.getUserName());
                    }
                });
                builder.show();
                break;
            default:
                break;
        }
    }

    class DataBack extends DefaultHttpCallback<Map> {

        private NormalQuestModel mMode;

        public NormalQuestModel getMode() {
            return mMode;
        }

        public void setMode(NormalQuestModel mode) {
            this.mMode = mode;
        }

        /**
         * Success depends only on Status. String.valueOf turns either the number 2 or the string
         * "2" into "2", while a missing key gives "null" and falls through to the error toast, as
         * does a null map. On success the detail screen is started with isfrom 1 and the same Id,
         * and then this Activity finishes.
         */
        @Override
        public void onReceive(Map result, int resultCode) {
            if (result != null) {
                if (TextUtils.equals("2", String.valueOf(result.get("Status")))) {

                    Intent intent = new Intent(mContext, QuestDetiaFragmentlActivity.class);
                    intent.putExtra("isfrom", 1);
                    intent.putExtra("questid", Id);
                    mContext.startActivity(intent);
                    mContext.finish();
                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
