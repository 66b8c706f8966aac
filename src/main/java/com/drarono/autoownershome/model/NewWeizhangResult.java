/*
 * Response holder with status fields and a list of NewWeizhangItem records, each holding an
 * address, date, detail, money and point as strings.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;
import java.util.List;

public class NewWeizhangResult {
	public String ID;
	public String Status;
	public String Message;
	public String Method;
	public List<NewWeizhangItem> Data;
	/**
	 * Static and Serializable, so single items can be created and passed around without the outer
	 * result object, which is not Serializable itself.
	 */
	public static class NewWeizhangItem implements Serializable{
		private static final long serialVersionUID = 1L;
		public String address;
		public String date;
		public String detail;
		public String money;
		public String point;
	}
}
