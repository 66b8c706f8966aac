/*
 * Holds the descriptive details attached to a club check-in: club, creator, user, city and
 * category fields, plus level, member count and mileage. All of these are strings except the int
 * category. The public final String constants are key names stored on each instance rather than as
 * static values, so code needs an object to read them. Several of them (Root, Club, Creater, User,
 * ID, City, Type) have no matching field here. Setters and getters only assign and return, with no
 * checks, so unset strings stay null and the category stays 0.
 */
package com.drarono.autoownershome.autoclub.model.data;

/**
 * 车友会打卡model
 * @ModuleName AutoClubSignDescModel
 **/
public class AutoClubSignDescModel {

    public final String Root="root";
    public final String Club="club";
    public final String Creater="creater";
    public final String Name="name";
    public final String User="user";
    public final String ID="id";
    public final String City="city";
    /**
     * The constant Categroy holds "category", while CategroyType below holds "categroytype";
     * callers must use these exact strings.
     */
    public final String Categroy="category";
    public final String Type="type";
    public final String Level="level";
    public final String MemberCount="membercount";
    public final String Mileage="mileage";

    public final String ClubName="clubname";
    public final String CreaterId="createrid";
    public final String UserName="username";
    public final String CityName="cityname";
    public final String CreaterName="creatername";
    public final String CityId="cityid";
    public final String CategoryId="categoryid";
    public final String CategroyType="categroytype";
    public final String UserId="userid";

    private String clubName;
    private String createrId;
    private String userName;
    private String cityName;
    private String createrName;
    private String cityId;
    private String categoryId;
    /**
     * Kept as an int, unlike categoryId and categroyType; it is written through SetCategory and
     * read through GetCategroy.
     */
    private int categroy;
    private String categroyType;
    private String userId;
    private String level;
    private String memberCount;
    private String mileage;

    public void SetClubName(String cn){clubName=cn;}
    public void SetCreaterId(String id){createrId=id;}
    public void SetUserName(String un){userName=un;}
    public void SetCityName(String cn){cityName=cn;}
    public void SetCreaterName(String c){createrName=c;}
    public void SetCityId(String ci){cityId=ci;}
    /**
     * Paired with GetCategroyId, which returns this same categoryId field.
     */
    public void SetCategoryId(String ci){categoryId=ci;}
    public void SetCategory(int c){categroy=c;}
    public void SetCategoryType(String ct){categroyType=ct;}
    public void SetUserId(String ui){userId=ui;}
    public void SetLevel(String l){level=l;}
    public void SetMemberCount(String mc){memberCount=mc;}
    public void SetMileage(String m){mileage=m;}

    public String GetClubName(){return clubName;}
    public String GetCreaterId(){return createrId;}
    public String GetUserName(){return userName;}
    public String GetCityName(){return cityName;}
    public String GetCreaterName(){return createrName;}
    public String GetCityId(){return cityId;}
    public String GetCategroyId(){return categoryId;}
    public int GetCategroy(){return categroy;}
    public String GetCategoryType(){return categroyType;}
    public String GetUserId(){return userId;}
    public String GetLevel(){return level;}
    public String GetMemberCount(){return memberCount;}
    public String GetMileage(){return mileage;}

}
