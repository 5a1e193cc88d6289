/*
 * Maps numeric friend states 1, 2 and 3 to fixed display names, and looks up a name from a state
 * code.
 */
package com.teldanix.server.entity;

public enum FriendStatesEnum {
    PASSED(1, "已通过"),
    ADDED(2, "已添加"),
    APPLY(3, "已申请"),
    ;


    private final int state;
    private final String name;

    FriendStatesEnum(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants one by one and returns the first whose state matches; any other code,
     * such as 0 or 4, gives an empty string instead of null.
     */
    public static String getStatesName(int type){
        for (FriendStatesEnum c : FriendStatesEnum.values()){
            if(c.state == type){
                return c.name;
            }
        }
        return "";
    }
}
