/*
 * Wraps a list of friend ids, set once by the constructor, as its only field.
 */
package com.teldanix.server.entity;

import java.util.List;

public class AddFriendEntity {
    public List<Integer> friendIdList;

    public AddFriendEntity(List<Integer> friendIdList){
        this.friendIdList = friendIdList;
    }
}
