/*
 * Builds an AskDetail by running several parsers over the same JSON string. With index 1 it fills
 * the question, its appended texts, the best answer and the expert answers, and it puts the best
 * answer and then the expert answers at the front of questionAnswerList. Ordinary answers from
 * AnswerList are appended last for every index, so any other index fills only that list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.model.AskDetail;

public class QADetailParser  extends AutoClubBaseJsonParser<AskDetail>{
	private int index;
	public QADetailParser(int index) {
		super();
		this.index = index;
	}

	@Override
	public AskDetail ParseJson(String string) throws Exception {
		AskDetail detail = new AskDetail();
		if(index == 1){
			QuestionDetailParser ques = new QuestionDetailParser();
			detail.questionDetail = ques.parseJsonToResult(string);
			QuestionAddListParser queadd = new QuestionAddListParser();
			detail.questionAddList = queadd.ParseJson(string);
			BestAnswerParser best = new BestAnswerParser();
			detail.bestAnswer = best.parseJsonToResult(string);
			ExpertAnswerListParser expert = new ExpertAnswerListParser();
			detail.expertAnswerList = expert.ParseJson(string);
			// The best answer joins the combined list only when its AnswerId passes the Judge
			// check. The parsed best answer is still kept in bestAnswer when it is not listed.
			if(Judge.IsEffectiveCollection(detail.bestAnswer.getAnswerId())){
				detail.questionAnswerList.add(detail.bestAnswer);
			}
			if(detail.expertAnswerList.size() != 0){
				detail.questionAnswerList.addAll(detail.expertAnswerList);
			}
		}
		QuestionAnswerListParser queanswerlist = new QuestionAnswerListParser();
		detail.questionAnswerList.addAll(queanswerlist.ParseJson(string));		
		return detail;
	}
	
}
