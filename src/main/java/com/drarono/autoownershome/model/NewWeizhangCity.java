/*
 * Response holder for a city list: status fields at the top, then Data wrapping a list of MyCity,
 * and each MyCity carries a Params object. All fields are public and unvalidated. The three nested
 * classes are inner rather than static, so creating one directly needs an enclosing
 * NewWeizhangCity instance. Every level has a toString, so printing the outer object prints the
 * whole tree.
 */
package com.drarono.autoownershome.model;

import java.util.List;

public class NewWeizhangCity {
	public String ID;
	public String Status;
	public String Message;
	public String Method;
	/**
	 * The field shares its name with the inner class Data; Java resolves each use by context, so
	 * both names compile.
	 */
	public Data Data; 
	@Override
	public String toString() {
		return "NewWeizhangCity [ID=" + ID + ", Status=" + Status
				+ ", Message=" + Message + ", Method=" + Method + ", data="
				+ Data + "]";
	}
	
	/**
	 * Non-static inner class, so it holds a reference to its enclosing NewWeizhangCity object.
	 */
	public class Data{
		public List<MyCity> list;

		@Override
		public String toString() {
			return "Data [list=" + list + "]";
		}
		
	}
	/**
	 * Holds a city's own ID and names together with those of its parent, plus the Params that
	 * apply to that city.
	 */
	public class MyCity{
		public String CityID;
		public String CityName;
		public String EngName;
		public String ParentID;
		public String ParentName;
		public String ParentEngName;
		public Params Params;
		@Override
		public String toString() {
			return "MyCity [CityID=" + CityID + ", CityName=" + CityName
					+ ", EngName=" + EngName + ", ParentID=" + ParentID
					+ ", ParentName=" + ParentName + ", ParentEngName="
					+ ParentEngName + ", Params=" + Params + "]";
		}
		
	}
	/**
	 * All values are strings except carno and remaind, which are ints and default to 0 when
	 * absent.
	 */
	public class Params{
		public String ecode;
		public String vcode;
		public String owner;
		public String idnum;
		public String regcertcode;
		public String uname;
		public String pwd;
		public String jinanuname;
		public String jinanpwd;
		public String needcap;
		public String apikey;
		public String tianjinguname;
		public String tianjingpwd;
		public int carno;
		public String cartype;
		public String support;
		public int remaind;
		/**
		 * Prints every parameter, including pwd and the other credential fields, as plain text.
		 */
		@Override
		public String toString() {
			return "Params [ecode=" + ecode + ", vcode=" + vcode + ", owner="
					+ owner + ", idnum=" + idnum + ", regcertcode="
					+ regcertcode + ", uname=" + uname + ", pwd=" + pwd
					+ ", jinanuname=" + jinanuname + ", jinanpwd=" + jinanpwd
					+ ", needcap=" + needcap + ", apikey=" + apikey
					+ ", tianjinguname=" + tianjinguname + ", tianjingpwd="
					+ tianjingpwd + ", carno=" + carno + ", cartype="
					+ cartype + ", support=" + support + ", remaind="
					+ remaind + "]";
		}
	}
}
