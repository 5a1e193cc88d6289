/*
 * Row model whose type code is fixed at construction; the other display fields stay null until
 * assigned.
 */
package com.teldanix.server.entity;

public class NewFriendEntity {
    public NewFriendEntity(int type) {
        this.type = type;
    }

    public int type;
    public String name;
    public String hospital;
    public String technical;
    public String url;
}
