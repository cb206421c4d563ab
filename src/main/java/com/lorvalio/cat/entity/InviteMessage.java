/*
 * Room stores each public field as a column of em_invite_message, assigning id on insert when it
 * is 0.
 */
package com.lorvalio.cat.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 邀请、应答类系统消息
 */
@Entity(tableName = "em_invite_message")
public class InviteMessage {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String from;
    public long time;
    public String reason;
    public String status;
}
