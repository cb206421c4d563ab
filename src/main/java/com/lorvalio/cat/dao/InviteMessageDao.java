package com.lorvalio.cat.dao;

import androidx.room.Dao;

/**
 * 系统消息表（InviteMessage）的访问
 */
@Dao
public interface InviteMessageDao {
}
