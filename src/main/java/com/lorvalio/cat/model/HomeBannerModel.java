/*
 * Carries one home-screen banner entry decoded by Gson and hands it to the XBanner widget through
 * the BaseBannerInfo interface. The widget reads the image source and the caption from the two
 * overrides below.
 */
package com.lorvalio.cat.model;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class HomeBannerModel implements BaseBannerInfo {
    @SerializedName("Type")
    public int type;
    @SerializedName("Sort")
    public int sort;
    @SerializedName("Name")
    public String name;
    @SerializedName("Jumpid")
    public int jumpid;
    @SerializedName("Jumptype")
    public int jumptype;
    @SerializedName("Id")
    public int id;
    @SerializedName("Fannex")
    public String fannex;

    /**
     * The banner image comes from the Fannex string. A missing key leaves it null.
     */
    @Override
    public Object getXBannerUrl() {
        return fannex;
    }

    /**
     * The caption shown on the banner is the Name value.
     */
    @Override
    public String getXBannerTitle() {
        return name;
    }
}
