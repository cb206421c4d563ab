package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Receives a user profile decoded by Gson, where every field is filled from the capitalized key in
 * its annotation. It shares most keys with LoginModel. It adds Alipayreason, lacks Weixin, and
 * stores JwtToken in a field spelled jwtToken. A missing key leaves strings null and ints 0. Id,
 * Parentid, Type, State, Tradenum, Sfzstate and Yyzzstate must be numeric in the JSON, otherwise
 * decoding fails.
 */
public class UserModel {
    @SerializedName("Id")
    public int id;
    @SerializedName("Loginname")
    public String loginname;
    @SerializedName("Password")
    public String password;
    @SerializedName("Name")
    public String name;
    @SerializedName("Openid")
    public String openid;
    @SerializedName("Orderid")
    public String orderid;
    @SerializedName("Parentid")
    public int parentid;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Address")
    public String address;
    @SerializedName("Province")
    public String province;
    @SerializedName("City")
    public String city;
    @SerializedName("Area")
    public String area;
    @SerializedName("Jianjie")
    public String jianjie;
    @SerializedName("Userface")
    public String userface;
    @SerializedName("Createtime")
    public String createtime;
    @SerializedName("Lasttime")
    public String lasttime;
    @SerializedName("Type")
    public int type;
    @SerializedName("State")
    public int state;
    @SerializedName("Tradenum")
    public int tradenum;
    @SerializedName("Smid")
    public String smid;

    /**
     * The Alipay fields are strings taken as sent, so an absent one reads as null rather than
     * empty.
     */
    @SerializedName("Alipayname")
    public String alipayname;
    @SerializedName("Alipayaccount")
    public String alipayaccount;
    @SerializedName("Alipaymobile")
    public String alipaymobile;
    @SerializedName("Alipayopenid")
    public String alipayopenid;
    /**
     * Alipayreason appears only in this model among the profile classes shown here.
     */
    @SerializedName("Alipayreason")
    public String alipayreason;


    @SerializedName("Realname")
    public String realname;
    @SerializedName("Sex")
    public String sex;
    @SerializedName("Idcard")
    public String idcard;
    @SerializedName("Sfzfront")
    public String sfzfront;
    @SerializedName("Sfzback")
    public String sfzback;
    @SerializedName("Sfzstate")
    public int sfzstate;

    @SerializedName("Yyzz")
    public String yyzz;
    @SerializedName("Yyzzstate")
    public int yyzzstate;
    @SerializedName("Yqm")
    public String yqm;

    /**
     * The field is spelled jwtToken here but jwttoken in LoginModel, though both read the same
     * JwtToken key.
     */
    @SerializedName("JwtToken")
    public String jwtToken;
}
