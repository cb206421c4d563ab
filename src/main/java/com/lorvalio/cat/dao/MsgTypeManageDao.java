package com.lorvalio.cat.dao;

import androidx.room.Dao;

/**
 * 系统消息分类表（MsgTypeManageEntity）的访问
 */
@Dao
public interface MsgTypeManageDao {
}
