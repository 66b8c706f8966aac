package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.Collection;

public class CollectionsWrapper {

	/**
	 * True for a null or empty collection.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return !Judge.IsEffectiveCollection(collection);
	}
}
