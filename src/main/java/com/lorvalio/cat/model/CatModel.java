/*
 * Describes one cat listing read from JSON, with Gson filling each field from the capitalized key
 * in its annotation. Fields missing from the JSON keep Java defaults: zero for numbers and null
 * for strings and for the Fannex list.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatModel {

	@SerializedName("Id")
	public int id;
	@SerializedName("Mid")
	public int mid;
	@SerializedName("Name")
	public String name;
	/** 保证金 */
	@SerializedName("Deposit")
	public double deposit;
	@SerializedName("Title")
	public String title;
	/**
	 * Price and Deposit are doubles, so decimal amounts can carry binary rounding.
	 */
	@SerializedName("Price")
	public double price;
	@SerializedName("Num")
	public int num;
	@SerializedName("Mobile")
	public String mobile;
	/** 品种 */
	@SerializedName("Pinzhong")
	public String pinzhong;
	/** 类别 */
	@SerializedName("Leibie")
	public String leibie;
	@SerializedName("Tysh")
	public int tysh;
	/**
	 * Dates and times stay as raw strings, and nothing here parses them.
	 */
	@SerializedName("Birthday")
	public String birthday;
	@SerializedName("Days")
	public int days;
	@SerializedName("Yyzzstate")
	public int yyzzstate;
	@SerializedName("Male")
	public int male;
	@SerializedName("Female")
	public int female;
	@SerializedName("Grcn")
	public String grcn;
	@SerializedName("Isjk")
	public int isjk;
	@SerializedName("Isyimiao")
	public int isyimiao;
	@SerializedName("Isqc")
	public int isqc;
	@SerializedName("Fbdd")
	public String fbdd;
	@SerializedName("Createtime")
	public String createtime;
	@SerializedName("Remark")
	public String remark;
	@SerializedName("Sort")
	public int sort;
	@SerializedName("Userface")
	public String userface;
	/**
	 * These are nested attachment records, and the list is null rather than empty when the key is
	 * missing.
	 */
	@SerializedName("Fannex")
	public List<FannexModel> fannex;
	@SerializedName("Lasttime")
	public String lasttime;
	/** 0初始化；1已审核；2已撤销 */
	@SerializedName("State")
	public int state;
	@SerializedName("Sfzstate")
	public int sfzstate;
	@SerializedName("Yijia")
	public int yijia;
	@SerializedName("Sharenum")
	public int sharenum;
	@SerializedName("Tuoyun")
	public int tuoyun;
	@SerializedName("Grcnqt")
	public String grcnqt;

}
