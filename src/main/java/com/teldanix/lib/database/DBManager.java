/*
 * Wraps one SQLCipher database file behind the IDB interface. The constructors split the location
 * into a directory and a file name and open the file at once, and every other method works on the
 * sqLiteDatabase handle, which openOrCreateDataBase replaces on each open. Table names come from
 * ReflectCacheManager for an entity class, SqlInfo builds CREATE statements, and CursorUtils turns
 * cursors into entities. Most writes run inside a transaction that is ended in finally.
 * encryptedDB and decryptedDB export the data into a temp_ file, put it in place of the original
 * and reopen with the new password, which later opens keep using.
 */
package com.teldanix.lib.database;

import android.content.ContentValues;
import android.util.Log;

import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.database.exception.AnnotationException;
import com.teldanix.lib.database.sql.SqlInfo;
import com.teldanix.lib.database.sql.SqlSelector;
import com.teldanix.lib.database.utils.CursorUtils;
import com.teldanix.lib.database.utils.ReflectCacheManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

class DBManager implements IDB {
    private String DB_NAME;
    private String DB_PATH;
    private int DB_VERSION;
    private ReflectCacheManager reflectCacheManager;
    private SQLiteDatabase sqLiteDatabase;
    private DBUpdateListener dbUpdateListener;
    /**
     * Id of the last thread rawQuery recorded; it starts at 0 and is read only by rawQuery.
     */
    private long threadId;
    /**
     * Key passed on every open: null until encryptedDB stores one, and set back to null by
     * decryptedDB.
     */
    private String password;

    static {
        // Loads SQLCipher's native libraries once, when the class loads and before any constructor
        // can open a file, so the application instance must already exist by then.
        SQLiteDatabase.loadLibs(HealthApplication.getInstance());
    }

    public DBManager(String packageName, String dbName, int version) {
        // Example: package com.x and name user give the directory /data/data/com.x/databases and
        // the file user.db.
        DB_PATH = "/data/data/" + packageName + "/databases";
        DB_NAME = dbName + ".db";
        DB_VERSION = version;
        reflectCacheManager = ReflectCacheManager.getInstance();
        // Opens the file before DBClient attaches its listener, so a version mismatch found here
        // reaches updateDB with no listener set.
        openOrCreateDataBase();
    }

    public DBManager(String path, int version) {
        // Splits at the last slash: /sdcard/app/health.db gives /sdcard/app and health.db. With no
        // slash, lastIndexOf returns -1 and substring(0, -1) throws.
        DB_PATH = path.substring(0, path.lastIndexOf("/"));
        DB_NAME = path.substring(path.lastIndexOf("/") + 1);
        DB_VERSION = version;
        reflectCacheManager = ReflectCacheManager.getInstance();
        openOrCreateDataBase();
    }

    public void setDbUpdateListener(DBUpdateListener dbUpdateListener) {
        this.dbUpdateListener = dbUpdateListener;
    }

