/*
 * Room row in em_users, keyed by a non-null username, with nickname and avatar beside it.
 */
package com.lorvalio.cat.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 聊天联系人
 */
@Entity(tableName = "em_users")
public class EmUserEntity {
    @PrimaryKey
    @NonNull
    public String username = "";
    public String nickname;
    public String avatar;
}
