/*
 * Single no-argument callback for a simple click or trigger.
 */
package com.jk.libbase.listener;

public interface OnSimpleClickListener {
    public void simple();
}
