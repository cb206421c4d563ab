package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one reason entry, either decoded by Gson from capitalized keys or built in code from a
 * bare name. It also records whether the user has ticked it in a selectable list. Price is a
 * double, and the ids and State are ints.
 */
public class ReasonModel {
    @SerializedName("Id")
    public int id;
    @SerializedName("Oid")
    public int oid;
    @SerializedName("Cid")
    public int cid;
    @SerializedName("Buyid")
    public int buyid;
    @SerializedName("Sellid")
    public int sellid;
    @SerializedName("Pinzhong")
    public String pinzhong;
    @SerializedName("Title")
    public String title;
    @SerializedName("Price")
    public double price;
    @SerializedName("Remark")
    public String remark;
    @SerializedName("No")
    public String no;
    @SerializedName("Createtime")
    public String createtime;
    @SerializedName("Paytime")
    public String paytime;
    @SerializedName("Shuoming")
    public String shuoming;
    @SerializedName("Images")
    public String images;
    @SerializedName("State")
    public int state;
    @SerializedName("Leibie")
    public String leibie;

    /**
     * name has no annotation, so Gson reads it under the key "name", and the constructor sets it
     * directly.
     */
    public String name;

    /**
     * isSelected is read under the key "isSelected" if present, otherwise it starts false until
     * the list toggles it.
     */
    public boolean isSelected;

    /**
     * Objects built here leave every server field at null or 0. Only name is filled.
     */
    public ReasonModel(String name) {
        this.name = name;
    }
}
