package com.jk.libbase.weiget;

import android.content.Context;

/**
 * The "leave without saving?" question of the edit screens: SelectTypeDialog's two buttons, whose
 * callback reports true for the right one (go on editing) and false for the left one.
 */
public class EditQuestionDialog extends SelectTypeDialog {

    public EditQuestionDialog(Context context, int gravity) {
        super(context, gravity);
    }
}
