/*
 * Stores one browsed car model in the brandtype_history table: car id, name, prices, image,
 * series, year type and three gearbox and engine values, all as Strings. Its column names are the
 * same strings CarSummary uses, so shared data has the same column name in both tables.
 * CarSummary.toCarsummaryHistoryModel fills eight of these fields through the setters. The Cursor
 * constructor and getContentValues read and write all eleven columns.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * 历史浏览数据模型
 */
@Table("brandtype_history")
public class CarsummaryHistoryModel extends CachedModel
{

	public static final String TABLE_NAME = "brandtype_history";
	/**
	 * 车型ID
	 */
	public static final String CARID = "Car_ID";
	/**
	 * The annotation declares the column type integer, but the field holds a String and is read
	 * with getString.
	 */
	@Column(type = "integer", value = CARID)
	private String mCarID;

	public static final String CARREFERPRICE = "CarReferPrice";

	@Column(value = CARREFERPRICE)
	private String mCarReferPrice;

	public static final String CARIMG = "CarImg";

	@Column(value = CARIMG)
	private String mCarImage;

	/**
	 * 车系ID
	 */
	public static final String SERIESID = "seriesId";
	@Column(type = "integer", value = SERIESID)
	private String mSerierId;

	/**
	 * 车系名称
	 */
	public static final String SERIESNAME = "Series_Name";
	@Column(value = SERIESNAME)
	private String mSeriesName;

	public static final String CARNAME = "Car_Name";
	@Column(value = CARNAME)
	private String mCarName;

	public static final String AVERAGEPRICE = "AveragePrice";
	@Column(value = AVERAGEPRICE)
	private String mAveragePrice;

	/**
	 * 变速箱前进档数
	 */
	public static final String UNDERPAN_FORWARDGERNUM = "UnderPanForwardGearNum";
	@Column(value = UNDERPAN_FORWARDGERNUM)
	private String mUnderPan_ForwardGearNum;

	/**
	 * 排量
	 */
	public static final String ENGINE_EXHAUSFORFLOAT = "Engine_ExhaustForFloat";
	@Column(value = ENGINE_EXHAUSFORFLOAT)
	private String mEngine_ExhaustForFloat;

	/**
	 * 变速箱类型
	 */
	public static final String UNDERPAN_TRANSMISSIONTYPE = "UnderPanTransmissionType";
	@Column(value = UNDERPAN_TRANSMISSIONTYPE)
	private String mUnderPan_TransmissionType;
	
	public static final String CAR_YEARTYPE = "CarYearType";
	@Column(value = CAR_YEARTYPE)
	private String mCarTypeYear;

	/**
	 * @return the mUnderPan_ForwardGearNum
	 */
	public String getmUnderPan_ForwardGearNum()
	{
		return mUnderPan_ForwardGearNum;
	}

	/**
	 * @param mUnderPan_ForwardGearNum
	 *            the mUnderPan_ForwardGearNum to set
	 */
	public void setmUnderPan_ForwardGearNum(String mUnderPan_ForwardGearNum)
	{
		this.mUnderPan_ForwardGearNum = mUnderPan_ForwardGearNum;
	}

	/**
	 * @return the mEngine_ExhaustForFloat
	 */
	public String getmEngine_ExhaustForFloat()
	{
		return mEngine_ExhaustForFloat;
	}

	/**
	 * @param mEngine_ExhaustForFloat
	 *            the mEngine_ExhaustForFloat to set
	 */
	public void setmEngine_ExhaustForFloat(String mEngine_ExhaustForFloat)
	{
		this.mEngine_ExhaustForFloat = mEngine_ExhaustForFloat;
	}

	/**
	 * @return the mUnderPan_TransmissionType
	 */
	public String getmUnderPan_TransmissionType()
	{
		return mUnderPan_TransmissionType;
	}

