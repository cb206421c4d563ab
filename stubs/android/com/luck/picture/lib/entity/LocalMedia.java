/*
 * Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector; the served 2.x library has no
 * tag or fid): one picked image or video. Parcelable, because lists of it travel in Intents, and
 * Serializable, because the selection travels in SelectPhotoDialog's SerializableMap.
 * Only the members the app calls.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LocalMedia implements Parcelable, Serializable {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String mimeType;
    /** the label the user gave the picture */
    private String tag;
    /** the id of the stored attachment the picture came from; empty for a picture on the device */
    private String fid;

    public LocalMedia() {
    }

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        compressed = in.readInt() != 0;
        mimeType = in.readString();
        tag = in.readString();
        fid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeInt(compressed ? 1 : 0);
        dest.writeString(mimeType);
        dest.writeString(tag);
        dest.writeString(fid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
