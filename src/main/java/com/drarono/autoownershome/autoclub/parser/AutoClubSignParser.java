/*
 * Parses check-in records from the "Data" array into AutoClubSignModel objects. Each record's Desc
 * field holds an XML document. getItem keeps the raw text and also runs it through parseXML, which
 * walks the XML with an Android pull parser and fills an AutoClubSignDescModel. A failure while
 * parsing Desc is printed and swallowed, so the record is still returned with its other fields.
 */
package com.drarono.autoownershome.autoclub.parser;

import android.util.Xml;

import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 车友会- 签到.
 */
public class AutoClubSignParser extends AutoClubBaseJsonParser {
	/** 数据字段名.*/
    private final String JsonName_Data = "Data";
    
	/**
	 * 解析签到信息列表.
	 * @param jsonStr json数据
	 * @return 车友会签到信息 
	 * @throws Exception 异常
	 */
	@Override
	public ArrayList<AutoClubSignModel> ParseJson(String jsonStr)
			throws Exception{
		ArrayList<AutoClubSignModel> items = new ArrayList<AutoClubSignModel>();
		if(Judge.IsEffectiveCollection(jsonStr)){
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray astArray = jsonObj.optJSONArray(JsonName_Data);
			if(Judge.IsEffectiveCollection(astArray)){
				int length = astArray.length();
				for(int i = 0; i < length; i++){
					JSONObject item = astArray.optJSONObject(i) ;
					AutoClubSignModel Dm = getItem(item);
					if(Judge.IsEffectiveCollection(Dm)){
						items.add(Dm);
					}
				}
			}
		}
		return items;
	}
	/**
	 * 签到信息 .
	 * @param jsonObj json数据
	 * @return 车友会签到信息 
	 */
	private AutoClubSignModel getItem(JSONObject jsonObj){
		AutoClubSignModel Dm = new AutoClubSignModel();
		Dm.SetCategory(jsonObj.optInt("Category"));
		Dm.SetMilestonesId(jsonObj.optInt("MilestonesId"));
		Dm.SetClubId(jsonObj.optInt("ClubId"));
		Dm.SetMileage(jsonObj.optInt("Mileage"));
		Dm.SetMemberCount(jsonObj.optInt("MemberCount"));
		Dm.SetLevel(jsonObj.optInt("Level"));
		Dm.SetCreateTime(jsonObj.optString("CreateTime"));
		Dm.SetDesc(jsonObj.optString("Desc"));
		// Desc is read once as raw text and again here for parsing. If parseXML throws, SetACSDM
		// is skipped and Status below is still set.
		try {
			// Desc 字段内容为 XML
			Dm.SetACSDM(parseXML(jsonObj.optString("Desc")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Dm.SetStatus(jsonObj.optInt("Status"));
		return Dm;
	}
	
	/** 解析ＸＭＬ.
	 * @param str 解析ＸＭＬ字符串
	 * @return AutoClubSignDescModel
	 * @throws Exception
	 */
	private static AutoClubSignDescModel parseXML(String str) throws Exception {
		// Stays null until a root start tag is seen, so XML without a root element makes this
		// method return null.
		AutoClubSignDescModel acsDM = null;
		// 当前所在的父节点名，用于区分 id / name 属于哪一类
		String tempType ="";
		String acRoot = "root";
		InputStream inputStream = new ByteArrayInputStream(str.getBytes());
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inputStream, "UTF-8");
         // Only start tags are acted on; text and end tags fall through to next(). tempType is
         // never cleared on an end tag, so an id or name after </creater> is still routed to the
         // creater fields until another parent tag opens.
         int presentEvent = xmlPullParser.getEventType();
		
		while (XmlPullParser.END_DOCUMENT != presentEvent) {
			switch (presentEvent) {
			case XmlPullParser.START_TAG:
				if(acRoot.equals(xmlPullParser.getName()))
				{
					acsDM = new AutoClubSignDescModel();
				}else
				if ("club".equals(xmlPullParser.getName())) {
					tempType="club";
				}else
				if ("creater".equals(xmlPullParser.getName())) {
					tempType="creater";
				}else
				if ("city".equals(xmlPullParser.getName())) {
					tempType="city";
				}else
				if ("user".equals(xmlPullParser.getName())) {
					tempType="user";
				}else
				if ("category".equals(xmlPullParser.getName())) {
					// category has two shapes. A plain number such as <category>3</category> is
					// stored via SetCategory. A parent such as
					// <category><id>7</id><type>x</type></category> makes nextText throw on the
					// child tag, and the catch switches tempType so that id 7 goes to
					// SetCategoryId.
					try {
						String categoryStr = new String(xmlPullParser.nextText());
						int category = Integer.parseInt(categoryStr);
						acsDM.SetCategory(category);
					} catch (Exception e) {
						// 不是数字时 category 为含子节点的父节点
						tempType="category";
						// The parser may now stand on the first child's start tag, so handle the current event next.
						presentEvent = xmlPullParser.getEventType();
						continue;
					}
				}else 
				if ("id".equals(xmlPullParser.getName())) {
					if ("creater".equals(tempType)) {
						acsDM.SetCreaterId(xmlPullParser.nextText());
					}else if ("city".equals(tempType)) {
						acsDM.SetCityId(xmlPullParser.nextText());
					}else if ("user".equals(tempType)) {
						acsDM.SetUserId(xmlPullParser.nextText());
					}else if ("category".equals(tempType)) {
						acsDM.SetCategoryId(xmlPullParser.nextText());
					}
				}else 
				if ("name".equals(xmlPullParser.getName())) {
					if ("club".equals(tempType)) {
						acsDM.SetClubName(xmlPullParser.nextText());
					}else if ("creater".equals(tempType)) {
						acsDM.SetCreaterName(xmlPullParser.nextText());
					}else if ("city".equals(tempType)) {
						acsDM.SetCityName(xmlPullParser.nextText());
					}else if ("user".equals(tempType)) {
						acsDM.SetUserName(xmlPullParser.nextText());
					}
				}else
				if ("type".equals(xmlPullParser.getName())){
					acsDM.SetCategoryType(xmlPullParser.nextText());
				}else
				if ("level".equals(xmlPullParser.getName())) {
					acsDM.SetLevel(xmlPullParser.nextText());
				}else
				if ("membercount".equals(xmlPullParser.getName())) {
					acsDM.SetMemberCount(xmlPullParser.nextText());
				}else
				if ("mileage".equals(xmlPullParser.getName())) {
					acsDM.SetMileage(xmlPullParser.nextText());
				}
				
				break;
			default:
				break;
			}
			presentEvent = xmlPullParser.next();
		}
		return acsDM;
	}
	
}
