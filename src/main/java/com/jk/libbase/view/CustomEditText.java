/*
 * Adds nothing to AppCompatEditText; both constructors only pass their arguments up, one for use
 * from code and one for XML inflation.
 */
package com.jk.libbase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The message input of the session title screens.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
