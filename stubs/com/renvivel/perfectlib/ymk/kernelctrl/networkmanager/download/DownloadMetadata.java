// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): what identifies one SDK
// download and where it comes from.
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

public final class DownloadMetadata {
    private final String downloadUrl;
    private final String downloadId;
    private final String guid;
    private final String extraString;

    public DownloadMetadata(String downloadUrl, String downloadId, String guid, String extraString) {
        this.downloadUrl = downloadUrl;
        this.downloadId = downloadId;
        this.guid = guid;
        this.extraString = extraString;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getGuid() {
        return guid;
    }

    public String getExtraString() {
        return extraString;
    }
}
