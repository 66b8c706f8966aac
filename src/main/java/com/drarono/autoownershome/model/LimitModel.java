/*
 * Maps one city's driving-limit record between three forms: a JSON object from the server, a
 * database row read through a Cursor, and ContentValues for writing. The limited numbers exist
 * twice, as the two-slot int array limitNo and as the comma-joined string limit, and only the
 * string is written to the table. The JSON constructor builds both forms, while the Cursor
 * constructor rebuilds the array from the stored string. Column names live in the constants, so
 * reading and writing agree on them.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限行实体类
 */
@Table(LimitModel.TABLE_NAME)
public class LimitModel extends CachedModel {
	/**
	 * The Cursor constructor and getContentValues both use these keys, so renaming one changes the
	 * read side and the write side together.
	 */
	public final static String TABLE_NAME = "bitauto_limits";
	public final static String CITYID = "cityId";
	public final static String CITYNAME = "cityName";
	public final static String STATUS = "status";
	public final static String LIMITDATE = "limitdate";
	public final static String LIMITNO = "limitNo";
	public final static String UPDATETIME = "updateTime";
	
	private int cityId;
	private String cityName;
	/**
	 * Fixed at two slots; when nothing fills them, both slots keep Java's default of 0.
	 */
	private int[] limitNo = new int[2];
	private String limitdate;
	private int status;
	private String limit;
	private String updateTime;
	
	public LimitModel(){
		
	}
	
	/**
	 * The cursor must sit on a row that has every listed column. limitNo is restored from the
	 * comma-joined limit string, e.g. "3,8," gives {3, 8}.
	 */
	public LimitModel(Cursor cursor){
		super(cursor);
		cityId = cursor.getInt(cursor.getColumnIndex(CITYID));
		cityName = cursor.getString(cursor.getColumnIndex(CITYNAME));
		status = cursor.getInt(cursor.getColumnIndex(STATUS));
		limitdate = cursor.getString(cursor.getColumnIndex(LIMITDATE));
		limit = cursor.getString(cursor.getColumnIndex(LIMITNO));
		if (limit != null) {
			String[] nums = limit.split(",");
			// The bound on limitNo.length drops extra numbers, so a stored "3,8,9," still yields
			// {3, 8}.
			for (int i = 0; i < nums.length && i < limitNo.length; i++) {
				limitNo[i] = Integer.parseInt(nums[i].trim());
			}
		}
		updateTime = cursor.getString(cursor.getColumnIndex(UPDATETIME));
	}
	
	public LimitModel(JSONObject o) {
		// Parsing and then reformatting normalizes the date: "2014-5-3" becomes "2014-05-03", and
		// trailing text such as a time is ignored. A missing key gives "", which fails to parse,
		// and limitdate then stays null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		this.cityId = o.optInt("cityId");
		this.cityName = o.optString("cityName");
		this.updateTime = o.optString("updateTime");
		Date date;
		try {
			date = (Date) sdf.parseObject(o.optString("limitdate"));
			this.limitdate = sdf.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		this.status = o.optInt("status");
		StringBuffer buf = new StringBuffer();
		try {
			// A missing "limitNo" key throws JSONException, which is caught below; limit then
			// stays null and limitNo stays {0, 0}.
			JSONArray a = o.getJSONArray("limitNo");
			if (a.length() != 0) {
				for (int i = 0; i < a.length(); i++) {
					this.limitNo[i] = (Integer) a.get(i);
					// Each number is followed by a comma, so [4, 9] gives limit "4,9,", the form
					// the Cursor constructor splits.
					buf = buf.append(limitNo[i]+",");
				}
			} else {
				// An empty array is stored as two zeros: limitNo {0, 0} and limit "0,0,".
				for (int i = 0; i < 2; i++) {
					this.limitNo[i] = 0;
					buf = buf.append("0,");
				}
			}
			this.limit = buf.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int[] getLimitNo() {
		return limitNo;
	}

	/**
	 * Changes only the array; getContentValues writes the limit string, so the stored row still
	 * shows the old numbers unless setLimit is called too.
	 */
	public void setLimitNo(int[] limitNo) {
		this.limitNo = limitNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLimitdate() {
		return limitdate;
	}

	public void setLimitdate(String limitdate) {
		this.limitdate = limitdate;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}
	
	/**
	 * Overrides the CachedModel accessors so that updateTime is stored in this class and written
	 * to its own column.
	 */
	@Override
	public String getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return "LimitModel [cityId=" + cityId + ", cityName=" + cityName
				+ ", limitNo=" + Arrays.toString(limitNo) + ", status="
				+ status + ",updateTime =" + updateTime + ", limitdate=" + limitdate + "]";
	}

	@Override
	public ContentValues getContentValues() {
		CV cv = new CV();
		cv.put(CITYID, cityId);
		cv.put(CITYNAME, cityName);
		cv.put(LIMITDATE, limitdate);
		cv.put(STATUS, status);
		cv.put(LIMITNO, limit);
		cv.put(UPDATETIME, updateTime);
		return cv.get();
	}
}
