package com.teldanix.lib.log;

/**
 * A log sink that sorts messages by type.
 */
public interface ILog {

    enum LogType {
        http, httpError
    }

    void print(LogType type, String msg);
}
