/*
 * EventBus event carrying one string message, fixed when it is constructed.
 */
package com.jk.libbase.model;

/**
 * EventBus 通用事件。
 */
public class BusEvent {
    private final String message;

    public BusEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