	/**
	 * @param mUnderPan_TransmissionType
	 *            the mUnderPan_TransmissionType to set
	 */
	public void setmUnderPan_TransmissionType(
			String mUnderPan_TransmissionType)
	{
		this.mUnderPan_TransmissionType = mUnderPan_TransmissionType;
	}

	
	/**
	 * The field name differs from its CarYearType column. CarSummary fills it by passing
	 * getCar_YearType into setmCarTypeYear.
	 */
	public String getmCarTypeYear() {
		return mCarTypeYear;
	}
	
	public void setmCarTypeYear(String mCarTypeYear) {
		this.mCarTypeYear = mCarTypeYear;
	}
	public CarsummaryHistoryModel()
	{

	}

	/**
	 * Reads all eleven columns by name from the row c is on, after super(c). If a query leaves any
	 * of them out, getColumnIndex returns -1 for that column.
	 */
	public CarsummaryHistoryModel(Cursor c)
	{
		super(c);
		mCarID = c.getString(c.getColumnIndex(CARID));

		mCarName = c.getString(c.getColumnIndex(CARNAME));

		mAveragePrice = c.getString(c.getColumnIndex(AVERAGEPRICE));

		mCarReferPrice = c.getString(c.getColumnIndex(CARREFERPRICE));

		mCarImage = c.getString(c.getColumnIndex(CARIMG));

		mSerierId = c.getString(c.getColumnIndex(SERIESID));

		mSeriesName = c.getString(c.getColumnIndex(SERIESNAME));

		mUnderPan_ForwardGearNum = c.getString(c
				.getColumnIndex(UNDERPAN_FORWARDGERNUM));

		mEngine_ExhaustForFloat = c.getString(c
				.getColumnIndex(ENGINE_EXHAUSFORFLOAT));

		mUnderPan_TransmissionType = c.getString(c
				.getColumnIndex(UNDERPAN_TRANSMISSIONTYPE));
		mCarTypeYear = c.getString(c.getColumnIndex(CAR_YEARTYPE));
	}

	@Override
	public ContentValues getContentValues()
	{
		// Uses the same column keys the Cursor constructor reads, so a stored history row reads
		// back with every field. Fields that toCarsummaryHistoryModel leaves unset are passed in
		// as null.
		CV cv = new CV();

		cv.put(CARID, mCarID);
		cv.put(CARIMG, mCarImage);
		cv.put(CARNAME, mCarName);
		cv.put(CARREFERPRICE, mCarReferPrice);
		cv.put(SERIESID, mSerierId);
		cv.put(SERIESNAME, mSeriesName);
		cv.put(AVERAGEPRICE, mAveragePrice);
		cv.put(CAR_YEARTYPE, mCarTypeYear);
		cv.put(UNDERPAN_FORWARDGERNUM, mUnderPan_ForwardGearNum);
		cv.put(CAR_YEARTYPE, mCarTypeYear);
		cv.put(ENGINE_EXHAUSFORFLOAT, mEngine_ExhaustForFloat);
		cv.put(UNDERPAN_TRANSMISSIONTYPE, mUnderPan_TransmissionType);
		return cv.get();
	}

	public String getmCarID()
	{
		return mCarID;
	}

	public void setmCarID(String mCarID)
	{
		this.mCarID = mCarID;
	}

	public String getmCarName()
	{
		return mCarName;
	}

	public void setmCarName(String mCarName)
	{
		this.mCarName = mCarName;
	}

	public String getmAveragePrice()
	{
		return mAveragePrice;
	}

	public void setmAveragePrice(String mAveragePrice)
	{
		this.mAveragePrice = mAveragePrice;
	}

	public String getmCarReferPrice()
	{
		return mCarReferPrice;
	}

	public void setmCarReferPrice(String mCarReferPrice)
	{
		this.mCarReferPrice = mCarReferPrice;
	}

	public String getmCarImage()
	{
		return mCarImage;
	}

	public void setmCarImage(String mCarImage)
	{
		this.mCarImage = mCarImage;
	}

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
}
