/*
 * Abstract one-method callback that hands a single typed value to its subclass.
 */
package com.jk.libbase.listener;

public abstract class CommonCallback<T> {
    public abstract void callback(T info);
}
