package com.ty.xdd.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * The app's local database, one file per IM user ("&lt;user&gt;_xdd.db"), so that users who log in
 * on the same device keep apart. It holds the friend and group invitations and their unread
 * count.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static DbOpenHelper instance;
    private static String instanceUser;

    private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + InviteMessgeDao.TABLE_NAME + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_STATUS + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_NAME + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_INVITER + " TEXT)";

    private static final String UNREAD_COUNT_TABLE_CREATE = "CREATE TABLE "
            + InviteMessgeDao.UNREAD_TABLE_NAME + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY, "
            + InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER)";

    private DbOpenHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * The helper for the IM user logged in now; a helper of an earlier user is closed.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            user = "";
        }
        if (instance == null || !user.equals(instanceUser)) {
            if (instance != null) {
                instance.close();
            }
            instance = new DbOpenHelper(context.getApplicationContext(), user + "_xdd.db");
            instanceUser = user;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
        db.execSQL(UNREAD_COUNT_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
