package com.lorvalio.cat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.lorvalio.cat.utils.CatUtils;

import java.util.List;

/**
 * Represents one order row decoded by Gson and shown in a multi-type list adapter, which asks
 * getItemType for the layout to use. The capitalized keys fill the order fields. The unannotated
 * fields from buyname onward are read under their own lowercase names. getItemType derives the row
 * kind from agreeid, state and type, and stores it in itemType. That stored value persists, so a
 * state with no rule returns the previous result, or 0 on the first call.
 */
public class OrderItemModel implements MultiItemEntity {
    /**
     * These codes are layout kinds returned by getItemType, not raw State values. For example,
     * State 2 maps to 0.
     */
    public static final int TYPE_TRADING = 0;//交易中
    public static final int TYPE_PURCHASER_PAYMENT = 1;//等待买家付款
    public static final int TYPE_SELLER_PAYMENT = 2;//等待卖家打款
    public static final int TYPE_AGREEMENT = 3;//已交易，待审核
    public static final int TYPE_TO_PAY = 4;//待付款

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
    /**
     * Deposit, Price and Returnprice are doubles here, as in OrderResult.
     */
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
     * Buyagree and Sellagree are read as strings here, while OrderResult reads them as ints.
     */
    @SerializedName("Buyagree")
    public String buyagree;
    @SerializedName("Sellagree")
    public String sellagree;
    @SerializedName("Leibie")
    public String leibie;
    @SerializedName("Returnprice")
    public double returnprice;
    @SerializedName("Paytime")
    public String paytime;
    @SerializedName("Alipayno")
    public String alipayno;

    /**
     * These fields have no annotation, so Gson fills them from the lowercase keys buyname through
     * suggestcontents when present, and otherwise leaves them at null or 0.
     */
    public String buyname;
    public String buyface;
    public String sellname;
    public String sellface;
    public int agreeid;
    public int suggestid;
    public String suggestgrade;
    public String suggestcontents;

    /**
     * This field is read under the key "type". It picks the branch for states 0 and 3 in
     * getItemType.
     */
    public int type;

    /**
     * This field caches the last result of getItemType and starts at 0, which equals TYPE_TRADING.
     */
    public int itemType;

    @Override
    public int getItemType() {
        // A positive agreeid wins over every state. For example, agreeid 7 with state 3 still
        // gives TYPE_AGREEMENT (3).
        if (agreeid > 0) itemType = TYPE_AGREEMENT;
        else {
            switch (state) {
                case 0:
                    // With state 0 and type 0 or less, itemType is left unchanged, so the row
                    // keeps its earlier kind, or TYPE_TRADING on a fresh object.
                    if (type > 0) itemType = TYPE_TO_PAY;
                    break;
                case 2:
                    itemType = TYPE_TRADING;
                    break;
                case 3:
                    // For state 3 the choice depends only on what CatUtils.isPetShop returns for
                    // type: true gives 1 and false gives 2.
                    if (CatUtils.isPetShop(type)) {
                        itemType = TYPE_PURCHASER_PAYMENT;
                    } else {
                        itemType = TYPE_SELLER_PAYMENT;
                    }
                    break;
                // Any other state, such as 1 or 4, leaves itemType as it was.
                default:
                    break;
            }
        }
        return itemType;
    }
}
