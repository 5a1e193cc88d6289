package com.teldanix.lib.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null-and-empty checks: a String or other text must have at least one character, a collection,
 * map or array at least one element; any other object only has to be non-null.
 */
public class NotNull {

    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isNotNull(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotNull(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotNull(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * True when the object is not null; text, collections, maps and arrays must also be non-empty.
     */
    public static boolean isNotNull(Object obj) {
        if (obj == null) return false;
        if (obj instanceof CharSequence) return isNotNull((CharSequence) obj);
        if (obj instanceof Collection) return isNotNull((Collection<?>) obj);
        if (obj instanceof Map) return isNotNull((Map<?, ?>) obj);
        if (obj.getClass().isArray()) return Array.getLength(obj) > 0;
        return true;
    }

    /**
     * True when there is at least one value and every value passes {@link #isNotNull(Object)}.
     */
    public static boolean isNotNull(Object... objs) {
        if (objs == null || objs.length == 0) return false;
        for (Object obj : objs) {
            if (!isNotNull(obj)) return false;
        }
        return true;
    }
}
