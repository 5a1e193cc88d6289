package com.teldanix.lib.log;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's log sink: prints to logcat, errors always and the rest only in a debuggable build.
 */
public class LogManager implements ILog {

    private static final LogManager INSTANCE = new LogManager();

    private boolean debug = true;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Application application) {
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void print(LogType type, String msg) {
        if (type == LogType.httpError) {
            Log.e(type.name(), String.valueOf(msg));
        } else if (debug) {
            Log.d(type.name(), String.valueOf(msg));
        }
    }
}
