// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): how urgent a download is.
package com.renvivel.common.downloader;

public enum DownloadThreadPriority {
    BACKGROUND
}
