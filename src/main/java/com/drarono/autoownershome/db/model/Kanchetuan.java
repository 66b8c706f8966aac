/*
 * Holds two on/off flags and a URL, set and read only through its accessors; both flags start
 * false and the URL starts null until a setter runs.
 */
package com.drarono.autoownershome.db.model;

public class Kanchetuan{

    private boolean showKanchetuan;
    private String url;
    private boolean huodongSwitch;

    public boolean isShowKanchetuan() {
        return showKanchetuan;
    }

    public void setShowKanchetuan(boolean showKanchetuan) {
        this.showKanchetuan = showKanchetuan;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHuodongSwitch() {
        return huodongSwitch;
    }

    public void setHuodongSwitch(boolean huodongSwitch) {
        this.huodongSwitch = huodongSwitch;
    }
}
