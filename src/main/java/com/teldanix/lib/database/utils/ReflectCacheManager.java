/*
 * Reads and caches, per entity class, what the database annotations declare. getClassFields
 * gathers the storable column fields up the class hierarchy and getRateAnnotation gathers the
 * @Relate fields. Each list is built on first request, made accessible and stored unmodifiable in
 * a ConcurrentHashMap. getPrimaryKey and getField search the column list, and columnType maps Java
 * types to SQLite column types for both table creation and field selection.
 */
package com.teldanix.lib.database.utils;

import com.teldanix.lib.database.annotation.PrimaryKey;
import com.teldanix.lib.database.annotation.Relate;
import com.teldanix.lib.database.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the annotations say about entity classes, read once per class.
 */
public class ReflectCacheManager {

    /**
     * Created when the class loads; every caller shares it and its caches.
     */
    private static final ReflectCacheManager INSTANCE = new ReflectCacheManager();

    /**
     * Keyed by entity class; each value is the list built the first time that class was asked
     * about.
     */
    private final Map<Class<?>, List<Field>> columns = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Field>> relates = new ConcurrentHashMap<>();

    public static ReflectCacheManager getInstance() {
        return INSTANCE;
    }

    /** The @Table name, or null for a class without it. */
    public <T> String getTableName(Class<T> tClass) {
        // Read on each call, not cached; Table is not marked @Inherited, so a subclass needs its
        // own @Table to get a name here.
        Table table = tClass == null ? null : tClass.getAnnotation(Table.class);
        return table == null ? null : table.value();
    }

    /** The column fields of a @Table class (its own and inherited), or null for any other class. */
    public List<Field> getClassFields(Class<?> tClass) {
        if (getTableName(tClass) == null) return null;
        // The check and the put are separate steps, so two threads may both build the list; both
        // hold the same fields and the later put replaces the earlier.
        List<Field> fields = columns.get(tClass);
        if (fields == null) {
            fields = new ArrayList<>();
            // Walks from the class up to but not including Object, so the class's own fields come
            // before each superclass's.
            for (Class<?> c = tClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Only instance fields that are not transient, synthetic or @Relate and whose
                    // type columnType maps become columns; a List or Date field is left out.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Relate.class) || columnType(field.getType()) == null) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            // Unmodifiable, so no caller can change the shared cached list.
            fields = Collections.unmodifiableList(fields);
            columns.put(tClass, fields);
        }
        return fields;
    }

    /** The @Relate fields of the class. */
    public <T> List<Field> getRateAnnotation(Class<T> tClass) {
        // Unlike getClassFields, this works for any class, @Table or not, and gives an empty list
        // when it has no @Relate field.
        List<Field> fields = relates.get(tClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = tClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!field.isAnnotationPresent(Relate.class)) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            relates.put(tClass, fields);
        }
        return fields;
    }

    /** The @PrimaryKey column field, or null. */
    public Field getPrimaryKey(Class<?> tClass) {
        // The first @PrimaryKey in field order wins, so the class's own key comes before an
        // inherited one.
        List<Field> fields = getClassFields(tClass);
        if (fields == null) return null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    /** The field of the class with this name, or null. */
    public Field getField(Class<?> tClass, String name) {
        // Only column fields are searched, so the name of a @Relate or unstored field gives null;
        // loadRelated uses this to check the link column.
        List<Field> fields = getClassFields(tClass);
        if (fields == null) return null;
        for (Field field : fields) {
            if (field.getName().equals(name)) return field;
        }
        return null;
    }

    /** The SQLite type a field type is stored as, or null for types that are not stored. */
    public static String columnType(Class<?> type) {
        // booleans are stored as INTEGER and read back as true for any nonzero value; char is
        // stored as TEXT.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == byte[].class) return "BLOB";
        return null;
    }
}
