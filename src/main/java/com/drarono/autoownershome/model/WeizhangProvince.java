/*
 * A province entry with name, letter and id; getGroupName returns letter, so Groupable users group
 * provinces by it. toString leaves out id.
 */
package com.drarono.autoownershome.model;

public class WeizhangProvince implements Groupable{
	public String name;
	public String letter;
	public String id;
	public WeizhangProvince(String name,String letter,String id){
		this.name = name;
		this.letter = letter;
		this.id = id;
	}
	public WeizhangProvince() {
	}
	@Override
	public String getGroupName() {
		return letter;
	}
	@Override
	public String toString() {
		return "WeizhangProvince [name=" + name + ", letter=" + letter + "]";
	}
	
	
}
