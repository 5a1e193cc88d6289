package com.teldanix.lib.gallery.model;

/**
 * One picture of the device: its file path and the name of the folder holding it.
 */
public class PhotoItem {

    public String path;

    public String dir;

    public PhotoItem(String path, String dir) {
        this.path = path;
        this.dir = dir;
    }
}
