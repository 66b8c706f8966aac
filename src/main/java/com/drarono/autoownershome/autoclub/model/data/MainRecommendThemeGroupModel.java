/*
 * Holds a recommended theme group: its title, icon, display number and a list of theme strings.
 * The constants are key names only, and no conversion code uses them here.
 */
package com.drarono.autoownershome.autoclub.model.data;

import java.util.ArrayList;

/**
 * 推荐的主题组
 * @ModuleName MainRecommendThemeGroupModel
 */
public class MainRecommendThemeGroupModel {

    public final String ThemeGroupID="ThemeGroupID";
    public final String Title="Title";
    public final String IconUrl="IconUrl";
    public final String DisplayNo="DisplayNo";
    public final String Themes="Themes";

    private int themeGroupID;
    private String title;
    private String iconUrl;
    private int displayNo;
    /**
     * Starts as an empty list, so GetThemes returns non-null unless SetThemes is given null.
     */
    private ArrayList<String> themes= new ArrayList<>();

    public void SetThemeGroupID(int tgid){themeGroupID=tgid;}
    public void SetTitle(String t){title=t;}
    public void SetIconUrl(String iu){iconUrl=iu;}
    public void SetDisplayNo(int dn){displayNo=dn;}
    /**
     * Stores the caller's list itself, so later changes to that list show through GetThemes.
     */
    public void SetThemes(ArrayList<String> ts){themes=ts;}

    public int GetThemeGroupID(){return themeGroupID;}
    public String GetTitle(){return title;}
    public String GetIconUrl(){return iconUrl;}
    public int GetDisplayNo(){return displayNo;}
    public ArrayList<String> GetThemes(){return themes;}
}
