/*
 * Fills in QuestDetialFragment with the shared question-detail header and a
 * ResolvedQuestDetialAdapter, so it fits type 1 or 2, for which the base casts the adapter to that
 * class. Callers set the type and question text through setData and the model through
 * setQuestDetial before the fragment's activity is created.
 */
package com.drarono.autoownershome.module.carhousekeeper.fragment;

import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.adapter.ResolvedQuestDetialAdapter;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.db.model.QuestDetialModel;
import com.drarono.autoownershome.interfaces.Cancelable;
import com.drarono.autoownershome.tool.ToolBox;

public class ResolvedQuestFragment extends QuestDetialFragment {

    @Override
    protected View getHeadView() {
        // Inflated with no parent, because the base adds it as the reply list's header.
        return ToolBox.getLayoutInflater().inflate(R.layout.view_question_detail_my, null);
    }

    public void setData(String questStr, int isFrom) {
        type = isFrom;
        mQuestStr = questStr;
    }

    @Override
    protected ArrayListAdapter<NormalQuestModel> getAdapter() {
        return new ResolvedQuestDetialAdapter();
    }

    @Override
    public void setQuestDetial(QuestDetialModel mDetialModel) {
        mQuestDetial = mDetialModel;
    }

    @Override
    public void addTask(Cancelable task) {

    }

    @Override
    public void removeTask(Cancelable task) {

    }


}