    /**
     * Opens with the current password, null until encryptedDB sets one. A new file is stamped
     * with DB_VERSION, so only an existing file whose stored version differs reaches updateDB.
     * The version is not rewritten here after that call.
     */
    private void openOrCreateDataBase() {
        File dbp = new File(DB_PATH + "/" + DB_NAME);
        File dir = new File(DB_PATH);
        // Creates the whole directory chain first so openOrCreateDatabase has a place to write the
        // file.
        if (!dir.exists())
            dir.mkdirs();
        if (!dbp.exists()) { // 数据库不存在
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbp, password, null);
            sqLiteDatabase.setVersion(DB_VERSION);
        } else {
            // Opens the file and reads its stored version in one step. For example, stored version
            // 1 with DB_VERSION 2 calls updateDB(1, 2, db).
            if ((sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbp, password, null)).getVersion() != DB_VERSION) {
                // 数据库升级监听
                updateDB(sqLiteDatabase.getVersion(), DB_VERSION, sqLiteDatabase);
            }
        }
    }

    @Override
    public void openDB() {
        // Closes any open handle first so that a reopen does not leave two handles on one file.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) sqLiteDatabase.close();
        openOrCreateDataBase();
    }

    @Override
    public <T> void createTable(Class<T> tClass) {
        // Returns early for an existing table, so its related tables are not visited again.
        if (tableIsExists(tClass)) return;
        SqlInfo<T> sqlInfo = new SqlInfo<>(tClass);
        // A class without the table annotation yields a null name and fails before any SQL runs.
        if (sqlInfo.getTableName() == null) throw new AnnotationException("you need add table Annotation");
        executeSql(sqlInfo.createTable());
        // Related tables are made only after the owner's CREATE has succeeded, because executeSql
        // rethrows on failure.
        createRelateTable(tClass);
    }

    @Override
    public <T> void createTempTable(Class<T> tClass) {
        String tableName = reflectCacheManager.getTableName(tClass);
        SqlInfo<T> sqlInfo = new SqlInfo<>(tClass);
        // Builds the same schema under TEMP_ plus the table name. replaceTable later drops the
        // real table and renames this one into its place.
        executeSql(sqlInfo.createTable("TEMP_" + tableName));
    }

    private <T> void createRelateTable(Class<T> tClass) {
        for (Field field : reflectCacheManager.getRateAnnotation(tClass)) {
            Class<?> fieldType = field.getType();
            Type t = field.getGenericType();
            // For a generic field such as List<Item>, the first type argument, Item, is the class
            // whose table is created.
            if (t != null && t instanceof ParameterizedType) fieldType = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            // Types with no entity fields known to the cache are skipped.
            if (reflectCacheManager.getClassFields(fieldType) == null) continue;
            if (!tableIsExists(fieldType)) createTable(fieldType);
        }
    }

    @Override
    public <T> void save(T t) {
        new InsertStatement<>(t, false).insert(sqLiteDatabase);
    }

    @Override
    public <T> void save(String sql, Class<T> tClass) {
        // Errors in this raw SQL are printed and swallowed. The transaction then ends without
        // being marked successful, so the statement is rolled back.
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public <T> void save(List<T> list, boolean replace) {
        new InsertStatement<>(list, replace).insert(sqLiteDatabase);
    }

    @Override
    public <T> void save(List<T> list) {
        save(list, false);
    }

    @Override
    public <T> List<T> query(SqlSelector sqlSelector) {
        // Returns null, not an empty list, when the entity's table is missing, and also when the
        // query fails.
        if (!checkTable(sqlSelector.getEntityType())) return null;
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(sqlSelector.getSql(), null);
            return CursorUtils.getEntities(sqlSelector.getEntityType(), cursor, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public <T> List<T> query(Class<T> tClass) {
        if (!checkTable(tClass)) return null;
        String tName = reflectCacheManager.getTableName(tClass);
        // All-null arguments select every column of every row.
        Cursor cursor = sqLiteDatabase.query(tName, null, null, null, null, null, null);
        return CursorUtils.getEntities(tClass, cursor, this);
    }

    @Override
    public <T> T queryFirst(SqlSelector sqlSelector) {
        if (!checkTable(sqlSelector.getEntityType())) return null;
        Cursor cursor = sqLiteDatabase.rawQuery(sqlSelector.getSql(), null);
        // The cursor is closed on both branches. An entity that cannot be built is printed and
        // gives null.
        if (cursor.moveToFirst()) {
            try {
                return (T) CursorUtils.getEntity(sqlSelector.getEntityType(), cursor, this);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
        } else cursor.close();
        return null;
    }

    @Override
    public void update(SqlSelector sqlSelector) {
        executeSql(sqlSelector.getSql());
    }

    @Override
    public void update(String table, ContentValues contentValues, String s, String[] strings) {
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.update(table, contentValues, s, strings);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public boolean delete(String tableName, String whereClause, String[] whereArgs) {
        // Starts at -1 so a failed delete returns false. A delete that matches no rows also
        // returns false.
        int step = -1;
        sqLiteDatabase.beginTransaction();
        try {
            step = sqLiteDatabase.delete(tableName, whereClause, whereArgs);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return step > 0;
    }

    @Override
    public <T> boolean tableIsExists(Class<T> tClass) {
        return tableIsExists(reflectCacheManager.getTableName(tClass));
    }

    public <T> boolean tableIsExists(String tableName) {
        if (tableName == null) return false;
        boolean exists = false;
        Cursor cursor = null;
        try {
            // Binds the name as a parameter and counts matching rows in sqlite_master; any count
            // above zero means the table exists.
            String sql = " SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name =?";
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext())
                if (cursor.getInt(0) > 0)
                    exists = true;
        } catch (Exception ex) {
            // Rethrows unchecked, keeping only the message.
            throw new RuntimeException(ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return exists;
    }

    @Override
    public void dropTable(String tableName) {
        String sql = " DROP TABLE " + tableName;
        executeSql(sql);
    }

    @Override
    public void dropTable(Class<?> tClass) {
        String tableName = reflectCacheManager.getTableName(tClass);
        // A class with no table name is ignored rather than turned into a DROP statement.
        if (tableName != null) dropTable(tableName);
    }

    @Override
    public void clearTable(Class<?> tClass) {
        String tableName = reflectCacheManager.getTableName(tClass);
        if (tableName != null) clearTable(tableName);
    }

    @Override
    public void clearTable(String tableName) {
        executeSql(" DELETE FROM " + tableName);
    }

    @Override
    public void closeDB() {
        sqLiteDatabase.close();
    }

    private boolean checkTable(Class<?> tClass) {
        return tableIsExists(tClass);
    }

    @Override
    public void updateDB(int oldVersion, int newVersion, SQLiteDatabase database) {
        // With no listener, a version mismatch does nothing, and the stored version stays as it
        // was.
        if (dbUpdateListener != null) dbUpdateListener.updateDB(oldVersion, newVersion, database);
    }

    public interface DBUpdateListener {
        void updateDB(int oldVersion, int newVersion, SQLiteDatabase sqLiteDatabase);
    }

    @Override
    public boolean dbIsOpen() {
        return sqLiteDatabase.isOpen();
    }

    @Override
    public String getDBPath() {
        return DB_PATH;
    }

    @Override
    public void encryptedDB(String key) { // 给数据库添加密码
        String originPath = DB_PATH + "/" + DB_NAME;
        // The export target sits in the same directory, so the rename below stays within one
        // directory.
        String plaintextPath = DB_PATH + "/" + "temp_" + DB_NAME;
        File plaintext = null;
        try {
            plaintext = new File(plaintextPath);
            if (!plaintext.exists())
                plaintext.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 转义单引号，避免密码破坏SQL语句
        String escapedKey = key == null ? null : key.replace("'", "''");
        // Attaches the temp_ file under the new key, copies every object into it with
        // sqlcipher_export, then detaches. The main handle is closed before the files are swapped.
        sqLiteDatabase.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s'", plaintextPath, escapedKey));
        sqLiteDatabase.rawExecSQL(String.format("SELECT sqlcipher_export('%s')", "encrypted"));
        sqLiteDatabase.rawExecSQL(String.format("DETACH DATABASE %s;", "encrypted"));
        sqLiteDatabase.close();

        File originFile = new File(originPath);
        originFile.delete();
        // The original file is deleted and the temp_ copy takes its name.
        plaintext.renameTo(new File(originPath));

        // The new key is stored before reopening so that openOrCreateDataBase opens the swapped
        // file with it.
        password = key;
        openOrCreateDataBase();
    }

    @Override
    public void decryptedDB(String key) { // 给数据库取消密码
        String originPath = DB_PATH + "/" + DB_NAME;
        String tempEncryptPath = DB_PATH + "/" + "temp_" + DB_NAME;
        File tempEncryptDB = new File(tempEncryptPath);
        if (!tempEncryptDB.exists()) {
            try {
                tempEncryptDB.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        sqLiteDatabase.rawExecSQL(String.format("PRAGMA key = '%s'", key == null ? null : key.replace("'", "''")));
        sqLiteDatabase.execSQL(String.format("ATTACH DATABASE '%s' AS plaintext KEY '';", tempEncryptPath));
        sqLiteDatabase.rawExecSQL("SELECT sqlcipher_export('plaintext');");
        sqLiteDatabase.rawExecSQL("DETACH DATABASE plaintext;");
        sqLiteDatabase.close();

        File originFile = new File(originPath);
        originFile.delete();
        tempEncryptDB.renameTo(new File(originPath));
        // With password null, the reopen treats the swapped file as unencrypted.
        password = null;
        openOrCreateDataBase();
    }

    @Override
    public void executeSql(String sql) {
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Unlike save and update, this method rethrows after the rollback, so callers such as
            // createTable see the failure.
            throw ex;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public <T> void replaceTable(Class<T> tClass) {
        String tableName = reflectCacheManager.getTableName(tClass);
        // The drop and the rename share one transaction, so a failure leaves the original table in
        // place. The TEMP_ table must already exist from createTempTable.
        sqLiteDatabase.beginTransaction();
        try {
            // 删除数据表
            String sql = " DROP TABLE " + tableName;
            sqLiteDatabase.execSQL(sql);
            // 重命名临时表
            sql = String.format("ALTER TABLE %s RENAME TO %s", "TEMP_" + tableName, tableName);
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public Cursor rawQuery(String sql) {
        // When the calling thread differs from the one last recorded, the id is updated and the
        // query is started under a class-wide lock; the same thread queries without the lock. The
        // cursor is returned open, and the caller must close it.
        if (threadId != Thread.currentThread().getId()) {
            synchronized (DBManager.class) {
                threadId = Thread.currentThread().getId();
                return sqLiteDatabase.rawQuery(sql, null);
            }
        } else {
            return sqLiteDatabase.rawQuery(sql, null);
        }
    }

    @Override
    public void clearAllTable() {
        // Table names are collected and the cursor closed before any DELETE runs.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        List<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        sqLiteDatabase.beginTransaction();
        try {
            // Each DELETE goes through executeSql, which starts its own transaction inside this
            // one. A failing DELETE stops the loop, is printed here, and the outer transaction
            // ends without being marked successful.
            for (String tableName : tables) {
                executeSql(" DELETE FROM " + tableName);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public <T> List<T> pageQuery(Class<T> tClass, String where, String orderBy, int page, int limit) {
        if (!tableIsExists(tClass)) return null;
        SqlSelector.Builder builder = new SqlSelector.Builder().select(null).from(tClass);
        if (where != null)
            builder.where(where);
        if (orderBy != null)
            builder.orderBy(orderBy);
        // Pages count from zero: page 2 with limit 10 gives LIMIT 10 OFFSET 20, which returns rows
        // 21 to 30.
        builder.limit(String.valueOf(limit)).offset(page * limit);
        // The SQL is logged at error level on every call, and build() runs a second time for the
        // query.
        Log.e("TAG", builder.build().getSql());
        return CursorUtils.getEntities(tClass, sqLiteDatabase.rawQuery(builder.build().getSql(), null), this);
    }

    @Override
    public SQLiteDatabase getSqlLiteDatabase() {
        // Returns the live handle. Every open replaces it, so a reference held across openDB,
        // encryptedDB or decryptedDB points to a closed database.
        return sqLiteDatabase;
    }

}
