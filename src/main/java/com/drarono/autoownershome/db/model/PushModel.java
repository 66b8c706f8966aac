/*
 * Stores push message ids and types in the push_message table. An instance is built either from a
 * message id and type or from a cursor row, and it writes and reads only the message_id and
 * message_type columns. There is no no-argument constructor, so every instance starts from one of
 * those two sources.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(PushModel.TABLE_NAME)
public class PushModel extends CachedModel {
    public static final String TABLE_NAME = "push_message";
    public static final String MESSAGE_FIGID = "message_figId";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_TYPE = "message_type";

    private String userId;
    @Column(MESSAGE_ID)
    private String messageId;
    @Column(MESSAGE_TYPE)
    private String messgaeType;

    public PushModel(String messageId, String messgaeType) {
        this.messageId = messageId;
        this.messgaeType = messgaeType;
    }

    @Override
    public ContentValues getContentValues() {
        // Writes the same two columns the cursor constructor reads, so a saved message reloads
        // with the same id and type.
        CV cv = new CV();
        cv.put(MESSAGE_ID, messageId);
        cv.put(MESSAGE_TYPE, messgaeType);
        return cv.get();
    }

    /**
     * Reads both columns from the current row without passing the cursor to the base constructor.
     * The cursor must be positioned and include both names.
     */
    public PushModel(Cursor c) {
        messageId = c.getString(c.getColumnIndex(PushModel.MESSAGE_ID));
        messgaeType = c.getString(c.getColumnIndex(PushModel.MESSAGE_TYPE));
    }
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessgaeType() {
        return messgaeType;
    }

    public void setMessgaeType(String messgaeType) {
        this.messgaeType = messgaeType;
    }
}
