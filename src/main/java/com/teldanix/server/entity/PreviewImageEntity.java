/*
 * Pairs a list of image URLs with an Integer index that may be null.
 */
package com.teldanix.server.entity;

import java.util.ArrayList;

public class PreviewImageEntity {
    public Integer index;
    public ArrayList<String> imageUrlList;
}
