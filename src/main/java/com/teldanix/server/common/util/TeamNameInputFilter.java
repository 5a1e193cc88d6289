package com.teldanix.server.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only Chinese characters, letters and digits into a team name; anything else typed or
 * pasted (spaces, punctuation, emoji) is dropped.
 */
public class TeamNameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c)) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the input as it is
        return changed ? kept : null;
    }

    private static boolean isAllowed(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                || Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
