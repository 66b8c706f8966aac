/*
 * Shows a list of search questions, one text row each, with rows appended in batches. AddList
 * grows the inherited list and asks the view to redraw, while getView builds or reuses a row and
 * fills it from the item at that position.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.SearchQuestion;

import java.util.ArrayList;
import java.util.List;

public class SearcherQuestionListAdapter extends ArrayListAdapter<SearchQuestion> {

    protected Activity mContext;
    
	/**
	 * Leaves mContext null.
	 */
	public SearcherQuestionListAdapter(LayoutInflater inflater) {
		super(inflater);
	}

    public SearcherQuestionListAdapter(Activity context, LayoutInflater inflater) {
        super(inflater);
        mContext = context;
    }

	/**
	 * Appends meetList, but a batch that fails the Judge check is ignored and nothing is redrawn.
	 */
	public void AddList(List<SearchQuestion> meetList) {
        if (!Judge.IsEffectiveCollection(meetList)) {
            return;
        }

        // The list is replaced only when it fails the check, so rows from earlier calls are kept.
        if (!Judge.IsEffectiveCollection(mList)) {
            mList = new ArrayList<SearchQuestion>();
        }

        mList.addAll(meetList);
        notifyDataSetChanged();
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        ClubListHolder clubListHolder ;
        // New rows are inflated once and carry their holder as a tag, so recycled rows skip the
        // findViewById lookup.
        if (!Judge.IsEffectiveCollection(view)) {
            view = inflater.inflate(R.layout.my_search_qa_question_list_model, null);
        	clubListHolder = new ClubListHolder();
        	clubListHolder.QuestionName = (TextView) view.findViewById(R.id.question_name_tv);
        	view.setTag(clubListHolder);
        } else {
        	clubListHolder = (ClubListHolder) view.getTag();
        }
        
        SearchQuestion mQuestion = getItem(position);
        // An item failing the check leaves the recycled row's previous text in place.
        if(Judge.IsEffectiveCollection(mQuestion)){
        	clubListHolder.QuestionName.setText(mQuestion.getQuestionName());
        }
        return view;
	}

	/**
	 * Keeps the row's text view for reuse through the view tag.
	 */
	public static class ClubListHolder {

		public TextView QuestionName;
    }
}
