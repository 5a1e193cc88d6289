package com.teldanix.lib.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * @des 数据库客户端，子类实现dbUpdate来管理数据库升级，通过idb代理访问数据库操作
 */
public abstract class DBClient {
    private DBManager dbManager;
    public IDB idb;

    /**
     * DBManager's constructor opens the file before the listener is attached here, so the file is
     * opened again once it is, and dbUpdate runs for a file of an older version.
     */
    protected DBClient(String packageName, String dbName, int version) {
        dbManager = new DBManager(packageName, dbName, version);
        dbManager.setDbUpdateListener(new DBManager.DBUpdateListener() {
            @Override
            public void updateDB(int oldVersion, int newVersion, SQLiteDatabase sqLiteDatabase) {
                DBClient.this.dbUpdate(oldVersion, newVersion, sqLiteDatabase);
            }
        });
        dbManager.openDB();
        createDB();
    }

    public DBClient(String path, int version){
        dbManager = new DBManager(path, version);
        dbManager.setDbUpdateListener(new DBManager.DBUpdateListener() {
            @Override
            public void updateDB(int oldVersion, int newVersion, SQLiteDatabase sqLiteDatabase) {
                DBClient.this.dbUpdate(oldVersion, newVersion, sqLiteDatabase);
            }
        });
        dbManager.openDB();
        createDB();
    }

    private void createDB() {
        // Every IDB call goes through this proxy, which reopens the database if it is closed and
        // then runs the same method on dbManager. A call after close() therefore reopens the file.
        // Exceptions from dbManager are unwrapped and rethrown as they were raised.
        idb = (IDB) Proxy.newProxyInstance(IDB.class.getClassLoader(), new Class[]{IDB.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (!dbManager.dbIsOpen()) dbManager.openDB();  // 检查
                try {
                    return method.invoke(dbManager, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
        // Runs last in construction, so idb is usable here. Subclass field initializers have not
        // run yet.
        onCreate();
    }

    public void onCreate() {

    }

    public abstract void dbUpdate(int oldVersion, int newVersion, SQLiteDatabase sqLiteDatabase);

    public void clear() {
        dbManager.clearAllTable();
    }

    public void close() {
        dbManager.closeDB();
    }
}
