/*
 * Declares an empty class with no members.
 */
package com.drarono.autoownershome.module.cartype.adapter;

public class BrandVideoAdapter {
}
