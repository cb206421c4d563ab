/*
 * Holds one delivery address record that Gson decodes from JSON, filling each field from the
 * capitalized key named in its annotation. Being Serializable, an instance can be written out by
 * Java serialization.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressItemModel implements Serializable {
	/** 地址id */
	@SerializedName("Id")
	public int id;
	/** 会员id */
	@SerializedName("Mid")
	public int mid;

	/** 收货人姓名 */
	@SerializedName("Name")
	public String name;
	/** 手机号 */
	@SerializedName("Mobile")
	public String mobile;

	@SerializedName("Province")
	public String province;
	@SerializedName("City")
	public String city;
	@SerializedName("Area")
	public String area;
	@SerializedName("Address")
	public String address;
	/** 1是默认收货人 0是其他 */
	@SerializedName("Isdefault")
	public int isdefault;
	
	/**
	 * Kept as a raw string, so nothing here parses the time.
	 */
	@SerializedName("Createtime")
	public String createtime;

}
