/*
 * Request codes 1 to 5, one per action, each distinct so that a single result handler can tell
 * which request returned.
 */
package com.teldanix.server.common.constants;

public class IntentCode {

    public static final int SELECT_CANCEL_REASON = 1;
    public static final int REQUEST_AFTER_SALE = 2;
    public static final int REQUEST_APPLY_SALE_SUCCEED = 3;
    public static final int REQUEST_REFRESH = 4;
    //选取照片
    public static final int SELECT_PHOTOS   = 5;


}
