/*
 * Holds the state of one photo attached to a forum post: the original local path, the path of an
 * edited copy (empty until one is set), the uploaded remote URL, a rotation angle and a position
 * index, all read and written through plain accessors.
 */
package com.drarono.autoownershome.model;

public class BBSPostPhoto {

    // 原图路径
    private String originalPath;
    // 编辑后保存的路径
    private String modifiedPath;
    // 上传后的远程地址
    private String remoteUrl;


    // 照片角度
    private int angle;

    // 照片下标记录
    private int index;



    public BBSPostPhoto(String originalPath) {
        this.originalPath = originalPath;
        this.modifiedPath = "";
    }

    public String getModifiedPath() {
        return modifiedPath;
    }

    public void setModifiedPath(String modifiedPath) {
        this.modifiedPath = modifiedPath;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Adds to the stored angle, resetting to 0 first only when it is already 360 or more; e.g. 270
     * plus 90 stores 360, and a further 90 gives 0 + 90 = 90.
     */
    public void setRotateAngle(int anle) {
        if(angle >=360 )
            angle=0;
        angle += anle;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String url) {
        this.remoteUrl = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
