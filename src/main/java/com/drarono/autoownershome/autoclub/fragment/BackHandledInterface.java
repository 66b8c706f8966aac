package com.drarono.autoownershome.autoclub.fragment;

/**
 * A host implements this so a fragment can register to be told of back presses.
 */
public interface BackHandledInterface{

	 /*
     * Set the fragment to be told when the BACK key is pressed
     */
	public abstract void setSelectedFragment(BackHandledFragment backHandledFragment);

}
