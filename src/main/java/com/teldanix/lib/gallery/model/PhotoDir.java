package com.teldanix.lib.gallery.model;

/**
 * A folder of pictures: its name, the picture shown for it and how many it holds.
 */
public class PhotoDir {

    public String name;

    public String cover;

    public int count;

    public PhotoDir(String name, String cover, int count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }
}
