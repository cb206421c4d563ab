/*
 * Room database over four tables: app keys, invite messages, chat users and message-type settings.
 * Each table is reached through its abstract DAO getter, which Room implements in a generated
 * subclass.
 */
package com.lorvalio.cat;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lorvalio.cat.dao.AppKeyDao;
import com.lorvalio.cat.dao.EmUserDao;
import com.lorvalio.cat.dao.InviteMessageDao;
import com.lorvalio.cat.dao.MsgTypeManageDao;
import com.lorvalio.cat.entity.AppKeyEntity;
import com.lorvalio.cat.entity.EmUserEntity;
import com.lorvalio.cat.entity.InviteMessage;
import com.lorvalio.cat.entity.MsgTypeManageEntity;

/**
 * Version 1 with no exported schema; any entity change needs a version bump plus a migration.
 */
@Database(entities = {AppKeyEntity.class, InviteMessage.class, EmUserEntity.class, MsgTypeManageEntity.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract AppKeyDao appKeyDao();

    public abstract InviteMessageDao inviteMessageDao();

    public abstract EmUserDao userDao();

    public abstract MsgTypeManageDao msgTypeManageDao();
}
