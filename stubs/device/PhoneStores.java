// Stand-in for the phone's own stores (contacts, call log, SMS), which belong to the device, not
// to this app: keeps the rows inserted through the content resolver in an in-memory SQLite
// database, one table per URI path, and answers queries from it. Runs and tests register it
// under the stores' authorities (com.android.contacts, call_log, sms).
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PhoneStores extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private static String table(Uri uri) {
        return "t" + uri.getPath().replaceAll("\\W", "_");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        StringBuilder columns = new StringBuilder();
        for (String key : values.keySet()) {
            columns.append(columns.length() == 0 ? "\"" : ", \"").append(key).append('"');
        }
        db.execSQL("create table if not exists " + table(uri) + " (" + columns + ")");
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' and name = ?", new String[]{table(uri)}) == 0) {
            return new MatrixCursor(projection == null ? new String[0] : projection);
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Throws until this path has had an insert, unlike the phone's stores, which count 0 rows.
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null, unlike the phone's stores, which give a MIME type.
        return null;
    }
}
