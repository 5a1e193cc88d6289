/*
 * Groups two notification callbacks: one that carries nothing and one that carries a single typed
 * result.
 */
package com.jk.libbase.listener;

/**
 * 通知型回调。
 */
public interface MsgListener {

    /** 无参数的通知，如“确定”、“成功” */
    interface NullMsgListener {
        void onMsg();
    }

    /** 带一个结果的通知，如选好的图片 */
    interface SimpleMsgListener<T> {
        void onMsg(T t);
    }
}
