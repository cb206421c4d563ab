/*
 * Pairs a title with a count, both set by the constructor.
 */
package com.lorvalio.cat.model;

public class BuyTypeModel {
	public String title;
	public int count;
	
	public BuyTypeModel(String title, int count) {
		super();
		this.title = title;
		this.count = count;
	}

}
