/*
 * Receives a member profile decoded by Gson in one object that also carries the request outcome.
 * The capitalized keys fill the profile fields, as in LoginModel, plus Weixin. There is no
 * JwtToken field. The lowercase code, status and message keys hold the outcome. A missing key
 * leaves a string null, an int 0 and status false, so false alone cannot tell a failed call from
 * an absent flag.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

public class MemberModel {
    @SerializedName("Address")
    public String address;
    @SerializedName("Alipayaccount")
    public String alipayaccount;
    @SerializedName("Alipaymobile")
    public String alipaymobile;
    @SerializedName("Alipayname")
    public String alipayname;
    @SerializedName("Alipayopenid")
    public String alipayopenid;
    @SerializedName("Area")
    public String area;
    @SerializedName("City")
    public String city;
    @SerializedName("Createtime")
    public String createtime;
    @SerializedName("Id")
    public int id;
    @SerializedName("Idcard")
    public String idcard;
    @SerializedName("Jianjie")
    public String jianjie;
    @SerializedName("Lasttime")
    public String lasttime;
    @SerializedName("Loginname")
    public String loginname;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Name")
    public String name;
    @SerializedName("Openid")
    public String openid;
    @SerializedName("Orderid")
    public String orderid;
    @SerializedName("Parentid")
    public int parentid;
    @SerializedName("Password")
    public String password;
    @SerializedName("Province")
    public String province;
    @SerializedName("Realname")
    public String realname;
    @SerializedName("Sex")
    public String sex;
    @SerializedName("Sfzback")
    public String sfzback;
    @SerializedName("Sfzfront")
    public String sfzfront;
    @SerializedName("Sfzstate")
    public int sfzstate;
    @SerializedName("Smid")
    public String smid;
    @SerializedName("State")
    public int state;
    @SerializedName("Tradenum")
    public int tradenum;
    @SerializedName("Type")
    public int type;
    @SerializedName("Userface")
    public String userface;
    /**
     * Weixin is read only in this model among the profile classes shown here.
     */
    @SerializedName("Weixin")
    public String weixin;
    @SerializedName("Yyzz")
    public String yyzz;
    @SerializedName("Yyzzstate")
    public int yyzzstate;
    @SerializedName("Yqm")
    public String yqm;
    /**
     * These three keys are lowercase, unlike the profile keys, and they must match the response
     * exactly, since Gson's default key matching is case-sensitive.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;
}
