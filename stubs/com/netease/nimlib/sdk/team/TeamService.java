// Stand-in for the NIM IM SDK (not served by any registry): looks up the teams known to the in-process IM.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamService {
    /** Null for an unknown team. */
    Team queryTeamBlock(String teamId);
}
