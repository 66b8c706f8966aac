/*
 * Lists the current user's questions as rows showing a title, a creation time, an optional divider
 * and an optional new-item badge, with the author and reply fields always hidden. setList replaces
 * the rows and rebuilds mListIds. updateMoreDataList appends a further page through distianceData,
 * which uses that same id set to drop any item already shown. The set and mList must stay in step,
 * so new rows should enter only through these two methods.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.UserQuestModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UserQuestAdapter extends ArrayListAdapter<UserQuestModel>{

    
    /**
     * Keeps a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class HolderView{
        public View allItem;
        public TextView mBBsTitle;
        public View mDeviderBlock;
        public TextView mBBsPublishTime;
        public TextView mBBSAuthor;
        public TextView mBBsReply;
        public ImageView mImageView;
    }
    /**
     * Holds the id of every model in mList; HashSet.add returning false is how a duplicate is
     * detected.
     */
    private HashSet<String> mListIds =new HashSet<String>();
    
    /**
     * 覆写该方法，目的是记录已有的id
     */
    @Override
    public void setList(List<UserQuestModel> list) {
        this.mList = list;
        mListIds.clear();
        for(UserQuestModel tempModel:this.mList){
            mListIds.add(tempModel.getId());
        }
        notifyDataSetChanged();
    };
    /**
     * 更新更多数据
     * @param list 要增加的数据
     */
    public void updateMoreDataList(List<UserQuestModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            if (CollectionsWrapper.isEmpty(this.mList)) {
                this.mList=new ArrayList<UserQuestModel>();
            }
            distianceData(list);
            notifyDataSetChanged();
        } 
    }
    /**
     * Removes from the passed list, in place, each model whose id is already known or repeats
     * earlier in the same batch, then appends the rest. The list must therefore support
     * Iterator.remove, and the caller sees it shortened. Example: known ids {a, b} and incoming
     * [b, c, c] leave only [c] to be appended.
     */
    private void distianceData(List<UserQuestModel> list) {
        Iterator<UserQuestModel> iterator=list.iterator();
        UserQuestModel model;
        while(iterator.hasNext()){
            model = iterator.next();
            if(!mListIds.add(model.getId())){
                iterator.remove();
            }
        }
        this.mList.addAll(list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView view=null;
        if(convertView==null){
            view=new HolderView();
            convertView=ToolBox.getLayoutInflater().inflate(R.layout.adapter_mybbs, null);
            view.mBBsTitle=(TextView) convertView.findViewById(R.id.mybbs_title_tv);
            view.mDeviderBlock=convertView.findViewById(R.id.devider_block);
            view.mBBsPublishTime=(TextView) convertView.findViewById(R.id.mybbs_publish_tv);
            view.mBBSAuthor=(TextView) convertView.findViewById(R.id.mybbs_publisanthor_tv);
            view.mBBsReply=(TextView) convertView.findViewById(R.id.mybbs_reply_tv);
            view.mImageView=(ImageView) convertView.findViewById(R.id.my_bbs_new);
            
            
            view.allItem=convertView;
            convertView.setTag(view);
        }else{
            view=(HolderView) convertView.getTag();
        }
        UserQuestModel userModel=null;
        if((userModel=mList.get(position))!=null){
            // Every visibility and the title colour are set on each bind, because convertView may
            // still hold a previous row's state.
            view.mDeviderBlock.setVisibility(TextUtils.isEmpty(userModel.getTag())?View.GONE:View.VISIBLE);
            view.mImageView.setVisibility(userModel.isNewsMessage()?View.VISIBLE:View.GONE);
            view.mBBsTitle.setText(userModel.getTitle());
            view.mBBSAuthor.setVisibility(View.GONE);
            view.mBBsReply.setVisibility(View.GONE);
            view.mBBsPublishTime.setText(TimeUtil.getDateTime(userModel.getCreatedTime()));
            view.mBBsTitle.setTextColor(ToolBox.getColor(R.color.list_item_title));
        }
        return convertView;
    }
}
