package com.lorvalio.cat;

import androidx.room.RoomDatabase;

import com.lorvalio.cat.dao.AppKeyDao;
import com.lorvalio.cat.dao.EmUserDao;
import com.lorvalio.cat.dao.InviteMessageDao;
import com.lorvalio.cat.dao.MsgTypeManageDao;

/**
 * Room builds the concrete subclass. Each abstract method returns a DAO bound to this database.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract AppKeyDao appKeyDao();

    public abstract InviteMessageDao inviteMessageDao();

    /**
     * The accessor is named userDao but returns EmUserDao.
     */
    public abstract EmUserDao userDao();

    public abstract MsgTypeManageDao msgTypeManageDao();
}
