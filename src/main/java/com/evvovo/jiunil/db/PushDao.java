/*
 * Stores push messages in the push table as ListItem objects behind the DataStore interface. Each
 * database operation locks on PushDao.class, opens the shared helper's database, runs its
 * statement and closes it again. A ListItem maps onto a row with the row id in title, the message
 * title in subtitle and the link in iconUrl, so update, delete and getById all expect the id in
 * title. Inserts keep the table near maxCount rows by dropping the oldest row.
 */
package com.evvovo.jiunil.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.project.core.storage2.DataStore;
import com.evvovo.jiunil.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class PushDao extends DataStore {
    private DatabaseHelper dbHelper = null;

    private static PushDao instance;

    /**
     * After each insert the table holds at most this many rows, provided it held no more before:
     * inserting the 51st row deletes the oldest.
     */
    private int maxCount = 50;

    public PushDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static PushDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PushDao.class) {
                if (instance == null) {
                    instance = new PushDao(context);
                }
            }
        }
        return instance;
    }

    @Override
    public List getAll() {
        synchronized (PushDao.class) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            List<ListItem> categorys = new ArrayList<ListItem>();
            String sql = "SELECT * FROM " + DatabaseHelper.TABLE_PUSH;

            // No ORDER BY is given, so no ordering is promised; an empty table yields an empty
            // list.
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ListItem category = new ListItem();
                String _id = cursor.getString(cursor
                        .getColumnIndex(DatabaseHelper.COLUMN_ID));
                String _title = cursor.getString(cursor
                        .getColumnIndex(DatabaseHelper.COLUMN_TITLE));
                String _url = cursor.getString(cursor
                        .getColumnIndex(DatabaseHelper.COLUMN_URL));
                // The row id goes into title, not the stored _title, which moves to subtitle.
                category.setTitle(_id);
                category.setSubtitle(_title);
                category.setIconUrl(_url);
                categorys.add(category);
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return categorys;
        }
    }

    public void insert(ListItem item) {
        synchronized (PushDao.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "INSERT INTO push(_title,_url)VALUES(?,?)";
            // String.valueOf turns a null subtitle or url into the text "null", so that string is
            // what gets stored; _id is filled by AUTOINCREMENT.
            db.execSQL(sql, new Object[]{String.valueOf(item.getSubtitle()),
                    String.valueOf(item.getIconUrl())});

            // size() takes the same class lock again, which Java allows because monitors are
            // reentrant.
            int count = this.size();
            if (count > maxCount) {
                // 超出上限时删除最早的一条
                sql = "DELETE FROM push WHERE _id=(select _id from push order by _id asc limit 0,1)";
                db.execSQL(sql);
            }

            db.close();
        }
    }

    @Override
    public void add(Object i) {
        this.insert((ListItem) i);
    }

    @Override
    public void removeByKey(String id) {
        synchronized (PushDao.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "DELETE FROM push WHERE _id=?";
            db.execSQL(sql, new Object[]{String.valueOf(id)});
            db.close();
        }
    }

    @Override
    public int size() {
        synchronized (PushDao.class) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            int count = 0;
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM push", null);
            if (cursor != null && cursor.moveToNext()) {
                // COUNT(*) is read as a long and narrowed to int; a missing cursor or row leaves
                // the count at 0.
                count = (int) cursor.getLong(0);
                cursor.close();
            }
            return count;
        }
    }

    @Override
    public Object getByKey(String key) {
        return this.getById(key);
    }

    public void update(ListItem item) {
        synchronized (PushDao.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "UPDATE push SET _title=?,_url=? WHERE _id=?";
            // The WHERE value is the item's title, which holds the row id as set by getAll and
            // getById.
            db.execSQL(sql, new Object[]{String.valueOf(item.getSubtitle()),
                    String.valueOf(item.getIconUrl()), String.valueOf(item.getTitle())});
            db.close();
        }
    }

    @Override
    public void delete(Object i) {
        // Deletes by the title field, since that is where this class puts the row id.
        this.removeByKey(((ListItem) i).getTitle());
    }

    /**
     * The parameter is matched against _id despite its name; returns null when no row has that id.
     */
    public ListItem getById(String title) {
        synchronized (PushDao.class) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ListItem category = null;
            String sql = "SELECT * FROM push WHERE _id=?";

            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(title)});
            if (cursor.moveToNext()) {
                category = new ListItem();
                String _id = cursor.getString(cursor.getColumnIndex("_id"));
                String _title = cursor.getString(cursor.getColumnIndex("_title"));
                String _url = cursor.getString(cursor.getColumnIndex("_url"));

                category.setTitle(_id);
                category.setSubtitle(_title);
                category.setIconUrl(_url);
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            return category;
        }
    }
}
