/*
 * Pairs one image URL with a column number; until the setters are called they stay null and 0.
 */
package com.drarono.autoownershome.autoclub.model.data;

/**
 * 9图model
 */
public class Details9PicModel {

    private String imgUrl;
    private int colNum;

    public void SetImgUrl(String url){imgUrl=url;}
    public void SetColNum(int cn){colNum=cn;}

    public String GetImgUrl(){return imgUrl;}
    public int GetColNum(){return colNum;}
}
