/*
 * Holds one follow record decoded by Gson, whose capitalized keys fill the annotated fields, while
 * pagenum and pageindex keep their own names as keys.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;

public class FollowModel {
    public int pagenum;
    public int pageindex;
    @SerializedName("Fmid")
    public int fmid;
    @SerializedName("Mid")
    public int mid;
    @SerializedName("Id")
    public int id;
    @SerializedName("Type")
    public int type;
    @SerializedName("Times")
    public String times;
}
