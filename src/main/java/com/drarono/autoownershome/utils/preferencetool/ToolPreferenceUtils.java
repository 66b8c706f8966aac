/*
 * Named preference keys and save/get helpers, all backed by PreferenceTool, for several car tools:
 * three model-compare slots, a car calculator, insurance name and price, a car-housekeeper
 * selection, certification by brand, cities, two timestamps and a forum order. Each save puts its
 * values and then commits once, so a save with several fields is persisted together. Every getter
 * takes the caller's default, except getShowName and the two getters with fixed defaults. Several
 * constants share the same key text, so a write through one name overwrites the value read through
 * another.
 */
package com.drarono.autoownershome.utils.preferencetool;

import com.drarono.autoownershome.tool.PreferenceTool;

public class ToolPreferenceUtils {

    /**
     * Model-compare slot 1. Slots 2 and 3 repeat the same five fields with suffix 2 and 3. Each
     * slot is written whole by its saveCompareCar method and read back field by field.
     */
    public final static String SP_MODELCOMPARE_CARNAME1 = "compare_carname1";

    /**
     * Despite the TYPE name, the key text is compare_serialid1: saveCompareCar1 stores the serial
     * id here, and getCompareType1 returns it.
     */
    public final static String SP_MODELCOMPARE_TYPE1 = "compare_serialid1";

    public final static String SP_MODELCOMPARE_CARID1 = "compare_carid1";

    public final static String SP_MODELCOMPARE_IMG1 = "compare_img1";

    public final static String SP_MODELCOMPARE_CARNAME2 = "compare_carname2";

    public final static String SP_MODELCOMPARE_TYPE2 = "compare_serialid2";

    public final static String SP_MODELCOMPARE_CARID2 = "compare_carid2";

    public final static String SP_MODELCOMPARE_IMG2 = "compare_img2";

    public final static String SP_MODELCOMPARE_CARNAME3 = "compare_carname3";

    public final static String SP_MODELCOMPARE_TYPE3 = "compare_serialid3";

    public final static String SP_MODELCOMPARE_CARID3 = "compare_carid3";

    public final static String SP_MODELCOMPARE_IMG3 = "compare_img3";

    public final static String SP_MODELCOMPARE_SHOWNAME1 = "compare_showname1";

    public final static String SP_MODELCOMPARE_SHOWNAME2 = "compare_showname2";

    public final static String SP_MODELCOMPARE_SHOWNAME3 = "compare_showname3";


    /**
     * Read by getAppNumPush with a default of true; no method in this class stores it.
     */
    public final static String SP_APPNUMBERPUSH = "appnumberpush";

    public final static String SP_CARCACULATOR_CARNAME = "spcarcaulatorrecarname";

    /**
     * Holds an int reference price, written by both saveCalculator and saveCarcaulatorReferprice.
     */
    public final static String SP_CARCACULATOR_REFERPRICE = "spcarcaulatorreferprice";

    /**
     * Shared by saveCalculator and saveInsurce, so whichever runs last decides the serial id
     * stored here.
     */
    public final static String SP_CARCACULATOR_SERIALID = "carcaculator_serialid";

    public final static String SP_CARCACULATOR_IMG = "carcaculator_img";

    /**
     * Read only through getShowName, which uses PreferenceTool's one-argument get.
     */
    public final static String SP_CARCACULATOR_SHOWNAME = "spcarcaulatorreshowname";


    /**
     * These two long values are written by saveCurrentTime and saveMessageCurrentTime; their
     * getters return the caller's default when the value is unset.
     */
    public final static String SP_CURRENT_TIME = "current_time";
    public final static String SP_MESSAGE_CURRENT_TIME = "message_current_time";

    public final static String SP_APPLY_LOCATIONCITY = "apply_locationcity";
    public final static String SP_APPLY_CURRENTCITY = "apply_currentcity";

    /**
     * The key text is bbs_oder, and renaming it would stop earlier saved orders from being found;
     * getBBSOrder falls back to "1".
     */
    public final static String SP_BBS_ORDER = "bbs_oder";
    public final static String SP_APPLY_NUMBERID = "apply_numberid";


