/*
 * Serializable tree of limit data: a LimitEntity holds Bjlimit entries, and each entry holds Limit
 * rules along with a deadline and an unlimit string array. Both collection fields start as empty
 * ArrayLists rather than null, but the setters can replace them with any list, null included. load
 * hands out one shared instance held in a static field.
 */
package com.drarono.autoownershome.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LimitEntity implements Serializable {
	
	private static final long serialVersionUID = -2396081285674557284L;
	
	private List<Bjlimit> bjlimit = new ArrayList<Bjlimit>();

	public List<Bjlimit> getBjlimit() {
		return bjlimit;
	}

	public void setBjlimit(List<Bjlimit> bjlimit) {
		this.bjlimit = bjlimit;
	}

	/**
	 * Returns the same list object as getBjlimit, and setList replaces the same field, so the two
	 * pairs of accessors are interchangeable.
	 */
	public List<Bjlimit> getList() {
		return bjlimit;
	}

	public void setList(List<Bjlimit> list) {
		this.bjlimit = list;
	}
	
	@Override
	public String toString() {
		return "LimitEntity [list=" + bjlimit + "]";
	}

	/**
	 * The first call creates an empty LimitEntity and keeps it; every later call returns that same
	 * object, so changes made through its setters are seen by every caller.
	 */
	public static LimitEntity load() throws IOException {
		if(instance == null) {
			instance = new LimitEntity();
		}
		return instance;
	}
	
	private static LimitEntity instance;

	public static class Bjlimit implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		private List<Limit> limit = new ArrayList<Limit>();
		private String deadline;
		private String[] unlimit;

		public List<Limit> getLimit() {
			return limit;
		}
		public void setLimit(List<Limit> limit) {
			this.limit = limit;
		}
		public String getDeadline() {
			return deadline;
		}
		public void setDeadline(String deadline) {
			this.deadline = deadline;
		}
		public String[] getUnlimit() {
			return unlimit;
		}
		public void setUnlimit(String[] unlimit) {
			this.unlimit = unlimit;
		}
		
		@Override
		public String toString() {
			// unlimit is printed with Arrays.toString, giving "null" when unset; limit is printed
			// through each Limit's own toString.
			return "bjlimit [deadline=" + deadline + ", unlimit="
					+ Arrays.toString(unlimit) + "]"+"limit="+limit;
		}
	}

	public static class Limit implements Serializable {
		
		private static final long serialVersionUID = -4201787328764562938L;
		
		/**
		 * Both fields are package-private; numbers is null until it is set, and Arrays.toString
		 * then prints "null".
		 */
		int week;
		int[] numbers;

		public int getWeek() {
			return week;
		}

		public void setWeek(int week) {
			this.week = week;
		}

		public int[] getNumbers() {
			return numbers;
		}

		public void setNumbers(int[] numbers) {
			this.numbers = numbers;
		}

		@Override
		public String toString() {
			return "Limit [week=" + week + ", numbers="
					+ Arrays.toString(numbers) + "]";
		}
	}

}
