/*
 * Bundles the text and ids of a reply with UI objects (a TextView, a cancelable dialog and an
 * edit-text dialog), an AutoClubDetailsModel and a success flag, so all of them travel in one
 * request object. The getters return the same instances the setters stored. Whoever reads the
 * model therefore works on the live views and dialogs, not on copies.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import android.widget.TextView;

import com.drarono.autoownershome.autoclub.dialog.AutoClubEditTextDialog;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.widget.CancelableDialog;

/**
 * 回复类参数模型
 * 
 */

public class ReplyTopicParamModel extends BaseParamModel {
    private String content;
    private String cid;
    private String tid;
    /**
     * Stored as text; the class does not check it against tid or cid.
     */
    private String parent_pid;
    /**
     * Any of the UI fields below may be left null; the class never requires them.
     */
    private TextView textview;
    private CancelableDialog cancelDialog;
    private AutoClubEditTextDialog dialog;
    private AutoClubDetailsModel acdm;
    /**
     * Defaults to false until setSuccess is called; nothing in this class sets it.
     */
    private boolean success;
    
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getCid() {
        return cid;
    }
    public void setCid(String cid) {
        this.cid = cid;
    }
    public String getTid() {
        return tid;
    }
    public void setTid(String tid) {
        this.tid = tid;
    }
    public String getParent_pid() {
        return parent_pid;
    }
    public void setParent_pid(String parent_pid) {
        this.parent_pid = parent_pid;
    }
    
    public CancelableDialog getCancelDialog() {
        return cancelDialog;
    }
    public void setCancelDialog(CancelableDialog cancelDialog) {
        this.cancelDialog = cancelDialog;
    }
    public AutoClubDetailsModel getAcdm() {
        return acdm;
    }
    public void setAcdm(AutoClubDetailsModel acdm) {
        this.acdm = acdm;
    }
    public AutoClubEditTextDialog getDialog() {
        return dialog;
    }
    public void setDialog(AutoClubEditTextDialog dialog) {
        this.dialog = dialog;
    }
    public TextView getTextview() {
        return textview;
    }
    public void setTextview(TextView textview) {
        this.textview = textview;
    }
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
}
