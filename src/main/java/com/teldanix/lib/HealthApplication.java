/*
 * Stores the Application object in a static field during onCreate and hands it to LogManager for
 * configuration; getInstance returns null until onCreate has run.
 */
package com.teldanix.lib;

import android.app.Application;

import com.teldanix.lib.log.LogManager;

public class HealthApplication extends Application {

    public static boolean isFromNext = false;

    private static HealthApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        LogManager.getInstance().initConfig(this);
    }

    public static HealthApplication getInstance() {
        return instance;
    }
}
