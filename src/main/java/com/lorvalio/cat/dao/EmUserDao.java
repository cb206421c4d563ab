package com.lorvalio.cat.dao;

import androidx.room.Dao;

/**
 * 联系人表（EmUserEntity）的访问
 */
@Dao
public interface EmUserDao {
}
