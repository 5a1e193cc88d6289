// Stand-in for the NIM IM SDK (not served by any registry): looks up the teams and members known to the in-process IM.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    /** Fails with code 404 for an unknown team. */
    InvocationFuture<Team> queryTeam(String teamId);

    /** Null for an unknown team. */
    Team queryTeamBlock(String teamId);

    /** The teams the logged-in account belongs to. */
    List<Team> queryTeamListBlock();

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);
}
