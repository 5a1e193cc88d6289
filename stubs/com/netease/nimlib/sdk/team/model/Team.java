// Stand-in for the NIM IM SDK (not served by any registry): a team (group session): its id, name, icon, server extension and members.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.LocalIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Team implements Serializable {
    private final String id;
    private final String name;
    private final String icon;
    private final String extServer;
    private final ArrayList<String> members;

    public Team(String id, String name, String icon, String extServer, List<String> members) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extServer = extServer;
        this.members = members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /** The JSON the app server attached to the team. */
    public String getExtServer() {
        return extServer;
    }

    public List<String> getMembers() {
        return members;
    }

    /** Whether the logged-in account is a member. */
    public boolean isMyTeam() {
        return members.contains(LocalIM.account());
    }
}
