/*
 * Writes each entity as one row built from its reflected fields, then follows its @Relate fields,
 * stamping each related item's link field with the parent's primary key value and inserting it
 * recursively. The whole list runs in one transaction: any exception skips
 * setTransactionSuccessful, so endTransaction rolls every row back.
 */
package com.teldanix.lib.database;

import android.content.ContentValues;

import com.teldanix.lib.database.annotation.Relate;
import com.teldanix.lib.database.exception.AnnotationException;
import com.teldanix.lib.database.utils.ReflectCacheManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Inserts entities, and the entities their @Relate fields hold, in one transaction. With replace a
 * row of the same primary key is overwritten; without it the entity whose key is already there is
 * skipped.
 */
public class InsertStatement<T> {

    private final List<T> entities;
    private final boolean replace;
    private final ReflectCacheManager cache = ReflectCacheManager.getInstance();

    public InsertStatement(T t, boolean replace) {
        this(Collections.singletonList(t), replace);
    }

    public InsertStatement(List<T> list, boolean replace) {
        // A null list inserts nothing rather than failing.
        this.entities = list == null ? Collections.<T>emptyList() : list;
        this.replace = replace;
    }

    public void insert(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                insertOne(db, entity);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown unchecked; the rollback still happens in finally.
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    private void insertOne(SQLiteDatabase db, Object entity) throws IllegalAccessException {
        // Skips null entities and null items inside a related collection.
        if (entity == null) return;
        Class<?> tClass = entity.getClass();
        String table = cache.getTableName(tClass);
        if (table == null) throw new AnnotationException("you need add table Annotation");
        ContentValues values = new ContentValues();
        for (Field field : cache.getClassFields(tClass)) {
            put(values, field.getName(), field.get(entity));
        }
        // With CONFLICT_IGNORE a key clash skips the row silently; the conflict constants come
        // from Android's SQLiteDatabase and are passed to the sqlcipher one.
        db.insertWithOnConflict(table, null, values, replace
                ? android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
                : android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE);
        // Related items get this key's value even when the parent row was ignored as a duplicate.
        Field key = cache.getPrimaryKey(tClass);
        for (Field field : cache.getRateAnnotation(tClass)) {
            Object related = field.get(entity);
            if (related == null) continue;
            // A single related object is wrapped so that one loop handles both a single object and
            // a collection.
            Collection<?> items = related instanceof Collection ? (Collection<?>) related : new ArrayList<>(Collections.singletonList(related));
            for (Object item : items) {
                if (item == null) continue;
                Field link = cache.getField(item.getClass(), field.getAnnotation(Relate.class).value());
                // The link is set only when both the child's named field and the parent's key
                // exist; otherwise the child is inserted with whatever it already holds.
                if (link != null && key != null) link.set(item, convert(key.get(entity), link.getType()));
                insertOne(db, item);
            }
        }
    }

    /**
     * Adapts the key to the link field's type: a Long 42 becomes Integer 42 for an int field, or
     * "42" for a String. Non-numeric text or a value beyond int range makes valueOf throw, and
     * other types pass through unchanged.
     */
    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) return value;
        String text = String.valueOf(value);
        if (type == String.class) return text;
        if (type == int.class || type == Integer.class) return Integer.valueOf(text);
        if (type == long.class || type == Long.class) return Long.valueOf(text);
        return value;
    }

    private static void put(ContentValues values, String column, Object value) {
        // Booleans are stored as 1 or 0; any unlisted type is stored as its String.valueOf text,
        // such as a char or an enum's toString.
        if (value == null) values.putNull(column);
        else if (value instanceof Integer) values.put(column, (Integer) value);
        else if (value instanceof Long) values.put(column, (Long) value);
        else if (value instanceof Short) values.put(column, (Short) value);
        else if (value instanceof Byte) values.put(column, (Byte) value);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Float) values.put(column, (Float) value);
        else if (value instanceof Double) values.put(column, (Double) value);
        else if (value instanceof byte[]) values.put(column, (byte[]) value);
        else values.put(column, String.valueOf(value));
    }
}
