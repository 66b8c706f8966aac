/*
 * Static helpers for the client. They cover null and empty checks, login and account flags read
 * from PreferenceTool, network state from ConnectivityManager, and checks on server JSON replies,
 * which show a toast on failure. They also keep per-user records stored as JSON arrays under the
 * preference keys last_message_time and master_id_list. Each read method parses its array into
 * UserUpdateTime or UserMasterList objects and finds the entry whose id matches the stored current
 * user id through IsMyUserId. Each write method rebuilds the whole array, appends an entry for the
 * current user if there is none, and puts and commits it.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Judge {
	
	/**
	 * Returns true only when the URL is non-empty and contains the fixed substring checked below
	 * anywhere in its text. Every other case, including null, shows a toast and returns false, so
	 * callers must pass a Context that can show one.
	 */
	public static boolean IsUrlValid(String url,Context context)
	{
		System.out.println("judgeurl"+url);
		if(Judge.IsEffectiveCollection(url))
		{
			if(url.indexOf("bitauto")!=-1)
			{
				return true;
			}
		}
		
		Tool.Toast(context, "您当前的网络不安全！", true);
		return false;
	}
	/**
	 * 是否登陆
	 * @return
	 */
	public static boolean IsLogin()
	{
		// Both the user id and the second stored value must be non-empty. The empty-string
		// defaults make a missing preference count as logged out.
		if(IsEffectiveCollection(PreferenceTool.get("userid",""))&&IsEffectiveCollection(PreferenceTool.get("uid_value_ac", "")))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 是否是Fx用户
	 * @return
	 */
	public static boolean Isactivate()
	{
		// Defaults to false when the flag was never stored.
		return PreferenceTool.get("user_is_account", false);
	}
	
	 /**
	  * 判断字符串是否有效
	  * @param key
	  * @return
	  */
	 public static boolean IsEffectiveCollection(String key)
	{
		// Null and the empty string both count as invalid. A string of spaces counts as valid,
		// because only the length is checked.
		if(key==null||key.length()==0)
		{
			return false;
		}
		return true;
	}
	 
	 /**
	  * 判断数组是否有效
	  * @param key
	  * @return
	  */
	 public static boolean IsEffectiveCollection(Collection<?> key)
	{
		// Null or size zero is invalid. The elements are not inspected, so a list holding only
		// nulls is valid.
		if(key==null||key.size()==0)
		{
			return false;
		}
		return true;
	}

	 /**
	 * 判断JSON数组是否有效
	 */
	public static boolean IsEffectiveCollection(JSONArray key)
	{
		// Same rule for JSONArray: null or zero length is invalid.
		if(key==null||key.length()==0)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Java picks this overload for any argument type without a more specific one, such as
	 * JSONObject, ConnectivityManager or NetworkInfo. For those types only null is rejected, so an
	 * empty JSONObject counts as valid.
	 */
	public static boolean IsEffectiveCollection(Object key)
	{
		if(key==null)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否是某个自己用户的id
	 */
	public static boolean IsMyUserId(String UserId)
	{
		boolean isMine = false;
		
		// Compares the stored current user id with the given one. With a non-null stored id, a
		// null UserId simply gives false.
		if(PreferenceTool.get("userid").equals(UserId))
		{
			isMine = true;
		}
		return isMine;
	}
	
	/**
	* 检查网络情况
	* @param c 传入本地context对象
	* @return
	*/
	public static boolean CheckNet(Context c) 
	{
		try
		{
			// Any exception thrown while querying connectivity is swallowed and reported as
			// offline.
			ConnectivityManager con = (ConnectivityManager) c
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (IsEffectiveCollection(con)) {
				NetworkInfo ni = con.getActiveNetworkInfo();
				// The active network must report isConnected and also be in state CONNECTED. With
				// no active network, getActiveNetworkInfo returns null and the result is false.
				if (IsEffectiveCollection(ni) && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		return false;
	}
	
	/**
	* 检查是否是wifi环境
	* @param c 上下文
	* @return
	*/
	public static boolean NetIsWifi(Context c)
	{
		ConnectivityManager conManager = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( IsEffectiveCollection(conManager))
		{
			
			// Only the Wi-Fi network's info is queried, so a device that is online through mobile
			// data alone gets false. Unlike CheckNet, exceptions here reach the caller.
			NetworkInfo mWifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);    
			
			if (IsEffectiveCollection(mWifi) && mWifi.isAvailable() && mWifi.isConnected())
				return true;
			else
				return false;

		}
		else
		{
			return false;
		}
	}
	 /**
	  * 判断远程返回数据是否有效
	  * @param c 上下文
	  * @param key
	  * @return
	  */
	 public static boolean IsSuccessResult(Context c,String key)
	{
		 JSONObject jo = null;
		 try {
			// A reply such as {"status":0,"result":{"success":true}} returns true. Malformed JSON
			// shows a generic network toast and returns false.
			jo = new JSONObject(key);
			if(IsEffectiveCollection(jo))
			{
				// optInt gives 0 when status is absent or not numeric. Such a reply is treated
				// like a status-0 reply and judged by result.success.
				int status = jo.optInt(Judge.JSON_STATE);
				if(status!=0)
				{
					// Any non-zero status is a failure, and the server message is shown only if
					// present and non-empty. For example, {"status":1,"message":"x"} shows x and
					// returns false.
					String message = jo.optString(Judge.JSON_STATE_ERROR);
					if(IsEffectiveCollection(message))
					{
						Tool.Toast(c,message, true);
					}
					return false;
				}
				else
				{
					// A missing result object, or a success flag that is missing or false, both
					// give false.
					jo = jo.optJSONObject(Judge.JSON_STATE_RESULT);
					if(IsEffectiveCollection(jo))
					{
						boolean success =jo.optBoolean(Judge.JSON_STATE_SUCCESS);
						if(success)
						{
							return true;
						}
						else
						{
							return false;
						}
						
					}
					else
					{
						return false;
					}
					
					
				}
				
			}
			return false;
			
		} catch (JSONException e) {
			Tool.Toast(c,"网络不给力哦，亲~", true);
			e.printStackTrace();
		}
		 return false;
	}
	 
	 /**
	  * 判断时间是不是今天
	  * @param tartime
	  * @return
	  */
	 public static boolean IsToday(Date tartime)
	 {
		 		// The result depends mostly on age. Future times and anything under 12 hours old
		 		// count as today whatever their date, and only older times must share year, month
		 		// and day with now. Example: at 01:00, a time from 22:00 the evening before is 3
		 		// hours old and returns true.
		 		boolean mFormatStr=false;
	
				Calendar nowCalendar=Calendar.getInstance();
				int mNowTodayPublish=nowCalendar.get(Calendar.DAY_OF_MONTH);
				int mNowMonthPublish=nowCalendar.get(Calendar.MONTH)+1;
				int mNowYearPublish=nowCalendar.get(Calendar.YEAR);
				
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(tartime);
				int mPostTodayPublish=calendar.get(Calendar.DAY_OF_MONTH);
				int mPostMonthPublish=calendar.get(Calendar.MONTH)+1;
				int mPostYearPublish=calendar.get(Calendar.YEAR);
				
				long time=nowCalendar.getTime().getTime()-tartime.getTime();
				
				// The outer else takes negative differences (future times) and differences under
				// 60 seconds, and both return true.
				if(time>=0&&(time/1000)>=60)
				{
					if(time/(1000*60)<60)
					{
						mFormatStr=true;
					}
					else if(time/(1000*60*60)<12)
					{
						mFormatStr=true;
					}
					else if(time/(1000*60*60)>=12&&mNowYearPublish==mPostYearPublish&&mNowMonthPublish==mPostMonthPublish&&mNowTodayPublish==mPostTodayPublish)
					{
						mFormatStr=true;
					}
				}
				else
				{
					mFormatStr=true;
				}
			
	        return mFormatStr;
	 }
	 
	 /**
	  * 获取当前用户的消息更新时间，time不为0时同时保存新的时间
	  * @param time
	  * @return
	  */
	 public static long GetCurrentUserUpdateTime(long time)
	 {
		 // A time of 0 means read only: the stored value is returned and nothing is written. Any
		 // non-zero time also replaces the current user's stored time and saves the list.
		 boolean cov=false; 
		 if(0!=time)
		 {
			cov=true; 
		 }
		 
		 long oldtime=0;
		 
		 // The preference holds a JSON array of objects with userid and userupdatetime, one per
		 // user id recorded so far.
		 String updateTime= PreferenceTool.get("last_message_time");
		 ArrayList<UserUpdateTime> list=new ArrayList<Judge.UserUpdateTime>();
			 //数据转换
		 if(Judge.IsEffectiveCollection(updateTime))
		 {
			 try {
				JSONArray ja=new JSONArray(updateTime);
				
				for (int i = 0; i <ja.length(); i++) 
				{
					UserUpdateTime m = new UserUpdateTime();
					JSONObject jo = ja.optJSONObject(i);
					
					m.SetUserID(jo.optString(USER_UPDATE_TIME_ID));
					m.SetUpdateTime(jo.optLong(USER_UPDATE_TIME_TIME));
					list.add(m);
				}
				for (Iterator<UserUpdateTime> iterator = list.iterator(); iterator.hasNext();) {
					UserUpdateTime  m =  iterator.next();
					
					// Only the first entry matching the current user is read and updated. oldtime
					// stays 0 when no entry matches, as for a first-time user.
					if(Judge.IsMyUserId(m.GetUserID()))
					{
						oldtime=m.GetUpdataTime();
						if(cov)
						{
							m.SetUpdateTime(time);
						}
						break;
					}
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
				// On a parse error the stored array is left as it was and nothing is written, even
				// when time was non-zero.
				return oldtime;
			}
			
		 }
		 
		 // An existing entry in the list already holds the new time. createUserUpdateTime appends
		 // an entry when the current user has none.
		 if(cov)
		 {
			//对数据序列化
			createUserUpdateTime(list,time);
		 }
		
		
		 return oldtime;
	 }
	 
	 
			/**
			 * 保存用户更新时间列表
			 * @param list
			 * @param value
			 */
			private static void createUserUpdateTime(ArrayList<UserUpdateTime> list,long value)
			{
				
				// Rebuilds the whole array from the list, so every user's entry survives the
				// write. add turns false when any entry belongs to the current user; otherwise
				// value is appended as that user's new entry.
				JSONArray ja = new JSONArray();
				boolean add=true;
				//转换数据
				if(IsEffectiveCollection(list))
				{
					for (Iterator<UserUpdateTime> iterator = list.iterator(); iterator
							.hasNext();) 
					{
						UserUpdateTime m = iterator.next();
						
						JSONObject jo=new JSONObject();
						try {
							jo.put(USER_UPDATE_TIME_ID, m.GetUserID());
							jo.put(USER_UPDATE_TIME_TIME, m.GetUpdataTime());
							ja.put(jo);
							if(m.GetUserID().equals(PreferenceTool.get("userid")))
							{
								add=false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				
				if(add)
				{
					JSONObject jo=new JSONObject();
					try {
						jo.put(USER_UPDATE_TIME_ID, PreferenceTool.get("userid"));
						jo.put(USER_UPDATE_TIME_TIME, value);
						ja.put(jo);
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
					
				}
				
				//保存在本地
				PreferenceTool.put("last_message_time", ja.toString());
				PreferenceTool.commit();

			}
			
			 /**
			  * 获取当前用户的主人列表
			  * @return
			  */
			 public static String GetUserOwnerMasterList()
			 {
				 

				 // Returns the current user's stored master list string. It returns null when the
				 // preference is empty, cannot be parsed, or has no entry for that user.
				 String uid=null;
				 String masterList= PreferenceTool.get("master_id_list");
				 ArrayList<UserMasterList> list=new ArrayList<Judge.UserMasterList>();
					 //数据转换
				 if(Judge.IsEffectiveCollection(masterList))
				 {
					 try {
						JSONArray ja=new JSONArray(masterList);
						
						for (int i = 0; i <ja.length(); i++) 
						{
							UserMasterList m = new UserMasterList();
							JSONObject jo = ja.optJSONObject(i);
							
							// Both record kinds use the same userid key constant for the user id.
							m.SetUserID(jo.optString(USER_UPDATE_TIME_ID));
							m.SetSelectMasterList(jo.optString(USER_MASTER_ID_LIST));
							list.add(m);
						}
						for (Iterator<UserMasterList> iterator = list.iterator(); iterator.hasNext();) {
							UserMasterList m = iterator.next();
							
							if(Judge.IsMyUserId(m.GetUserID()))
							{

								uid=m.GetselectMasterList();
								break;
							}
						}
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
					
				 }
				 
				 return uid;
			 }
			 
			 /**
			  * 更新并保存当前用户的主人列表
			  * @param ownerlist
			  * @return
			  */
			 public static String GetUserMasterList(String ownerlist)
			 {

					 //数组加入已知的主人列表
					 String masterList= PreferenceTool.get("master_id_list");
					 // Loads all users' entries and replaces the current user's master list with
					 // ownerlist when the two differ. A user with no entry gets one appended later
					 // by createUserMasterList.
					 ArrayList<UserMasterList> list=new ArrayList<Judge.UserMasterList>();
						 //数据转换
					 if(Judge.IsEffectiveCollection(masterList))
					 {
						 try {
							JSONArray ja=new JSONArray(masterList);
							for (int i = 0; i <ja.length(); i++) 
							{
								UserMasterList m = new UserMasterList();
								JSONObject jo = ja.optJSONObject(i);
								
								m.SetUserID(jo.optString(USER_UPDATE_TIME_ID));
								m.SetSelectMasterList(jo.optString(USER_MASTER_ID_LIST));
								list.add(m);
							}
							for (Iterator<UserMasterList> iterator = list.iterator(); iterator.hasNext();) {
								UserMasterList m = iterator.next();
								
								if(Judge.IsMyUserId(m.GetUserID()))
								{
									if(!ownerlist.equals(m.GetselectMasterList()))
									{
										m.SetSelectMasterList(ownerlist);
									}
									break;
								}
							}
						} catch (JSONException e) 
						{
							e.printStackTrace();
						}
						
					 }
					 
					 
					 // A non-empty ownerlist is saved, and the current user's entry comes back as
					 // a JSON string. An empty or null ownerlist clears the whole preference,
					 // dropping every user's entry, and returns null.
					 if(IsEffectiveCollection(ownerlist))
					 {
						 return createUserMasterList(list,ownerlist);

					 }
					 else
					 {
						//清空本地保存的列表
						 PreferenceTool.put("master_id_list", "");
						 PreferenceTool.commit();
						 return null;
					 }
					}
			 
			 
					/**
					 * 保存主人列表
					 * @param list
					 * @param value
					 * @return
					 */
					private static String createUserMasterList(ArrayList<UserMasterList> list,String value)
					{
						
						// Serializes all entries in order. When the current user's entry is
						// reached, the array built so far is saved and that entry's JSON becomes
						// the result. The loop continues, and the save at the end stores the
						// complete array.
						JSONArray ja = new JSONArray();

						boolean add=true;
						String result=null;
						//转换数据
						if(IsEffectiveCollection(list))
						{
							for (Iterator<UserMasterList> iterator = list.iterator(); iterator
									.hasNext();) 
							{
								UserMasterList m = iterator.next();
								
								JSONObject jo=new JSONObject();
								try {
									jo.put(USER_UPDATE_TIME_ID, m.GetUserID());
									jo.put(USER_MASTER_ID_LIST, m.GetselectMasterList());
									ja.put(jo);
									if(m.GetUserID().equals(PreferenceTool.get("userid")))
									{
										add = false;
										PreferenceTool.put("master_id_list", ja.toString());
										PreferenceTool.commit();		
										result = jo.toString();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						}
						// With no entry for the current user, value becomes a new entry, the full
						// array is saved, and the new entry's JSON is returned, e.g.
						// {"userid":"42","usermasteridlist":"a,b"}.
						if(add)
						{
							JSONObject jo=new JSONObject();
							try {
								jo.put(USER_UPDATE_TIME_ID, PreferenceTool.get("userid"));
								jo.put(USER_MASTER_ID_LIST, value);
								ja.put(jo);
								//保存在本地
								PreferenceTool.put("master_id_list", ja.toString());
								PreferenceTool.commit();		
								return jo.toString();
							} catch (JSONException e) 
							{
								e.printStackTrace();
							}
							
						}
						
						//保存在本地
						PreferenceTool.put("master_id_list", ja.toString());
						PreferenceTool.commit();		
						// Reached when the current user already had an entry, so result holds its
						// JSON, or when building the new entry threw, so result stays null.
						return result;

					}
					
	 /**
	  * Keys of the server reply envelope read by IsSuccessResult.
	  */
	 private static final String JSON_STATE = "status";
	 private static final String JSON_STATE_ERROR = "message";
	 private static final String JSON_STATE_RESULT = "result";
	 private static final String JSON_STATE_SUCCESS = "success";
	 
	 /**
	  * Keys of the per-user entries stored in preferences. The user id key is shared by both
	  * record kinds.
	  */
	 private static final String USER_UPDATE_TIME_ID = "userid";
	 private static final String USER_UPDATE_TIME_TIME = "userupdatetime";
	 private static final String USER_MASTER_ID_LIST = "usermasteridlist";
	 
	 /**
	  * Mutable holder for one last_message_time entry. It is rebuilt from JSON on every read and
	  * serialized back by createUserUpdateTime.
	  */
	 public static class UserUpdateTime
	 {
		 private String userID;//用户id
		 private long updateTime;
		 
		 public void SetUserID(String id)
		 {
			 userID = id;
		 }
		 
		 public void SetUpdateTime(long ut)
		 {
			 updateTime = ut;
		 }
		 
		 public String GetUserID()
		 {
			return userID;
		 }
		 public long GetUpdataTime()
		 {
			return updateTime;
		 }
		 

	 }
	 
	 /**
	  * Mutable holder for one master_id_list entry, pairing a user id with that user's master list
	  * string.
	  */
	 public static class UserMasterList
	 {
		 private String userID;//用户id
		 private String selectMasterList;
		 
		 public void SetUserID(String id)
		 {
			 userID = id;
		 }
		 
		 public void SetSelectMasterList(String ut)
		 {
			 selectMasterList = ut;
		 }
		 
		 public String GetUserID()
		 {
			return userID;
		 }
		 public String GetselectMasterList()
		 {
			return selectMasterList;
		 }
		 

	 }
	 
	 /**
	  * 是否绑定了手机
	  * @return
	  */
	 public static boolean IsPhoneactivate()
	 {
		 // Defaults to false when the flag was never stored.
		 return PreferenceTool.get("user_is_MobileActive", false);	 
	 }

	 
	 	
	    
}
