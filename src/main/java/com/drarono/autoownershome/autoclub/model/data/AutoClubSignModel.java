/*
 * Holds one club check-in record. Category, milestone, club, mileage, member count, level and
 * status are ints, the create time and description are strings, and an AutoClubSignDescModel is
 * attached. The public constants are key names with capitalized values. Year has no key constant
 * and starts at 0 explicitly. Each setter only stores its argument, so every field keeps its Java
 * default (0 or null) until it is set.
 */
package com.drarono.autoownershome.autoclub.model.data;

/**
 * 车友会打卡model
 * @ModuleName AutoClubSignModel
 **/
public class AutoClubSignModel {

    public final String Category="Category";
    public final String MilestonesId="MilestonesId";
    public final String ClubId="ClubId";
    public final String Mileage="Mileage";
    public final String MemberCount="MemberCount";
    public final String Level="Level";
    public final String CreateTime="CreateTime";
    public final String Desc="Desc";
    public final String Status="Status";
    private int category;
    private int milestonesId;
    private int clubId;
    private int mileage;
    private int memberCount;
    private int level;
    private String createTime;
    private String desc;
    /**
     * Null until SetACSDM is called; GetACSDM hands back the same object, so changes made through
     * it are seen by this model.
     */
    private AutoClubSignDescModel aCSDM;
    private int status;
    private int Year=0;


    public void SetCategory(int c){category=c;}
    public void SetMilestonesId(int mi){milestonesId=mi;}
    public void SetClubId(int ci){clubId=ci;}
    public void SetMileage(int m){mileage=m;}
    public void SetMemberCount(int mc){memberCount=mc;}
    public void SetLevel(int l){level=l;}
    public void SetCreateTime(String ct){createTime=ct;}
    public void SetDesc(String d){desc=d;}
    public void SetACSDM(AutoClubSignDescModel m){aCSDM=m;}
    public void SetStatus(int s){status=s;}
    public void SetYear(int y){Year=y;}

    public int GetCategory(){return category;}
    public int GetMilestonesId(){return milestonesId;}
    public int GetClubId(){return clubId;}
    public int GetMileage(){return mileage;}
    public int GetMemberCount(){return memberCount;}
    public int GetLevel(){return level;}
    public String GetCreateTime(){return createTime;}
    public String GetDesc(){return desc;}
    public AutoClubSignDescModel GetACSDM(){return aCSDM;}
    public int GetStatus(){return status;}
    public int GetYear(){return Year;}

}
