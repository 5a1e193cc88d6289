/*
 * Holds a single friend id, kept as a string and set by the constructor.
 */
package com.teldanix.server.entity;

public class AgreeFriendEntity {
    public String friendId;

    public AgreeFriendEntity(String friendId){
        this.friendId = friendId;
    }
}
