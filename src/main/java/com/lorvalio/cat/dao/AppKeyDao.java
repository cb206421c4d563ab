package com.lorvalio.cat.dao;

import androidx.room.Dao;

/**
 * AppKey 表（AppKeyEntity）的访问
 */
@Dao
public interface AppKeyDao {
}
