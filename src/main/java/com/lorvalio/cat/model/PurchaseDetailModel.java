package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one purchase listing's detail, decoded by Gson from capitalized keys. It has the same
 * listing fields as PublishModel apart from Fbdd, without Fannex, Mobile, Name or Userface, and it
 * adds Fbdd as a plain string. Missing ints stay 0 and missing strings stay null. Xqjzrq is an int
 * while Xqtime and Createtime remain unparsed strings.
 */
public class PurchaseDetailModel {
    @SerializedName("Id")
    public int id;
    @SerializedName("Mid")
    public int mid;
    @SerializedName("Title")
    public String title;
    @SerializedName("Contents")
    public String contents;
    @SerializedName("Fhtime")
    public int fhtime;
    @SerializedName("Yijia")
    public int yijia;
    /**
     * Price is a double, so a value such as 99.9 is kept with its fraction.
     */
    @SerializedName("Price")
    public double price;
    @SerializedName("Pinzhong")
    public String pinzhong;
    @SerializedName("Tuoyun")
    public int tuoyun;
    @SerializedName("Num")
    public int num;
    @SerializedName("Days")
    public int days;
    @SerializedName("Count")
    public int count;
    @SerializedName("Createtime")
    public String createtime;
    @SerializedName("Xqjzrq")
    public int xqjzrq;
    @SerializedName("Xqtime")
    public String xqtime;
    @SerializedName("Yyzzstate")
    public int yyzzstate;
    @SerializedName("Sfzstate")
    public int sfzstate;
    @SerializedName("State")
    public int state;
    @SerializedName("Refresh")
    public int refresh;
    @SerializedName("Sort")
    public int sort;
    /**
     * Fbdd exists only in this class among the listing models shown.
     */
    @SerializedName("Fbdd")
    public String fbdd;
}
