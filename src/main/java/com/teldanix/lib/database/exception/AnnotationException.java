package com.teldanix.lib.database.exception;

/**
 * An entity class lacks the database annotation it needs.
 */
public class AnnotationException extends RuntimeException {

    public AnnotationException(String message) {
        super(message);
    }
}
