/*
 * Gives the pass-through base the TYPE_QUESTION constant; the subclass adds no fields or parsing
 * of its own.
 */
package com.netease.nim.uikit.custom.session.question;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.PassThroughAttachment;

/**
 * Card TYPE_QUESTION, passed through as it came.
 */
public class QuestionAttachment extends PassThroughAttachment {

    public QuestionAttachment() {
        super(CustomAttachmentType.TYPE_QUESTION);
    }
}