    // car_hoseekeeper
    public final static String SP_INTENT_PARAM_SERIAL_ID = "serial_id";
    /**
     * The housekeeper keys serial_id and serial_name are the same strings as the certification
     * serial keys. So saveCarhousekeeper, saveCarhousekeeperCarName and saveCertificationByBrand
     * overwrite each other's serial values.
     */
    public final static String SP_INTENT_PARAM_SERIAL_NAME = "serial_name";
    public final static String SP_INTENT_PARAM_MASTER_ID = "master_id";
    public final static String SP_INTENT_PARAM_MASTER_NAME = "master_name";


    // car-certification
    public final static String SP_INTENT_CERTIFICATION_SERIAL_ID = "serial_id";
    public final static String SP_INTENT_CERTIFICATION_SERIAL_NAME = "serial_name";
    /**
     * car_id is also the key of SP_INTENT_PARAM_CAR_ID, and car_name below is also the key of
     * SP_INTENT_PARAM_CAR_SETTING_NAME, so each of these pairs points at one stored value.
     */
    public final static String SP_INTENT_CERTIFICATION_CAR_ID = "car_id";
    public final static String SP_INTENT_CERTIFICATION_CAR_NAME = "car_name";
    public final static String SP_INTENT_CERTIFICATION_BRAND_ID = "brand_id";
    public final static String SP_INTENT_CERTIFICATION_BRAND_NAME = "brand_name";
    
    public final static String SP_INTENT_PARAM_CAR_ID = "car_id";
    /**
     * The key text is car_company_type. saveInsurce and saveInsuranceRecarname write the insurance
     * car name here, and getInsuranceRecarname reads it back.
     */
    public final static String SP_INTENT_PARAM_CAR_NAME = "car_company_type";
    /**
     * Int insurance price, shared by saveInsurce, saveInsuranceReferprice and
     * getInsuranceReferprice.
     */
    public final static String SP_INTENT_PARAM_CAR_PRICE = "car_price";
    public final static String SP_INTENT_PARAM_CAR_SETTING_NAME = "car_name";

    public static final int SERVICE_ID_APPLYPUSH = 2;

    /**
     * Records the calculator's car in one commit; the refrence argument becomes the stored int
     * reference price.
     */
    public static void saveCalculator(String carName,
                                           String seriesId, String showName, String carImage, int refrence) {
        PreferenceTool.put(SP_CARCACULATOR_CARNAME, carName);
        PreferenceTool.put(SP_CARCACULATOR_IMG, carImage);
        PreferenceTool.put(SP_CARCACULATOR_SHOWNAME, showName);
        PreferenceTool.put(SP_CARCACULATOR_SERIALID, seriesId);
        PreferenceTool.put(SP_CARCACULATOR_REFERPRICE, refrence);
        PreferenceTool.commit();
    }
    /**
     * Stores name and price under the insurance keys, but stores the series id under the
     * calculator's serial-id key, replacing what saveCalculator wrote there.
     */
    public static void saveInsurce(String seriesId, String name, int carPrice) {
        PreferenceTool.put(SP_INTENT_PARAM_CAR_NAME, name);
        PreferenceTool.put(SP_INTENT_PARAM_CAR_PRICE, carPrice);
        PreferenceTool.put(SP_CARCACULATOR_SERIALID, seriesId);
        PreferenceTool.commit();
    }

    /**
     * All four values are committed together, and the serial id and name go under keys that the
     * certification helpers also write.
     */
    public static void saveCarhousekeeper(String serialName, String masterName, String serialId, String masterId) {
        PreferenceTool.put(SP_INTENT_PARAM_SERIAL_NAME, serialName);
        PreferenceTool.put(SP_INTENT_PARAM_MASTER_NAME, masterName);
        PreferenceTool.put(SP_INTENT_PARAM_SERIAL_ID, serialId);
        PreferenceTool.put(SP_INTENT_PARAM_MASTER_ID, masterId);

        PreferenceTool.commit();
    }
    /**
     * Writes the serial pair under the shared serial_id/serial_name keys and the brand pair under
     * brand_id/brand_name, all in one commit.
     */
    public static void saveCertificationByBrand(String serialid, String brandId, String serialname, String brandName) {
    	PreferenceTool.put(SP_INTENT_CERTIFICATION_SERIAL_ID, serialid);
    	PreferenceTool.put(SP_INTENT_CERTIFICATION_BRAND_ID, brandId);
    	PreferenceTool.put(SP_INTENT_CERTIFICATION_SERIAL_NAME, serialname);
    	PreferenceTool.put(SP_INTENT_CERTIFICATION_BRAND_NAME, brandName);
        PreferenceTool.commit();
    }
    
