/*
 * Gives the pass-through base the TYPE_RECOMMEND constant; the subclass adds no fields or parsing
 * of its own, only the type.
 */
package com.netease.nim.uikit.custom.session.recommend;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.PassThroughAttachment;

/**
 * Card TYPE_RECOMMEND, passed through as it came.
 */
public class RecommendAttachment extends PassThroughAttachment {

    public RecommendAttachment() {
        super(CustomAttachmentType.TYPE_RECOMMEND);
    }
}
