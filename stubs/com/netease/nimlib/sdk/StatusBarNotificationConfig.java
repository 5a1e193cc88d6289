// Stand-in for the NIM IM SDK (not served by any registry): the settings of status-bar notifications for incoming messages (kept by the app, not shown).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
}
