package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one purchase list entry decoded by Gson and marked Serializable, so it can be written with
 * Java serialization. That succeeds only if the runtime list in fannex and each FannexModel
 * element are serializable too. Capitalized keys fill every field. The many int flags, such as
 * Tysh, Isyimiao, Isjk and Isqc, default to 0 when their key is absent. Price and Deposit are
 * doubles, while Birthday, Createtime and Lasttime stay raw strings.
 */
public class PurchaseItemModel implements Serializable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Mid")
    public int mid;
    @SerializedName("Name")
    public String name;
    @SerializedName("Title")
    public String title;
    @SerializedName("Contents")
    public String contents;
    @SerializedName("Yijia")
    public int yijia;
    @SerializedName("Tuoyun")
    public int tuoyun;
    /**
     * Price and Deposit are the only fractional values. Counts such as Num, Male, Female and
     * Sharenum are ints and reject decimals in the JSON.
     */
    @SerializedName("Price")
    public double price;
    @SerializedName("Leibie")
    public String leibie;
    @SerializedName("Num")
    public int num;
    @SerializedName("Days")
    public int days;
    @SerializedName("Count")
    public int count;
    @SerializedName("Createtime")
    public String createtime;
    @SerializedName("Yyzzstate")
    public int yyzzstate;
    @SerializedName("Sfzstate")
    public int sfzstate;
    @SerializedName("State")
    public int state;
    @SerializedName("Sort")
    public int sort;
    /**
     * This list is null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("Fannex")
    public List<FannexModel> fannex;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Birthday")
    public String birthday;
    @SerializedName("Pinzhong")
    public String pinzhong;
    @SerializedName("Male")
    public int male;
    @SerializedName("Female")
    public int female;
    @SerializedName("Deposit")
    public double deposit;
    @SerializedName("Tysh")
    public int tysh;
    @SerializedName("Isyimiao")
    public int isyimiao;
    @SerializedName("Isjk")
    public int isjk;
    @SerializedName("Sharenum")
    public int sharenum;
    @SerializedName("Isqc")
    public int isqc;
    /**
     * Grcn and Grcnqt are plain strings and are not parsed further.
     */
    @SerializedName("Grcn")
    public String grcn;
    @SerializedName("Grcnqt")
    public String grcnqt;
    @SerializedName("Remark")
    public String remark;
    @SerializedName("Lasttime")
    public String lasttime;
    @SerializedName("Userface")
    public String userface;
}
