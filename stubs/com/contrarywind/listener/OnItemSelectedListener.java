// Stand-in for WheelView (com.contrarywind.listener.OnItemSelectedListener): told the index the wheel stopped on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
