/*
 * One em_msg_type row: Room assigns id on insert when it is 0.
 */
package com.lorvalio.cat.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 系统消息的分类
 */
@Entity(tableName = "em_msg_type")
public class MsgTypeManageEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String type;
}
