/*
 * Single-method callback that receives the int index passed to onItemSelected.
 */
package com.jk.libbase.weiget.wheel.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
