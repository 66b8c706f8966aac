/*
 * Renders resolved NormalQuestModel entries from the ArrayListAdapter base list as rows with
 * title, author, formatted update time, an optional thumbnail and a flag shown only for good
 * answers. The adapter is also the click listener for every thumbnail: getView stores the row's
 * model as the image's tag, and onClick reads it back to open FullScreeenFragmentActivity with
 * that image URL. onClick starts the activity through mContext, which comes from the base class.
 */
package com.drarono.autoownershome.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.module.carhousekeeper.FullScreeenFragmentActivity;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * 已解决问题
 */
public class ResolvedQuestDetialAdapter extends ArrayListAdapter<NormalQuestModel> implements
        View.OnClickListener {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_resolved, null);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.common_title_tv);
            holder.mPublishAuthor = (TextView) convertView
                    .findViewById(R.id.common_publisanthor_tv);
            holder.mPublishTime = (TextView) convertView.findViewById(R.id.common_publishtime_tv);
            holder.mLayOutView = convertView.findViewById(R.id.comm_layout);
            holder.mImage = (ImageView) convertView.findViewById(R.id.quest_pic);
            holder.mIsGood = (TextView) convertView.findViewById(R.id.quest_isgood);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NormalQuestModel data = getItem(position);

        // TextUtils.equals against the literal "true" means only that exact string shows the flag;
        // null, "false" or "TRUE" hide it.
        if (TextUtils.equals(data.getIsGood(), "true")) {
            holder.mIsGood.setVisibility(View.VISIBLE);
        } else {
            holder.mIsGood.setVisibility(View.GONE);
        }

        // An empty URL and the literal string "null" both count as no image, so the thumbnail is
        // hidden instead of being handed to the bitmap manager.
        if (!TextUtils.isEmpty(data.getImageUrl())
                && !TextUtils.equals("null", data.getImageUrl())) {
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mImage.setOnClickListener(this);
            // The tag is reset on every bind, so a recycled row's image opens the current row's
            // picture, not the one it showed before.
            holder.mImage.setTag(data);
            AutoOwnersHomeApplication.getInstance().getBitmapManager()
                    .display(holder.mImage, data.getImageUrl());
        } else {
            holder.mImage.setVisibility(View.GONE);
        }

        holder.mTitleView.setText(data.getTitle());
        holder.mPublishAuthor.setText(data.getUserName());
        holder.mPublishTime.setText(DateUtils.getDateTime(data.getUpdatetime(), false));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        NormalQuestModel model = (NormalQuestModel) v.getTag();
        // Only the thumbnail id is handled; a click from a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.quest_pic:
                Intent intent = new Intent(mContext, FullScreeenFragmentActivity.class);
                intent.putExtra("imageUrl", model.getImageUrl());
                intent.putExtra("fullscreen", 0);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    class ViewHolder {
        View mLayOutView;
        TextView mTitleView;

        TextView mPublishAuthor;

        TextView mPublishTime;

        ImageView mImage;

        TextView mIsGood;
    }
}
