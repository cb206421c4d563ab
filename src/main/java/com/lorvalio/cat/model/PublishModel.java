/*
 * Models one published listing decoded by Gson and shown in a multi-type list. getItemType turns
 * the server State into one of three layout kinds. The capitalized keys fill the listing fields,
 * including Userface. category has no annotation, so it is read only under the key "category", or
 * is set by the caller. Money is a double, while Fhtime, Yijia, Tuoyun, Xqjzrq and the other flags
 * are ints.
 */
package com.lorvalio.cat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublishModel implements MultiItemEntity {
    /**
     * These are layout kinds, and their numbers differ from State. For example, State 0 yields
     * TYPE_DRAFT (1) and State 1 yields TYPE_ONSALE (0).
     */
    public static final int TYPE_ONSALE = 0;
    public static final int TYPE_DRAFT = 1;
    public static final int TYPE_SOLDOUT = 2;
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
    @SerializedName("Price")
    public double price;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Name")
    public String name;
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
    @SerializedName("Fannex")
    public List<FannexModel> fannex;
    @SerializedName("Refresh")
    public int refresh;
    @SerializedName("Sort")
    public int sort;

    public int category;

    /**
     * This field has no annotation but is private and is always overwritten by getItemType for
     * states 0 to 2. It starts at 0, which is TYPE_ONSALE.
     */
    private int itemtype;
    @SerializedName("Userface")
    public String userface;

    @Override
    public int getItemType() {
        // The State-to-kind mapping is 0 to 1, 1 to 0 and 2 to 2.
        switch (state) {
            case 0:
                itemtype = TYPE_DRAFT;
                break;
            case 1:
                itemtype = TYPE_ONSALE;
                break;
            case 2:
                itemtype = TYPE_SOLDOUT;
                // Any other State, such as 3, matches no case, so the previous value is returned,
                // or TYPE_ONSALE on a fresh object.
                break;
        }
        return itemtype;
    }
}
