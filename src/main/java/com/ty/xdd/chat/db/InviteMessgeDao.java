/*
 * Persists invitations in one table and a single unread counter in a second table, both reached
 * through the shared DbOpenHelper instance's writable database. saveMessage writes a message with
 * its status as the enum's name text. getMessagesList reads rows back and turns that text into
 * InviteMessageStatus with valueOf, so stored statuses must match a constant name. updateMessage
 * edits one row by id, and deleteMessage removes rows by sender. The counter is one row keyed 0,
 * written by saveUnreadMessageCount and read by getUnreadMessagesCount; every public method is
 * synchronized on the DAO instance.
 */
package com.ty.xdd.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ty.xdd.chat.domain.InviteMessage;
import com.ty.xdd.chat.domain.InviteMessage.InviteMessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores friend and group invitations (InviteMessage) of the logged-in user, and how many of them
 * are still unread. The status column holds InviteMessageStatus.name(), e.g. "AGREED", so a
 * status update passes COLUMN_NAME_STATUS with that text.
 */
public class InviteMessgeDao {

    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String UNREAD_TABLE_NAME = "new_friends_unread";

    /**
     * Serves as the invitation row id and also as the key of the single unread-count row.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_GROUP_ID = "groupid";
    public static final String COLUMN_NAME_GROUP_NAME = "groupname";
    public static final String COLUMN_NAME_GROUP_INVITER = "groupinviter";
    public static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    private Context context;

    public InviteMessgeDao(Context context) {
        // The application context is kept, so a DAO that outlives an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase getDatabase() {
        // The database is asked for again on each call instead of being stored in a field.
        return DbOpenHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Saves a new invitation and returns its id, which is also set on the message.
     */
    public synchronized int saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_FROM, message.getFrom());
        values.put(COLUMN_NAME_TIME, message.getTime());
        values.put(COLUMN_NAME_REASON, message.getReason());
        // A null status is stored as SQL NULL; getMessagesList then leaves the status unset
        // instead of calling valueOf.
        values.put(COLUMN_NAME_STATUS, message.getStatus() == null ? null : message.getStatus().name());
        values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
        values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
        values.put(COLUMN_NAME_GROUP_INVITER, message.getGroupInviter());
        // insert returns the new row id as a long, or -1 on failure, in which case -1 is set on
        // the message and returned.
        int id = (int) getDatabase().insert(TABLE_NAME, null, values);
        message.setId(id);
        return id;
    }

    /**
     * Changes the given columns of the invitation with this id.
     */
    public synchronized void updateMessage(int msgId, ContentValues values) {
        // An id with no row changes nothing. The keys of values must be column names, and a status
        // value must be an enum name.
        getDatabase().update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?",
                new String[]{String.valueOf(msgId)});
    }

    /**
     * All invitations, newest first.
     */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // Newest time first; equal times fall back to the higher id, so with time 1000 on ids 5
        // and 7, id 7 comes first.
        Cursor cursor = getDatabase().query(TABLE_NAME, null, null, null, null, null,
                COLUMN_NAME_TIME + " DESC, " + COLUMN_NAME_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
                String status = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STATUS));
                if (status != null) {
                    // valueOf throws for text that is not exactly a constant name, such as
                    // "agreed".
                    msg.setStatus(InviteMessageStatus.valueOf(status));
                }
                msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
                msg.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
                msg.setGroupInviter(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_INVITER)));
                msgs.add(msg);
            }
        } finally {
            // Runs even if valueOf throws, so the cursor is never left open.
            cursor.close();
        }
        return msgs;
    }

    /**
     * Deletes every invitation from this user.
     */
    public synchronized void deleteMessage(String from) {
        // Removes every row with that sender, not just one; a sender with no rows leaves the table
        // unchanged.
        getDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    /**
     * How many invitations are unread; 0 until a count was saved.
     */
    public synchronized int getUnreadMessagesCount() {
        int count = 0;
        // Reads only the row keyed "0"; with no such row, count stays 0.
        Cursor cursor = getDatabase().rawQuery("SELECT " + COLUMN_NAME_UNREAD_MSG_COUNT + " FROM "
                + UNREAD_TABLE_NAME + " WHERE " + COLUMN_NAME_ID + " = ?", new String[]{"0"});
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    public synchronized void saveUnreadMessageCount(int count) {
        // Always writes under id 0, the row the read method looks up, so each save overwrites the
        // earlier count.
        getDatabase().execSQL("INSERT OR REPLACE INTO " + UNREAD_TABLE_NAME + " ("
                        + COLUMN_NAME_ID + ", " + COLUMN_NAME_UNREAD_MSG_COUNT + ") VALUES (?, ?)",
                new Object[]{0, count});
    }
}
