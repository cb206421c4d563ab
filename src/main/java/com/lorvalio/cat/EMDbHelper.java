/*
 * Holds one shared helper that opens a Room database per user, named em_<user>.db, and closes the
 * previous user's database before opening another. getInstance must run before initDb, because it
 * supplies the application context that the builder needs.
 */
package com.lorvalio.cat;

import android.content.Context;

import androidx.room.Room;

/**
 * 环信的本地数据库：每个登录用户一个 Room 数据库（em_用户名.db），登录时打开，退出时关闭
 */
public class EMDbHelper {
    private static EMDbHelper instance;
    private Context context;
    private String currentUser;
    private AppDatabase database;

    private EMDbHelper() {
    }

    public static synchronized EMDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EMDbHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * 打开该用户的数据库，之前打开的其他用户的数据库先关闭
     */
    public synchronized void initDb(String user) {
        // Asking again for the user whose database is already open does nothing, so repeated
        // logins keep the same database.
        if (user.equals(currentUser)) {
            return;
        }
        closeDb();
        database = Room.databaseBuilder(context, AppDatabase.class, "em_" + user + ".db").build();
        database.getOpenHelper().getWritableDatabase();
        currentUser = user;
    }

    public synchronized void closeDb() {
        if (database != null) {
            database.close();
            database = null;
        }
        currentUser = null;
    }
}
