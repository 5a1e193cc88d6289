package com.teldanix.lib.database;

import android.content.ContentValues;

import com.teldanix.lib.database.sql.SqlSelector;

import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * The database operations of a DBClient. Entities are classes marked with
 * {@link com.teldanix.lib.database.annotation.Table}; their fields are the columns.
 */
public interface IDB {

    void openDB();

    boolean dbIsOpen();

    void closeDB();

    String getDBPath();

    SQLiteDatabase getSqlLiteDatabase();

    void updateDB(int oldVersion, int newVersion, SQLiteDatabase database);

    /** Creates the entity's table, and those of its related entities, when missing. */
    <T> void createTable(Class<T> tClass);

    /** Creates TEMP_&lt;table&gt; with the entity's columns, for {@link #replaceTable}. */
    <T> void createTempTable(Class<T> tClass);

    /** Drops the entity's table and renames TEMP_&lt;table&gt; to it. */
    <T> void replaceTable(Class<T> tClass);

    <T> boolean tableIsExists(Class<T> tClass);

    void dropTable(String tableName);

    void dropTable(Class<?> tClass);

    void clearTable(Class<?> tClass);

    void clearTable(String tableName);

    void clearAllTable();

    <T> void save(T t);

    /** Runs an insert statement given as SQL. */
    <T> void save(String sql, Class<T> tClass);

    /** Inserts every entity; with replace, a row of the same primary key is replaced. */
    <T> void save(List<T> list, boolean replace);

    <T> void save(List<T> list);

    /** The entities the selector finds, or null when its table does not exist. */
    <T> List<T> query(SqlSelector sqlSelector);

    /** All entities of the table, or null when it does not exist. */
    <T> List<T> query(Class<T> tClass);

    <T> T queryFirst(SqlSelector sqlSelector);

    /** page is zero-based; where and orderBy may be null. */
    <T> List<T> pageQuery(Class<T> tClass, String where, String orderBy, int page, int limit);

    void update(SqlSelector sqlSelector);

    void update(String table, ContentValues contentValues, String whereClause, String[] whereArgs);

    /** True when at least one row was removed. */
    boolean delete(String tableName, String whereClause, String[] whereArgs);

    void executeSql(String sql);

    Cursor rawQuery(String sql);

    /** Encrypts the database file with the key. */
    void encryptedDB(String key);

    /** Removes the key from the database file. */
    void decryptedDB(String key);
}
