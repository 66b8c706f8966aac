/*
 * Query result for one city, with totals, a hit rate, a number range and QueryList of hit records.
 * ApplyNumberResultHit is one such record, and ApplyNumberRequest groups ApplyNumber values, code
 * strings and a city id. isHit and getNumberId search QueryList by LotteryID.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.Iterator;

public class ApplyNumberResult {
	public String CityID;// 城市ID
	public long Total;// 申请人数
	public long HitCount;// 中签人数
	public String Uptime;// 更新时间
	public float HitRate;// 中签倍率
	public String NumberID;// 中签号码段
	public ArrayList<ApplyNumberResultHit> QueryList;// 查询中签记录
	public static class ApplyNumberResultHit{
		public String NumberID;//号码ID
		public String LotteryID;//抽签编号
		public String Name;//姓名
	}
	public static class ApplyNumberRequest{
		public ArrayList<ApplyNumber> numbers=new ArrayList<ApplyNumber>();
		public ArrayList<String> applyCodes=new ArrayList<String>();
		public String cityId;//城市ID
	}
	/**
	 * Linear scan that compares each record's LotteryID with the argument. It returns true at the
	 * first match, and false when the list is reported empty or nothing matches.
	 */
	public boolean isHit(String  applyNumberStr){
		if(!ToolBox.isCollectionEmpty(QueryList)){
			Iterator<ApplyNumberResultHit> iterator=QueryList.iterator();
			while(iterator.hasNext()){
				ApplyNumberResultHit item=iterator.next();
				if(item.LotteryID.equals(applyNumberStr)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Same scan as isHit, but it returns the NumberID of the first matching record, or null when
	 * none matches.
	 */
	public String getNumberId(String  applyNumberStr){
		if(!ToolBox.isCollectionEmpty(QueryList)){
			Iterator<ApplyNumberResultHit> iterator=QueryList.iterator();
			while(iterator.hasNext()){
				ApplyNumberResultHit item=iterator.next();
				if(item.LotteryID.equals(applyNumberStr)){
					return item.NumberID;
				}
			}
		}
		return null;
	}
}
