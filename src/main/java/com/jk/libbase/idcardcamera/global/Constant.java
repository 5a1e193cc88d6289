/*
 * Builds the app's storage folder path, which is the FileUtils root path followed by the app name
 * and a separator, computed once when the class loads.
 */
package com.jk.libbase.idcardcamera.global;

import com.jk.libbase.idcardcamera.utils.FileUtils;

import java.io.File;

public class Constant {
    public static final String APP_NAME = "SampleIDCardCamera";    // App名称
    public static final String BASE_DIR = APP_NAME + File.separator;
    public static final String DIR_ROOT = FileUtils.getRootPath() + File.separator + BASE_DIR;
}
