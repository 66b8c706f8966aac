/*
 * Holds four fuel grade prices, each kept as a String keyed by its grade number; the accessors
 * only store and return references.
 */
package com.drarono.autoownershome.model;

public class FulePrice {

	/**
	 * Prices stay as text, so callers must parse them before doing arithmetic; a price that was
	 * never set reads as null.
	 */
	private  String priceOf92;
	
	private  String priceOf95;
	
	private  String priceOf97;
	
	private  String priceOf93;
	
	
	
	public String getPriceOf93() {
		return priceOf93;
	}

	public void setPriceOf93(String priceOf93) {
		this.priceOf93 = priceOf93;
	}

	public String getPriceOf97() {
		return priceOf97;
	}

	public void setPriceOf97(String priceOf97) {
		this.priceOf97 = priceOf97;
	}

	public String getPriceOf92() {
		return priceOf92;
	}

	public void setPriceOf92(String priceOf92) {
		this.priceOf92 = priceOf92;
	}

	public String getPriceOf95() {
		return priceOf95;
	}

	public void setPriceOf95(String priceOf95) {
		this.priceOf95 = priceOf95;
	}
	
	
	
}
