/*
 * Edits are reported as a start offset and a length; additions also carry the inserted text.
 */
package com.netease.nim.uikit.business.ait;

/**
 * @ 成员时输入框文字的增删。
 */
public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
