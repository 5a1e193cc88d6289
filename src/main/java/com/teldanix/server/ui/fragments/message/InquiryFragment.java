package com.teldanix.server.ui.fragments.message;

/**
 * Holds the callback through which an inquiry list page reports its unread count to its host
 * (InquiryConsultActivity puts the number on its first tab).
 */
public class InquiryFragment {

    public interface InquiryConsultDelegate {
        void getInquiryConsult(int orderNum);
    }
}
