/*
 * Request body with contact type, page and size, all held as strings exactly as passed in.
 */
package com.teldanix.server.entity;

public class PostConnectionEntity {

    public PostConnectionEntity(String contactType, String page, String size) {
        this.contactType = contactType;
        this.page = page;
        this.size = size;
    }

    public String contactType;
    public String page;
    public String size;
}
