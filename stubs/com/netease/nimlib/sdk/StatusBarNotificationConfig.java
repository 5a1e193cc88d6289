// Stand-in for the NIM IM SDK (not served by any registry): the settings of status-bar notifications for incoming messages (kept, not shown).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
    public int notificationSmallIconId;
}