    /**
     * Sets only the car id and name, which leaves the brand and serial values from
     * saveCertificationByBrand as they were; getCertificationcarname reads the name back.
     */
    public static void saveCertificationByBrandOnlyType(String carid, String carname) {
    	PreferenceTool.put(SP_INTENT_CERTIFICATION_CAR_ID, carid);
    	PreferenceTool.put(SP_INTENT_CERTIFICATION_CAR_NAME, carname);
        PreferenceTool.commit();
    }
    
    public static String getCertificationcarname(String defValue){
    	return PreferenceTool.get(SP_INTENT_CERTIFICATION_CAR_NAME,defValue);
    }
    /**
     * Replaces only serial_name, the key that saveCarhousekeeper uses for the serial name, with
     * the given car name.
     */
    public static void saveCarhousekeeperCarName(String carName) {
        PreferenceTool.put(SP_INTENT_PARAM_SERIAL_NAME, carName);
        PreferenceTool.commit();
    }

    public static String getApplyCurrentcity(String defValue){
        return PreferenceTool.get(SP_APPLY_CURRENTCITY,defValue);
    }
    public static String getApplyLocationcity(String defValue){
        return PreferenceTool.get(SP_APPLY_LOCATIONCITY,defValue);
    }
    public static String getCarcaulatorRecarname(String defValue){
        return PreferenceTool.get(SP_CARCACULATOR_CARNAME,defValue);
    }
    public static String getInsuranceRecarname(String defValue){
        return PreferenceTool.get(SP_INTENT_PARAM_CAR_NAME,defValue);
    }
    /**
     * Returns the int saved by saveCalculator or saveCarcaulatorReferprice, or defValue when
     * neither has run.
     */
    public static int getCarcaulatorReferprice(int defValue){
        return PreferenceTool.get(SP_CARCACULATOR_REFERPRICE,defValue);
    }
    public static int getInsuranceReferprice(int defValue){
        return PreferenceTool.get(SP_INTENT_PARAM_CAR_PRICE,defValue);
    }
    /**
     * The compare getters each read one field of one slot and return defValue when that slot was
     * never saved.
     */
    public static String getCompareCarname1(String defValue){
        return  PreferenceTool.get(SP_MODELCOMPARE_CARNAME1, defValue);
    }
    //车系
    public static String getCompareType1(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_TYPE1, defValue);
    }

    public static String getCompareCarid1(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_CARID1,defValue);
    }
    //车图
    public static String getCompareImg1(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_IMG1, defValue);
    }

    public static String getCompareShowName1(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_SHOWNAME1, defValue);
    }

    public static String getCompareCarname2(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_CARNAME2, defValue);
    }

    public static String getCompareType2(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_TYPE2, defValue);
    }

    public static String getCompareCarid2(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_CARID2, defValue);
    }

    public static String getCompareImg2(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_IMG2, defValue);
    }

    public static String getCompareShowName2(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_SHOWNAME2, defValue);
    }

    public static String getCompareCarname3(String defValue){

        return PreferenceTool.get(SP_MODELCOMPARE_CARNAME3, defValue);
    }

    public static String getCompareType3(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_TYPE3,defValue);
    }

    public static String getCompareCarid3(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_CARID3,defValue);
    }

    public static String getCompareImg3(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_IMG3,defValue);
    }

    public static String getCompareShowName3(String defValue){
        return PreferenceTool.get(SP_MODELCOMPARE_SHOWNAME3, defValue);
    }

    /**
     * Returns defValue until saveCurrentTime has stored a value.
     */
    public static long getCurrentTime(long defValue){
        return PreferenceTool.get(SP_CURRENT_TIME, defValue);
    }


    public static long getMessageCurrentTime(long defValue){
        return PreferenceTool.get(SP_MESSAGE_CURRENT_TIME,defValue);
    }
    /**
     * City strings are stored as given, and their getters return the caller's default when a city
     * is absent.
     */
    public static void saveLocationcity(String locationcity){
        PreferenceTool.put(SP_APPLY_LOCATIONCITY, locationcity);
        PreferenceTool.commit();
    }
    public static void saveCurrentcity(String currentcity){
        PreferenceTool.put(SP_APPLY_CURRENTCITY, currentcity);
        PreferenceTool.commit();
    }
    /**
     * Updates only the reference price and leaves the calculator's car name, image, show name and
     * serial id untouched.
     */
    public static void  saveCarcaulatorReferprice(int carcaulatorReferprice){
        PreferenceTool.put(SP_CARCACULATOR_REFERPRICE, carcaulatorReferprice);
        PreferenceTool.commit();
    }
    /**
     * Updates only the insurance price and keeps the insurance car name.
     */
    public static void  saveInsuranceReferprice(int insuranceReferprice){
        PreferenceTool.put(SP_INTENT_PARAM_CAR_PRICE, insuranceReferprice);
        PreferenceTool.commit();
    }
    public static void saveCarcaulatorRecarname(String carcaulatorRecarname){
        PreferenceTool.put(SP_CARCACULATOR_CARNAME, carcaulatorRecarname);
        PreferenceTool.commit();
    }
    public static void saveInsuranceRecarname(String InsuranceRecarname){
        PreferenceTool.put(SP_INTENT_PARAM_CAR_NAME,InsuranceRecarname );
        PreferenceTool.commit();
    }

    public  static void saveCurrentTime(long time){
        PreferenceTool.put(SP_CURRENT_TIME,time);
        PreferenceTool.commit();
    }
    public  static void saveMessageCurrentTime(long time){
    	PreferenceTool.put(SP_MESSAGE_CURRENT_TIME,time);
    	PreferenceTool.commit();
    }

    /**
     * All five slot-1 fields are put before a single commit.
     */
    public static void saveCompareCar1(String serialid, String carid, String img, String showName, String carName) {
        PreferenceTool.put(SP_MODELCOMPARE_TYPE1, serialid);
        PreferenceTool.put(SP_MODELCOMPARE_CARID1, carid);
        PreferenceTool.put(SP_MODELCOMPARE_IMG1, img);
        PreferenceTool.put(SP_MODELCOMPARE_SHOWNAME1, showName);
        PreferenceTool.put(SP_MODELCOMPARE_CARNAME1,carName);
        PreferenceTool.commit();
    }

    /**
     * Same as slot 1, writing only the slot-2 keys.
     */
    public static void saveCompareCar2(String serialid,String carid ,String img ,String showName , String carName) {
        PreferenceTool.put(SP_MODELCOMPARE_TYPE2, serialid);
        PreferenceTool.put(SP_MODELCOMPARE_CARID2, carid);
        PreferenceTool.put(SP_MODELCOMPARE_IMG2, img);
        PreferenceTool.put(SP_MODELCOMPARE_SHOWNAME2, showName);
        PreferenceTool.put(SP_MODELCOMPARE_CARNAME2,carName);
        PreferenceTool.commit();
    }

    /**
     * Same as slot 1, writing only the slot-3 keys.
     */
    public static void saveCompareCar3(String serialid,String carid ,String img ,String showName , String carName) {
        PreferenceTool.put(SP_MODELCOMPARE_TYPE3, serialid);
        PreferenceTool.put(SP_MODELCOMPARE_CARID3, carid);
        PreferenceTool.put(SP_MODELCOMPARE_IMG3, img);
        PreferenceTool.put(SP_MODELCOMPARE_SHOWNAME3, showName);
        PreferenceTool.put(SP_MODELCOMPARE_CARNAME3, carName);
        PreferenceTool.commit();
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static boolean getAppNumPush(){
        return  PreferenceTool.get(SP_APPNUMBERPUSH,true);
    }

    /**
     * Calls PreferenceTool's one-argument get, so the value when unset is whatever that overload
     * returns.
     */
    public static String getShowName(){
        return PreferenceTool.get(SP_CARCACULATOR_SHOWNAME);
    }

    /**
     * Falls back to "1" until saveBBSOrder stores a value.
     */
    public static String getBBSOrder(){
    	return PreferenceTool.get(SP_BBS_ORDER,"1");
    }
	public static void saveBBSOrder(String order) {
		PreferenceTool.put(SP_BBS_ORDER, order);
		PreferenceTool.commit();
	}
}
