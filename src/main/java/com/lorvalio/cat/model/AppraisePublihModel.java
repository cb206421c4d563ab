/*
 * Represents one posted evaluation entry and its optional reply, decoded by Gson from the
 * capitalized keys named in the annotations.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

public class AppraisePublihModel {
	@SerializedName("Id")
	public int id;
	/** 类型1：体型 2：毛色 4：活泼性格 8：服务 16：餫食 */
	@SerializedName("Type")
	public int type;
	@SerializedName("Oid")
	public int oid;
	@SerializedName("Rmid")
	public int rmid;
	@SerializedName("Mid")
	public int mid;
	/**
	 * The grade arrives as text, not as a number.
	 */
	@SerializedName("Grade")
	public String grade;
	@SerializedName("Contents")
	public String contents;
	@SerializedName("Times")
	public String times;
	@SerializedName("Parentid")
	public int parentid;
	@SerializedName("Replyid")
	public int replyid;
	@SerializedName("Replycontent")
	public String replycontent;
	@SerializedName("Replytimes")
	public String replytimes;

}
