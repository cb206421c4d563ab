/*
 * Describes one attached file record, decoded by Gson from capitalized JSON keys.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FannexModel implements Serializable {
	@SerializedName("Id")
	public int id;
	/** 流体类别1：商品2：商家3：会员4：视频5：消息6：信息人群7：采购 */
	@SerializedName("Type")
	public int type;

	/**
	 * These paging fields have no annotation, so Gson reads them from keys with these exact
	 * lowercase names.
	 */
	public int pagenum, pageindex;
	/** 外键标识 */
	@SerializedName("Forkeyid")
	public int forkeyid;
	/** 0图片1附件2视频3音频 */
	@SerializedName("Filetype")
	public int filetype;
	@SerializedName("Title")
	public String title;
	/** 标签 */
	@SerializedName("Tag")
	public String tag;
	/**
	 * Here Fannex is a single string, unlike the list-valued Fannex fields in the other models.
	 */
	@SerializedName("Fannex")
	public String fannex;
	@SerializedName("Createtime")
	public String createtime;

}
