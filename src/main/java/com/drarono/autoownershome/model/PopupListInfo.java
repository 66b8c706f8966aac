/*
 * Describes one entry of a popup list with an id, a title, int image and image-state values, and a
 * type. Two flags, highlight and selection, both start false. Only plain accessors and a toString
 * are defined, and no method ties one field to another.
 */
package com.drarono.autoownershome.model;

public class PopupListInfo {
    private int PopupID;
    private String Title;
    private int Img;
    private int ImgState;
    private int PopupType;
    private boolean isHighlight = false;
    private boolean isSelected = false;
    
    
    public int getPopupID() {
        return PopupID;
    }
    public void setPopupID(int popupID) {
        this.PopupID = popupID;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        this.Title = title;
    }
    public int getImg() {
        return Img;
    }
    public void setImg(int img) {
        this.Img = img;
    }

    public int getImgState() {
        return ImgState;
    }
    public void setImgState(int imgState) {
        this.ImgState = imgState;
    }
    
    public int getPopupType() {
        return PopupType;
    }
    public void setPopupType(int popupType) {
        this.PopupType = popupType;
    }
    
    /**
     * The flag accessors are named getHighlight and getisSelected instead of the usual is-prefix
     * form, so callers have to use these exact names.
     */
    public boolean getHighlight(){
        return this.isHighlight;
    }
    
    public void setHighlight(boolean highlight){
        this.isHighlight = highlight;
    }
    
    public boolean getisSelected(){
        return this.isSelected;
    }
    
    public void setisSelected(boolean isselected){
        this.isSelected = isselected;
    }
    /**
     * Repeats each int value and the title twice, once read from the field and once through its
     * getter, and leaves out both flags. For PopupID 3 and Title "A", the text contains both
     * PopupID=3 and getPopupID()=3, with no mention of highlight or selection.
     */
    @Override
    public String toString(){
        return "PopupListInfo [PopupID=" + PopupID + ", Title=" + Title + ", Img=" + Img + ", ImgState=" + ImgState + ", PopupType=" + PopupType + ", getPopupID()=" + getPopupID() + ", getTitle()=" + getTitle() + ", getImg()=" + getImg() + ", getImgState()=" + getImgState() + ", getPopupType()=" + getPopupType() + "]";
    }
}
