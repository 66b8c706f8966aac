/*
 * Declares a single method by which an implementing item reports the name of its group.
 */
package com.drarono.autoownershome.model;

public interface Groupable {
	public String getGroupName();
}
