/*
 * Writes one GroupInfo into the Groups table. It looks up the id, inserts a new row when none is
 * found, and otherwise updates the name, both counts and datetime in place. Both branches close
 * the UserDataHelper right after the write.
 */
package com.fenrirex.mergelife.dl.cache;

import android.database.Cursor;

/**
 * Upserts Groups rows keyed by the integer id.
 */
public final class GroupDao {

    UserDataHelper dbHelper;

    public GroupDao(UserDataHelper dataHelper) {
        this.dbHelper = dataHelper;
    }

    public final void saveGroup(GroupInfo info) {
        GroupInfo groupInfo = null;
        // The int id is bound as a string, so 42 becomes "42". The row is mapped to GroupInfo only
        // to test whether one exists.
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM Groups WHERE id=?", new String[]{String.valueOf(info.id)});
        if (cursor.moveToNext()) {
            groupInfo = new GroupInfo(cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getLong(5));
        }
        cursor.close();
        if (groupInfo == null) {
            this.dbHelper.getReadableDatabase().execSQL("INSERT INTO Groups(id,name,friend_count,online_friend_count,datetime) values(?,?,?,?,?)", new Object[]{Integer.valueOf(info.id), info.name, Integer.valueOf(info.friendCount), Integer.valueOf(info.onlineFriendCount), Long.valueOf(info.datetime)});
            // Closes the helper passed to the constructor, not just this call's cursor or
            // statement.
            this.dbHelper.close();
        }
        else {
            this.dbHelper.getReadableDatabase().execSQL("UPDATE Groups SET name=?,friend_count=?,online_friend_count=?,datetime=? where id =?", new Object[]{info.name, Integer.valueOf(info.friendCount), Integer.valueOf(info.onlineFriendCount), Long.valueOf(info.datetime), Integer.valueOf(info.id)});
            this.dbHelper.close();
        }
    }
}
