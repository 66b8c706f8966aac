/*
 * Lets a model report the name of the group it belongs to.
 */
package com.drarono.template.model;

public interface Groupable {

    public String getGroupName();
}
