/*
 * Carries one order record for evaluation views. Gson fills the annotated fields from capitalized
 * JSON keys and reads the unannotated fields by their own lowercase names. Fannex brings a nested
 * list of attachment records. Fields absent from the JSON keep Java defaults: zero for numbers and
 * null for objects.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppraiseModel {
	@SerializedName("Id")
	public int id;
	@SerializedName("Title")
	public String title;
	@SerializedName("Orderno")
	public String orderno;
	@SerializedName("Leibie")
	public String leibie;
	@SerializedName("Pinzhong")
	public String pinzhong;
	@SerializedName("Price")
	public double price;
	@SerializedName("Returnprice")
	public double returnprice;
	@SerializedName("Paytime")
	public String paytime;
	@SerializedName("Deposit")
	public double deposit;
	@SerializedName("Buyid")
	public int buyid;
	@SerializedName("Sellid")
	public int sellid;
	@SerializedName("Female")
	public int female;
	@SerializedName("Male")
	public int male;
	@SerializedName("Name")
	public String name;
	@SerializedName("Mobile")
	public String mobile;
	@SerializedName("Address")
	public String address;
	@SerializedName("Video")
	public String video;
	@SerializedName("Images")
	public String images;
	@SerializedName("Cid")
	public int cid;
	@SerializedName("Alipayno")
	public String alipayno;
	@SerializedName("Subtime")
	public String subtime;
	@SerializedName("State")
	public int state;
	@SerializedName("Num")
	public int num;

	// 资料对象
	@SerializedName("Fannex")
	public List<FannexModel> fannex;
	
	/**
	 * These have no annotation, so Gson reads them only from keys spelled exactly as the field
	 * names, and they stay null otherwise.
	 */
	public String buyname,sellname,buyface,sellface;

	// 未输入的项目
	public String suggestcontents, suggestgrade;
	// 0 未输入；1 buy；2sell；3 video
	public int suggestid;

	/**
	 * type : 0合同；1返款申请；2进笼申请；3评价；4钱包 ；5全款返款申请 ；6础款扣款确认；7础款返回审核
	 */
	public int type;
	
	
}
