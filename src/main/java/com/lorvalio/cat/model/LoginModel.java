/*
 * Receives the account profile returned after login. Gson fills each field from the capitalized
 * JSON key named in its annotation, so a key missing from the response leaves a string null and an
 * int 0. Id, Parentid, Sfzstate, State, Tradenum, Type and Yyzzstate are the only numeric fields,
 * and Gson rejects the response if any of them holds non-numeric text. Every other value,
 * including the time fields, is kept as the raw string.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {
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
    @SerializedName("Password")
    public String password;
    @SerializedName("Parentid")
    public int parentid;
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
    @SerializedName("Yyzz")
    public String yyzz;
    @SerializedName("Yyzzstate")
    public int yyzzstate;
    @SerializedName("Yqm")
    public String yqm;
    /**
     * The token arrives under the JwtToken key and is stored in jwttoken. UserModel reads the same
     * key into a field spelled jwtToken, so code that copies between the two must use the right
     * spelling.
     */
    @SerializedName("JwtToken")
    public String jwttoken;
}
