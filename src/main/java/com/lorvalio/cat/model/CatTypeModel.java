/*
 * One named category entry with a sort value, mapped from JSON by Gson.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

public class CatTypeModel{

	@SerializedName("Id")
	public int id;
	@SerializedName("Name")
	public String name;
	@SerializedName("Sort")
	public int sort;
}
