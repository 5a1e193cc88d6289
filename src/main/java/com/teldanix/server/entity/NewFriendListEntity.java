/*
 * Merges the two friend lists of a response into one flat list, tagging each item with a style
 * code: contacts first, then an extra separator item, then new friends. The tag is written onto
 * the passed-in entities, so the input lists share their objects with the result.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.utils.NotNull;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListEntity {

    public List<ConnectionEntity> newFriendList ;
    public List<ConnectionEntity> contactFriendList;
    /**
     * Result order is fixed: every contact as style 1, a blank ConnectionEntity as style 3 only
     * when both lists pass the NotNull check, then every new friend as style 2. With two contacts
     * and one new friend the styles read 1, 1, 3, 2. If either list fails the check no separator
     * is added, and if both fail the result is an empty list, not null.
     */
    public static List<ConnectionEntity> disposeList(List<ConnectionEntity> contactFriendList,List<ConnectionEntity> newFriendList){
        List<ConnectionEntity> friendList = new ArrayList<>();
        if (NotNull.isNotNull(contactFriendList)){
            for (ConnectionEntity contactFriendEntity : contactFriendList) {
                // Plain reference assignment, not a copy, so style is overwritten on the caller's
                // object.
                ConnectionEntity connectionEntity = contactFriendEntity;
                connectionEntity.style  = 1;
                friendList.add(connectionEntity);
            }
        }


        if (NotNull.isNotNull(contactFriendList)&&NotNull.isNotNull(newFriendList)){
            ConnectionEntity connectionEntity = new ConnectionEntity();
            connectionEntity.style  = 3;
            friendList.add(connectionEntity);
        }

        if (NotNull.isNotNull(newFriendList)){
            for (ConnectionEntity newFriendEntity : newFriendList) {
                ConnectionEntity connectionEntity = newFriendEntity;
                connectionEntity.style = 2;
                friendList.add(connectionEntity);
            }
        }
        return friendList;
    }
}
