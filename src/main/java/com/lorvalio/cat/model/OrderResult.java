package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the full detail of one order decoded by Gson, with the same capitalized keys as
 * OrderItemModel. It has no layout logic and no agree, grade or contents fields. A missing numeric
 * key leaves 0, and a missing string key leaves null. Money values are doubles, so a price of 12.5
 * arrives as 12.5, while Num, Male and Female are whole counts.
 */
public class OrderResult {
    @SerializedName("Id")
    public int id;
    @SerializedName("Buyid")
    public int buyid;
    @SerializedName("Sellid")
    public int sellid;
    @SerializedName("Cid")
    public int cid;
    @SerializedName("Orderno")
    public String orderno;
    @SerializedName("Subtime")
    public String subtime;
    @SerializedName("Deposit")
    public double deposit;
    @SerializedName("Price")
    public double price;
    @SerializedName("Pinzhong")
    public String pinzhong;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Address")
    public String address;
    @SerializedName("Name")
    public String name;
    @SerializedName("State")
    public int state;
    @SerializedName("Num")
    public int num;
    @SerializedName("Male")
    public int male;
    @SerializedName("Female")
    public int female;
    @SerializedName("Title")
    public String title;
    @SerializedName("Images")
    public String images;
    @SerializedName("Video")
    public String video;
    @SerializedName("Fannex")
    public List<FannexModel> fannex;
    /**
     * Buyagree and Sellagree are ints here, so a response that sends them as non-numeric text
     * fails to decode into this class even though OrderItemModel accepts it as a string.
     */
    @SerializedName("Buyagree")
    public int buyagree;
    @SerializedName("Sellagree")
    public int sellagree;
    @SerializedName("Leibie")
    public String leibie;
    @SerializedName("Returnprice")
    public double returnprice;
    @SerializedName("Paytime")
    public String paytime;
    @SerializedName("Alipayno")
    public String alipayno;

    /**
     * These fields have no annotation and are filled only from the lowercase keys buyname,
     * buyface, sellname, sellface and suggestid.
     */
    public String buyname;
    public String buyface;
    public String sellname;
    public String sellface;
    public int suggestid;
}
