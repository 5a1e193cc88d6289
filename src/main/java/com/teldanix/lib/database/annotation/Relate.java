package com.teldanix.lib.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field holding another entity (or a List of them) kept in that entity's own table. value is the
 * related entity's field that stores this entity's primary key: saving fills it in and loading
 * reads the related rows by it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Relate {
    String value();
}
