// Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteDatabase). The served SQLCipher AAR carries only
// Android's native libraries, which do not load on the JVM, so this hands every call on to Android's own
// android.database.sqlite.SQLiteDatabase. The database is NOT encrypted: a password is accepted and ignored, and
// the SQLCipher-only statements (PRAGMA key, ATTACH ... KEY, SELECT sqlcipher_export(...)) are carried out on plain
// SQLite (key ignored, export copies every table of the main database into the attached one).
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    private static final Pattern ATTACH_KEY =
            Pattern.compile("(?is)^\\s*(ATTACH\\s+(?:DATABASE\\s+)?.+?\\s+AS\\s+\\S+?)\\s+KEY\\s+.*?;?\\s*$");
    private static final Pattern EXPORT =
            Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'([^']+)'\\s*\\)\\s*;?\\s*$");
    private static final Pattern PRAGMA_KEY = Pattern.compile("(?is)^\\s*PRAGMA\\s+(re)?key\\s*=.*$");

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; Android's SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return openOrCreateDatabase(new File(path), password, factory);
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    public String getPath() {
        return db.getPath();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void execSQL(String sql) {
        rawExecSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    /** Runs one statement; see the class comment for the SQLCipher-only ones. */
    public void rawExecSQL(String sql) {
        if (PRAGMA_KEY.matcher(sql).matches()) return;
        Matcher attach = ATTACH_KEY.matcher(sql);
        if (attach.matches()) {
            db.execSQL(attach.group(1));
            return;
        }
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            exportTo(export.group(1));
            return;
        }
        String trimmed = sql.trim().toUpperCase(Locale.ROOT);
        if (trimmed.startsWith("SELECT") || trimmed.startsWith("PRAGMA")) {
            android.database.Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();
            c.close();
        } else {
            db.execSQL(sql);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorWrapper(db.rawQuery(sql, selectionArgs));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    /** sqlcipher_export('schema'): copies the main database's tables (schema and rows) into the attached one. */
    private void exportTo(String schema) {
        List<String[]> tables = new ArrayList<>();
        // Only rows of type 'table' are read, so the attached database gets no indexes, views or
        // triggers, unlike SQLCipher's sqlcipher_export, which copies those too.
        android.database.Cursor c = db.rawQuery(
                "SELECT name, sql FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND sql IS NOT NULL",
                null);
        try {
            while (c.moveToNext()) tables.add(new String[]{c.getString(0), c.getString(1)});
        } finally {
            c.close();
        }
        String quotedSchema = quote(schema);
        for (String[] table : tables) {
            String create = table[1].replaceFirst("(?i)^\\s*CREATE\\s+TABLE\\s+(IF\\s+NOT\\s+EXISTS\\s+)?",
                    "CREATE TABLE IF NOT EXISTS " + quotedSchema + ".");
            db.execSQL(create);
            db.execSQL("INSERT INTO " + quotedSchema + "." + quote(table[0]) + " SELECT * FROM main." + quote(table[0]));
        }
        int version = db.getVersion();
        db.execSQL("PRAGMA " + quotedSchema + ".user_version = " + version);
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
