/*
 * Turns an entity class into the SQLite statement that creates its table. The table name and the
 * column fields come from ReflectCacheManager, each column's SQL type comes from columnType, and a
 * @PrimaryKey field gets PRIMARY KEY after its type.
 */
package com.teldanix.lib.database.sql;

import com.teldanix.lib.database.annotation.PrimaryKey;
import com.teldanix.lib.database.utils.ReflectCacheManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The table statement of an entity class.
 */
public class SqlInfo<T> {

    private final Class<T> tClass;
    private final ReflectCacheManager cache = ReflectCacheManager.getInstance();

    public SqlInfo(Class<T> tClass) {
        this.tClass = tClass;
    }

    /** The @Table name, or null. */
    public String getTableName() {
        return cache.getTableName(tClass);
    }

    public String createTable() {
        return createTable(getTableName());
    }

    /** CREATE TABLE IF NOT EXISTS with the entity's columns, under the given table name. */
    public String createTable(String tableName) {
        // IF NOT EXISTS lets the statement run again on an existing table without error; it never
        // changes a table that is already there.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        List<Field> fields = cache.getClassFields(tClass);
        // For a class without @Table there are no column fields, so the statement ends with an
        // empty column list.
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) sb.append(", ");
                // Each column is written as name then type, so an int field age becomes "age
                // INTEGER".
                sb.append(field.getName()).append(' ').append(ReflectCacheManager.columnType(field.getType()));
                if (field.isAnnotationPresent(PrimaryKey.class)) sb.append(" PRIMARY KEY");
            }
        }
        return sb.append(')').toString();
    }
}
