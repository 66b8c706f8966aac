package com.drarono.autoownershome.utils;

import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.List;

public class ListUtils {

	/**
	 * True for a null or empty list.
	 */
	public static boolean isEmpty(List<?> list) {
		return CollectionsWrapper.isEmpty(list);
	}
}
