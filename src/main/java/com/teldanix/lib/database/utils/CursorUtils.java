/*
 * Turns SQLite query rows into entity objects by reflection. getEntities walks a cursor and builds
 * one entity per row with getEntity. getEntity creates the object through its no-argument
 * constructor and fills each column field from the column of the same name. For each @Relate field
 * it then runs a further query in loadRelated, which calls getEntities again for the related
 * table. Field lists, the primary key and table names come from ReflectCacheManager.
 */
package com.teldanix.lib.database.utils;

import android.database.Cursor;

import com.teldanix.lib.database.IDB;
import com.teldanix.lib.database.annotation.Relate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds entities from query rows: each column field is read from the column of its name, and each
 * @Relate field is loaded from its own table by the rows whose link column holds this entity's
 * primary key.
 */
public class CursorUtils {

    /** Every row as an entity; closes the cursor. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getEntities(Class<?> tClass, Cursor cursor, IDB db) {
        List<T> list = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                list.add((T) getEntity(tClass, cursor, db));
            }
        } finally {
            // The cursor is closed even when building an entity throws.
            cursor.close();
        }
        return list;
    }

    /** The entity of the cursor's current row. */
    @SuppressWarnings("unchecked")
    public static <T> T getEntity(Class<?> tClass, Cursor cursor, IDB db) {
        ReflectCacheManager cache = ReflectCacheManager.getInstance();
        try {
            // The entity needs a no-argument constructor; setAccessible lets a private one be
            // used, and a missing one ends as the IllegalStateException below.
            Constructor<?> constructor = tClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Field field : cache.getClassFields(tClass)) {
                int index = cursor.getColumnIndex(field.getName());
                // A column absent from the result is skipped; a SQL NULL is skipped for
                // object-typed fields, which keep their default, but is still read into primitive
                // fields.
                if (index < 0 || (cursor.isNull(index) && !field.getType().isPrimitive())) continue;
                field.set(entity, read(cursor, index, field.getType()));
            }
            // Related rows are matched by primary key, so without a @PrimaryKey field or with a
            // null key value every @Relate field stays unset.
            Field key = cache.getPrimaryKey(tClass);
            if (key != null) {
                Object keyValue = key.get(entity);
                for (Field field : cache.getRateAnnotation(tClass)) {
                    if (keyValue != null) loadRelated(entity, field, String.valueOf(keyValue), db, cache);
                }
            }
            return (T) entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + tClass.getName(), e);
        }
    }

    private static void loadRelated(Object entity, Field field, String keyValue, IDB db, ReflectCacheManager cache)
            throws IllegalAccessException {
        // For a List field the element type comes from its generic argument; a raw List keeps List
        // itself, which has no @Table, so its load stops at the table check.
        boolean isList = List.class.isAssignableFrom(field.getType());
        Class<?> relatedType = field.getType();
        Type generic = field.getGenericType();
        if (isList && generic instanceof ParameterizedType) {
            relatedType = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
        }
        String table = cache.getTableName(relatedType);
        String link = field.getAnnotation(Relate.class).value();
        // Nothing is loaded when the related class has no @Table, has no column field named by the
        // link, or its table does not exist; the field then keeps its value.
        if (table == null || cache.getField(relatedType, link) == null || !db.tableIsExists(relatedType)) return;
        // The key is a bound argument, while the table and link names come from annotations; for
        // example @Relate("userId") on a List of Order in table orders, with key 7, runs SELECT *
        // FROM orders WHERE userId = ? with "7".
        Cursor cursor = db.getSqlLiteDatabase().rawQuery("SELECT * FROM " + table + " WHERE " + link + " = ?", new String[]{keyValue});
        List<Object> related = getEntities(relatedType, cursor, db);
        // A single-entity field gets the first matching row or null; a list field gets all
        // matching rows, empty when none match.
        field.set(entity, isList ? related : (related.isEmpty() ? null : related.get(0)));
    }

    /**
     * Reads the column as the field's Java type: byte narrows an int, so a stored 300 becomes 44;
     * boolean is true for any nonzero value; char takes the first character, or '\0' for null or
     * empty text; any other type is read as text.
     */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == byte[].class) return cursor.getBlob(index);
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(index);
    }
}
