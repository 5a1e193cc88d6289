// Stand-in for the NIM IM SDK (not served by any registry): the options passed to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
