/*
 * Maps one row of the brandType table of car models: identity, prices, engine and gearbox data,
 * image, sale state, series and three compare-list flags, all held as Strings. The static BUILDER
 * creates and drops that table with every column as TEXT. The Cursor constructor reads a
 * positioned row by column name, and getContentValues writes the same eighteen columns back, so
 * the DDL, the reader and the writer must change together. toCarsummaryHistoryModel copies a
 * subset of the fields into a CarsummaryHistoryModel for the browsing-history table.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.template.db.helper.DatabaseHelper;
import com.drarono.template.db.helper.SQLUtility;

@Table(value = CarSummary.TABLE_NAME)
public class CarSummary extends CachedModel
{
	public static final String TABLE_NAME = "brandType";
	public static final String CARID = "Car_ID";
	public static final String CARNAME = "Car_Name";
	public static final String ENGIN_MAXPOWER = "Engine_MaxPower";
	public static final String AVERAGEPRICE = "AveragePrice";
	public static final String CARREFERPRICE = "CarReferPrice";
	public static final String CARIMG = "CarImg";

	public static final String MINPRICE = "MinPrice";
	public static final String MAXPRICE = "MaxPrice";
	public static final String CAR_SALESTATE = "CarSaleState";
	public static final String ENGINE_EXHAUSFORFLOAT = "Engine_ExhaustForFloat";
	public static final String UNDERPAN_TRANSMISSIONTYPE = "UnderPanTransmissionType";
	public static final String UNDERPAN_FORWARDGERNUM = "UnderPanForwardGearNum";
	public static final String SERIESID = "seriesId";
	public static final String SERIESNAME = "Series_Name";
	public static final String CAR_YEARTYPE = "CarYearType";
	public static final String COMPARE = "compare";//是否已经被加入比较
	public static final String COMPARE_TIME = "compare_time";//被加入比较时间，从小到大排，即最后一个为最新加入
	public static final String COMPARE_SEL = "compare_sel";//在加入比较列表里是否被选中用来比较

	@Column(value = CARID, type = "integer")
	private String Car_ID;
	@Column(value = CARNAME)
	private String Car_Name;
	@Column(value = CAR_YEARTYPE)
	private String Car_YearType;
	@Column(value = AVERAGEPRICE)
	private String AveragePrice;
	@Column(value = CARREFERPRICE)
	private String CarReferPrice;
	
	@Column(value = ENGIN_MAXPOWER)
	private String Engine_MaxPower;
	// 前进档数
	@Column(value = UNDERPAN_FORWARDGERNUM)
	private String UnderPan_ForwardGearNum;
	@Column(value = ENGINE_EXHAUSFORFLOAT)
	private String Engine_ExhaustForFloat;
	@Column(value = UNDERPAN_TRANSMISSIONTYPE)
	private String UnderPan_TransmissionType;

	/**
	 * 车辆在售状态
	 */
	protected static final Object SALE_STATUS = null;

	/**
	 * Table lifecycle hooks handed to DatabaseHelper. createTable and dropTable both use this
	 * class's table name, and updateTable never alters the table.
	 */
	public final static DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder()
	{

		@Override
		public void createTable(Context context, SQLiteDatabase db)
		{
			// Builds a comma-separated column list, e.g. "Car_ID TEXT, Car_Name TEXT, ... compare_sel
			// TEXT". Every column here is TEXT, and the last entry must not end with a comma.
			StringBuilder sb = new StringBuilder();
			sb.append(CARID).append(" TEXT, ");
			sb.append(CARNAME).append(" TEXT, ");
			sb.append(CAR_YEARTYPE).append(" TEXT, ");
			sb.append(AVERAGEPRICE).append(" TEXT, ");
			sb.append(CARREFERPRICE).append(" TEXT, ");
			sb.append(ENGIN_MAXPOWER).append(" TEXT, ");
			sb.append(UNDERPAN_FORWARDGERNUM).append(" TEXT, ");
			sb.append(ENGINE_EXHAUSFORFLOAT).append(" TEXT, ");
			sb.append(UNDERPAN_TRANSMISSIONTYPE).append(" TEXT, ");
			sb.append(CARIMG).append(" TEXT, ");
			sb.append(MINPRICE).append(" TEXT, ");
			sb.append(MAXPRICE).append(" TEXT, ");
			sb.append(CAR_SALESTATE).append(" TEXT, ");
			sb.append(SERIESID).append(" TEXT, ");
			sb.append(SERIESNAME).append(" TEXT, ");
			sb.append(COMPARE).append(" TEXT, ");
			sb.append(COMPARE_TIME).append(" TEXT, ");
			sb.append(COMPARE_SEL).append(" TEXT");

			// The column names here must match the ones the Cursor constructor reads, because
			// getColumnIndex returns -1 for any column the table lacks.
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db)
		{
			// IF EXISTS lets the drop run even when createTable has never run.
			db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		}

		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion,
		        int newVersion)
		{
			// Returns false for every oldVersion/newVersion pair without issuing any SQL.
			return false;
		}

		@Override
		public String getTableName()
		{
			return CarSummary.TABLE_NAME;
		}
	};

	public CarSummary()
	{
	}

	/**
	 * Expects c to be on a row that contains all eighteen columns. super(c) runs first, then each
	 * field is looked up by name, so the column order of the query does not matter.
	 */
	public CarSummary(Cursor c)
	{
		super(c);
		Car_ID = c.getString(c.getColumnIndex(CARID));
		Car_Name = c.getString(c.getColumnIndex(CARNAME));
		Car_YearType =  c.getString(c.getColumnIndex(CAR_YEARTYPE));
		AveragePrice = c.getString(c.getColumnIndex(AVERAGEPRICE));
		CarReferPrice = c.getString(c.getColumnIndex(CARREFERPRICE));
		Engine_MaxPower = c.getString(c.getColumnIndex(ENGIN_MAXPOWER));
		UnderPan_ForwardGearNum = c.getString(c
		        .getColumnIndex(UNDERPAN_FORWARDGERNUM));
		Engine_ExhaustForFloat = c.getString(c
		        .getColumnIndex(ENGINE_EXHAUSFORFLOAT));
		UnderPan_TransmissionType = c.getString(c
		        .getColumnIndex(UNDERPAN_TRANSMISSIONTYPE));
		CarImg = c.getString(c.getColumnIndex(CARIMG));
		MinPrice = c.getString(c.getColumnIndex(MINPRICE));
		MaxPrice = c.getString(c.getColumnIndex(MAXPRICE));
		Car_SaleState = c.getString(c.getColumnIndex(CAR_SALESTATE));
		mSerierId  = c.getString(c.getColumnIndex(SERIESID));
		mSeriesName  = c.getString(c.getColumnIndex(SERIESNAME));
		mCompare = c.getString(c.getColumnIndex(COMPARE));
		mComparetime = c.getString(c.getColumnIndex(COMPARE_TIME));
		mCompareSel = c.getString(c.getColumnIndex(COMPARE_SEL));
	}

	@Override
    public ContentValues getContentValues()
	{
		CV cv = new CV();
		// Writes the same eighteen keys the Cursor constructor reads, so a summary that is stored
		// and read back keeps every field, including the three compare flags.
		cv.put(CARID, Car_ID);
		cv.put(CARNAME, Car_Name);
		cv.put(CAR_YEARTYPE, Car_YearType);
		cv.put(AVERAGEPRICE, AveragePrice);
		cv.put(CARREFERPRICE, CarReferPrice);
		cv.put(ENGIN_MAXPOWER, Engine_MaxPower);
		cv.put(UNDERPAN_FORWARDGERNUM, UnderPan_ForwardGearNum);
		cv.put(ENGINE_EXHAUSFORFLOAT, Engine_ExhaustForFloat);
		cv.put(UNDERPAN_TRANSMISSIONTYPE, UnderPan_TransmissionType);
		cv.put(CARIMG, CarImg);
		cv.put(MINPRICE, MinPrice);
		cv.put(MAXPRICE, MaxPrice);
		cv.put(CAR_SALESTATE, Car_SaleState);
		cv.put(SERIESID, mSerierId);
		cv.put(SERIESNAME, mSeriesName);
		cv.put(COMPARE, mCompare);
		cv.put(COMPARE_TIME, mComparetime);
		cv.put(COMPARE_SEL, mCompareSel);
		return cv.get();
    }

	/**
	 * Copies from the argument, not from this instance, so a.toCarsummaryHistoryModel(b) uses b's
	 * values. It copies eight fields: average price, id, image, name, reference price, series id,
	 * series name and year type. The history model also has gear count, exhaust and transmission
	 * type, but these stay null there.
	 */
	public CarsummaryHistoryModel toCarsummaryHistoryModel(CarSummary model)
	{
		CarsummaryHistoryModel bean = new CarsummaryHistoryModel();
		bean.setmAveragePrice(model.getAveragePrice());
		bean.setmCarID(model.getCar_ID());
		bean.setmCarImage(model.getCarImg());
		bean.setmCarName(model.getCar_Name());
		bean.setmCarReferPrice(model.getCarReferPrice());
		bean.setmSerierId(model.getmSerierId());
		bean.setmSeriesName(model.getmSeriesName());
		bean.setmCarTypeYear(model.getCar_YearType());

		return bean;
	}

	public String getAveragePrice()
	{
		return AveragePrice;
	}

	public void setAveragePrice(String averagePrice)
	{
		AveragePrice = averagePrice;
	}

	public String getCar_ID()
	{
		return Car_ID;
	}

	public void setCar_ID(String car_ID)
	{
		Car_ID = car_ID;
	}

	public String getCar_Name()
	{
		return Car_Name;
	}

	public void setCar_Name(String car_Name)
	{
		Car_Name = car_Name;
	}
	
	public String getCar_YearType() {
		return Car_YearType;
	}
	
	public void setCar_YearType(String car_YearType) {
		Car_YearType = car_YearType;
	}

	public String getCarReferPrice()
	{
		return CarReferPrice;
	}

	public void setCarReferPrice(String carReferPrice)
	{
		CarReferPrice = carReferPrice;
	}

	public String getEngine_MaxPower()
	{
		return Engine_MaxPower;
	}

	public void setEngine_MaxPower(String engine_MaxPower)
	{
		Engine_MaxPower = engine_MaxPower;
	}

	public String getUnderPan_ForwardGearNum()
	{
		return UnderPan_ForwardGearNum;
	}

	public void setUnderPan_ForwardGearNum(String underPan_ForwardGearNum)
	{
		UnderPan_ForwardGearNum = underPan_ForwardGearNum;
	}

	public String getEngine_ExhaustForFloat()
	{
		return Engine_ExhaustForFloat;
	}

	public void setEngine_ExhaustForFloat(String engine_ExhaustForFloat)
	{
		Engine_ExhaustForFloat = engine_ExhaustForFloat;
	}

	public String getUnderPan_TransmissionType()
	{
		return UnderPan_TransmissionType;
	}

	public void setUnderPan_TransmissionType(String underPan_TransmissionType)
	{
		UnderPan_TransmissionType = underPan_TransmissionType;
	}

	public String getCarImg()
	{
		return CarImg;
	}

	public void setCarImg(String carImg)
	{
		CarImg = carImg;
	}

	public String getMinPrice()
	{
		return MinPrice;
	}

	public void setMinPrice(String minPrice)
	{
		MinPrice = minPrice;
	}

	public String getMaxPrice()
	{
		return MaxPrice;
	}

	public void setMaxPrice(String maxPrice)
	{
		MaxPrice = maxPrice;
	}

	public String getCar_SaleState()
	{
		return Car_SaleState;
	}

	public void setCar_SaleState(String car_SaleState)
	{
		Car_SaleState = car_SaleState;
	}

	@Column(value = CARIMG)
	private String CarImg;

	@Column(value = MINPRICE)
	private String MinPrice;

	@Column(value = MAXPRICE)
	private String MaxPrice;

	@Column(value = CAR_SALESTATE)
	private String Car_SaleState;

	/**
	 * 车系ID
	 */
	@Column(value = SERIESID, type = "integer")
	private String mSerierId;

	/**
	 * 车系名称
	 */
	@Column(value = SERIESNAME)
	private String mSeriesName;

	/**
	 * 是否加入比较
	 */
	@Column(value = COMPARE)
	private String mCompare;
	
	/**
	 * 车型被加入比较列表的时间
	 */
	@Column(value = COMPARE_TIME)
	private String mComparetime;
	
	/**
	 * 是否被在比较列表中选择出来用来比较
	 */
	@Column(value = COMPARE_SEL)
	private String mCompareSel;
	

	/**
	 * @return the mSerierId
	 */
	public String getmSerierId()
	{
		return mSerierId;
	}

	/**
	 * @param mSerierId
	 *            the mSerierId to set
	 */
	public void setmSerierId(String mSerierId)
	{
		this.mSerierId = mSerierId;
	}

	/**
	 * @return the mSeriesName
	 */
	public String getmSeriesName()
	{
		return mSeriesName;
	}

	/**
	 * @param mSeriesName
	 *            the mSeriesName to set
	 */
	public void setmSeriesName(String mSeriesName)
	{
		this.mSeriesName = mSeriesName;
	}

	public String getmCompare() {
		return mCompare;
	}

	public void setmCompare(String mCompare) {
		this.mCompare = mCompare;
	}

	public String getmComparetime() {
		return mComparetime;
	}

	public void setmComparetime(String mComparetime) {
		this.mComparetime = mComparetime;
	}

	public String getmCompareSel() {
		return mCompareSel;
	}

	public void setmCompareSel(String mCompareSel) {
		this.mCompareSel = mCompareSel;
	}

	/**
	 * Shows only the id and name. For example, id 42 and name X give "Car_ID==42 Car_Name==X".
	 */
	@Override
	public String toString()
	{
		return "Car_ID==" + Car_ID + " Car_Name==" + Car_Name;
	}
}
