/*
 * Fills in QuestDetialFragment with the shared question-detail header and a
 * ResolvedQuestDetialAdapter, so only types 1 and 2 match the base's cast for that adapter.
 * setData stores the type and question text, and setQuestDetial stores the model; both are needed
 * before the fragment's activity is created.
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

public class UnsolvedQuestFragment extends QuestDetialFragment {

	@Override
	protected View getHeadView() {
		return ToolBox.getLayoutInflater().inflate(R.layout.view_question_detail_my, null);
	}

	public void setData(String questStr, int isFrom) {
		type = isFrom;
		this.mQuestStr = questStr;
	}

	@Override
	protected ArrayListAdapter<NormalQuestModel> getAdapter() {
		return new ResolvedQuestDetialAdapter();
	}

	@Override
	public void setQuestDetial(QuestDetialModel mDetialModel) {
		this.mQuestDetial = mDetialModel;
	}

	@Override
	public void addTask(Cancelable task) {
		
	}

	@Override
	public void removeTask(Cancelable task) {
		
	}






}
