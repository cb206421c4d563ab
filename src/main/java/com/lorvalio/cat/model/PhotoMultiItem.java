package com.lorvalio.cat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Describes one cell of a photo or video picker grid for a multi-type list adapter. The caller
 * picks the cell kind from the TYPE_ constants at construction, and getItemType returns it
 * unchanged. Implementing Serializable lets these objects be written with Java serialization. This
 * works because every field is a String, an int or a boolean.
 */
public class PhotoMultiItem implements MultiItemEntity, Serializable {
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_LOACL_PICTURE = 1;
    public static final int TYPE_NETWORK_PICTURE = 2;
    public static final int TYPE_PURCHASER_CAMERA = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_NETWORK_VIDEO = 5;
    public static final int TYPE_APPRAISE_CAMERA = 6;
    public static final int TYPE_REASON_CAMERA = 7;
    private int itemtype;
    private String tag;
    private String path;
    public String videoPath;
    public String id;
    /**
     * Path and item type are fixed here and have no setters. Tag, videoPath and id are set
     * afterwards, or stay null.
     */
    public PhotoMultiItem(String path, int itemType) {
        itemtype = itemType;
        this.path = path;
    }

    /**
     * This flag starts true for every new item. A caller clears it to hide the cancel icon on a
     * particular cell.
     */
    public boolean isShowCancelIcon = true;

    @Override
    public int getItemType() {
        return itemtype;
    }

    public String getPath(){
        return  path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
