package com.jk.libbase.ui.widget.pullrefresh;

/**
 * Why a list asks for data: a first or repeated load (NORMAL), a pull-down refresh (DOWN) or a
 * load-more at the end (UP).
 */
public enum RefreshType {
    NORMAL,
    DOWN,
    UP
}
