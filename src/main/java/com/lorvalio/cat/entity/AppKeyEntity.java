/*
 * Room row in app_key, keyed by the non-null appKey string, with a long timestamp.
 */
package com.lorvalio.cat.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 用过的环信 AppKey
 */
@Entity(tableName = "app_key")
public class AppKeyEntity {
    @PrimaryKey
    @NonNull
    public String appKey = "";
    public long timestamp;
}
