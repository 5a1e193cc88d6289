// Stand-in for Alibaba Cloud Real-person Verification (com.alibaba.security.realidentity.RPEventListener): told how a
// verification ended, with the service's code and message.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
