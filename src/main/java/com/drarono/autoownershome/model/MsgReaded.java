/*
 * Response model extending BaseJsonModel with one boolean Data field, which defaults to false.
 */
package com.drarono.autoownershome.model;

/**
 * 
 * 等于true说明已读
 */
public class MsgReaded extends BaseJsonModel{
	public boolean Data;

}
