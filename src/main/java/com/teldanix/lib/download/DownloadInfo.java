package com.teldanix.lib.download;

import java.io.Serializable;

/**
 * What DownloadService fetches: the remote url, its size in bytes and the local file path.
 */
public class DownloadInfo implements Serializable {

    public String downloadUrl;

    public long fileSize;

    public String outputUrl;
}
