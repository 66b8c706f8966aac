/*
 * Bean for a check reply: status, message, the score as text and three item lists. The first list
 * holds OBDCheckingModel1 entries, while the second and third share the name-only
 * OBDCheckingModel2 type, so those two lists carry only names. Each list is stored and handed back
 * by reference, not copied.
 */
package com.drarono.autoownershome.obd.model.data;

import java.util.List;

/**
 * OBD检测结果：得分和三组检测项
 */
public class OBDCheckingModel {

	private int status;
	private String message;
	private String score;
	private List<OBDCheckingModel1> list1;
	private List<OBDCheckingModel2> list2;
	private List<OBDCheckingModel2> list3;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<OBDCheckingModel1> getList1() {
		return list1;
	}

	public void setList1(List<OBDCheckingModel1> list1) {
		this.list1 = list1;
	}

	public List<OBDCheckingModel2> getList2() {
		return list2;
	}

	public void setList2(List<OBDCheckingModel2> list2) {
		this.list2 = list2;
	}

	public List<OBDCheckingModel2> getList3() {
		return list3;
	}

	public void setList3(List<OBDCheckingModel2> list3) {
		this.list3 = list3;
	}
}
