/*
 * Stores announce-list contacts in an on-device SQLite table, through a single shared DBManager.
 * getInstance creates the manager once and keeps the first Context it gets, and init must run
 * before the other calls so the table exists. Each public method opens the database, runs one
 * statement or query, and closes it again, so no connection stays open between calls. Rows are
 * carried in and out as AnnoucingListModel objects whose id, name and phonenumber map one-to-one
 * onto the three columns.
 */
package speaker.caller.announcer.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import speaker.caller.announcer.model.AnnoucingListModel;

public class DBManager {
    private static final String DB_NAME = "announce_db";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PHONE_NUMBER = "phonenumber";

    /**
     * name and phonenumber are each UNIQUE, so two rows can never share a name or a number; the
     * conflict policy in addContact relies on this.
     */
    private static final String CREATE_TABLE_ANNOUNCE_LIST = "create table if not exists announcelist( " +
            "id integer primary key autoincrement, name text UNIQUE, phonenumber text UNIQUE)";

    private static final String TABLE_NAME_ANNOUNCE_LIST = "announcelist";

    private static DBManager _instance;
    private SQLiteDatabase _db;
    private Context _ctx;

    private DBManager(Context ctx) {
        _ctx = ctx;
    }

    /**
     * Lazily created and not synchronized; later calls ignore their ctx argument and reuse the
     * Context from the first call.
     */
    public static DBManager getInstance(Context ctx) {
        if (_instance == null) {
            _instance = new DBManager(ctx);
        }
        return _instance;
    }

    /**
     * Opens, creates the table if missing, then closes; call this once before addContact or the
     * queries.
     */
    public void init(){
        openDB(_ctx);
        createTable();
        closeDB();
    }

    private void openDB(Context ctx) {
        try {
            _db = ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDB() {
        if (_db != null) {
            _db.close();
        }
    }

    private void createTable() {
        _db.execSQL(CREATE_TABLE_ANNOUNCE_LIST);
    }

    @SuppressLint("NewApi")
    public long addContact(AnnoucingListModel entry) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, entry.id);
        values.put(COLUMN_NAME, entry.name);
        values.put(COLUMN_PHONE_NUMBER, entry.phonenumber);

        openDB(_ctx);
        // CONFLICT_REPLACE removes any existing row whose id, name or phonenumber collides and
        // inserts the new one, so re-adding a known number overwrites it instead of failing. A
        // null entry.id lets autoincrement pick the id. The return value is the new row id, or -1
        // on error.
        long id = _db.insertWithOnConflict(TABLE_NAME_ANNOUNCE_LIST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        closeDB();
        return id;
    }

    /**
     * Returns null, not an empty list, if opening or querying throws; the finally block still
     * closes the database.
     */
    public ArrayList<AnnoucingListModel> getlistOfContacts() {
        Cursor c;
        try {
            openDB(_ctx);
            c = _db.query(TABLE_NAME_ANNOUNCE_LIST, null, null, null, null, null, null);
            return fetchList(c);
        } catch (Exception e) {
            return null;
        } finally {
            closeDB();
        }
    }

    /**
     * Columns are read by position 0, 1, 2, which matches the table's id, name, phonenumber order
     * because the query asks for all columns. On an empty table moveToFirst fails, isAfterLast is
     * already true and an empty list comes back.
     */
    private ArrayList<AnnoucingListModel> fetchList(Cursor c) {
        ArrayList<AnnoucingListModel> entries = new ArrayList<>();
        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                AnnoucingListModel entry = new AnnoucingListModel();
                entry.id = c.getString(0);
                entry.name = c.getString(1);
                entry.phonenumber = c.getString(2);
                entries.add(entry);
                c.moveToNext();
            }
            c.close();
            return entries;
        } else {
            return entries;
        }
    }

    public void deleteRowContactList(String id) {
        openDB(_ctx);
        String sql = "delete from " + TABLE_NAME_ANNOUNCE_LIST + " where " + COLUMN_ID + "=?";
        _db.execSQL(sql, new Object[]{id});
        closeDB();

    }

    /**
     * Only the name column changes; the phone number is left as stored.
     */
    public void updateLIst(AnnoucingListModel entry) {
        openDB(_ctx);
        String sql = "update " + TABLE_NAME_ANNOUNCE_LIST + " set " + COLUMN_NAME +
                "=?" + "  where " + COLUMN_ID + "= ?";
        _db.execSQL(sql, new Object[]{entry.name, entry.id});

        closeDB();

    }

}
