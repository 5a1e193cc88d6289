/*
 * Provides an instance share method whose body is empty, so calling it does nothing.
 */
package com.jk.libbase.utils;

public class ShareUtils {

    public void share() {
    }
}
