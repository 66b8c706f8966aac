/*
 * Holds either a city value or an info value, marked by type, along with a hit flag and a hit
 * number, and provides display helpers. getLotteryDate builds a month-day label, the two count
 * wrappers add thousands commas through formateNumber, and getWelcomeWarpper builds a waiting
 * message.
 */
package com.drarono.autoownershome.model;

import android.text.TextUtils;

import com.drarono.autoownershome.tool.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ApplyNumberHolder {
	public boolean isHit=false;
	public String HitNumberID;
	public ApplyNumberCity city;
	public ApplyNumber info;
	public static final int TYPE_CITY=0;
	public static final int TYPE_INFO=1;
	public int type;
	/**
	 * 功能：由更新时间(yyyy-MM-dd)得到摇号日期（x月x日）
	 */
	public  String getLotteryDate(String uptime){
		String dateStr="";
		if(!TextUtils.isEmpty(uptime)){
			// A three-part value gives its middle and last parts followed by 月 and 日. Any other
			// split gives just "26日", and an empty or null value gives "".
			String[] mounths=uptime.split("-");
			if(mounths!=null&&mounths.length==3)
				dateStr=mounths[1]+"月"+mounths[2]+"日";
			else {
				dateStr="26日";
			}
		}else {
			dateStr="";
		}
		return dateStr;
	}

	public String getHitCountWrapper(long hitcount){
		return formateNumber(hitcount+"");
	}

	public  String getApplyTotalWrapper(long total){
		return formateNumber(total+"");
	}
	/**
	 * 功能：三位分隔名格式化
	 * @param
	 * @return
	 */
	private String formateNumber(String number){
		if(TextUtils.isEmpty(number))
			return "";
		List<String> tempNumber=new ArrayList<String>();
		int len=number.length();
		// The digits are walked from the right, with a comma added after every third one, and then
		// the list is reversed. For 123456 the walk gives 6,5,4,",",3,2,1,","; reversed, that
		// starts with a comma, which the next loop skips, giving "123,456".
		for(int i=1;i<=len;i++){
			tempNumber.add(String.valueOf(number.charAt(len-i)));
			if(i%3==0)
				tempNumber.add(",");
		}
		Collections.reverse(tempNumber);
		StringBuilder buffer=new StringBuilder();
		for(int i=0;i<tempNumber.size();i++){
			if(i==0&&tempNumber.get(i).equals(","))
				continue;
			buffer.append(tempNumber.get(i));
		}
		return buffer.toString();
	}

	/**
	 * 功能： 请等待3月26日，摇号开始
	 * @param
	 * @return
	 */
	public String getWelcomeWarpper(String uptimeNum,String cityid){
		String str="请等待26日，摇号开始";
		if(!TextUtils.isEmpty(uptimeNum) && uptimeNum.length()>=6){
			// uptimeNum is read as yyyyMM with day 26 appended. getMonth is zero-based, hence the
			// +1.
			Date date=DateUtil.getDateByFormat(uptimeNum+"26", "yyyyMMdd");
			int nowMonth= date.getMonth()+1;
			// Once that 26th has passed, the month moves ahead by two for city id "201" and by one
			// for any other city.
			if(date.before(new Date())){
				if(cityid.equals("201")){
					nowMonth+=2;
				}else
					nowMonth+=1;
			}
			// This wraps the month into the range 1 to 12. For example, 11 plus 2 gives 13, and
			// (13-1)%12+1 gives 1.
			str="请等待"+((nowMonth-1)%12+1)+"月26日，摇号开始";
		}
		return str;
	}

}
