/*
 * Wraps ContentValues for the models' getContentValues. The constructor stamps updateTime with the
 * current epoch millis as a string, and each put adds an entry only when
 * Judge.IsEffectiveCollection accepts it.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;

import com.drarono.autoownershome.autoclub.tools.Judge;

public class CV {

    private ContentValues cv;

    public CV() {
        this.cv = new ContentValues();
        this.cv.put("updateTime", System.currentTimeMillis() + "");
    }

    public ContentValues get() {
        return this.cv;
    }

    public void put(String key, String value) {
        if (Judge.IsEffectiveCollection(value))
            this.cv.put(key, value);
    }

    public void put(String key, Integer value) {
        if (Judge.IsEffectiveCollection(value))
            this.cv.put(key, value);
    }

    public void put(String key, Long value) {
        // The Long check passes value != null.
        if (Judge.IsEffectiveCollection(value != null))
            this.cv.put(key, value);
    }

}
