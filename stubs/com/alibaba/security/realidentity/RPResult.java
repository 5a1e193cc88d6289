// Stand-in for Alibaba Cloud Real-person Verification (com.alibaba.security.realidentity.RPResult): how a
// verification ended.
package com.alibaba.security.realidentity;

public enum RPResult {
    /** Verified: the face matches. */
    AUDIT_PASS,
    /** Verified: the face does not match. */
    AUDIT_FAIL,
    /** Not verified (cancelled, or the service could not be reached). */
    AUDIT_NOT
}
