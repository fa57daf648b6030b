/*
 * When run, closes the uploader's upload channel and then its block channel, passing null to each,
 * and finally marks the uploader as not started.
 */
package com.amplitude;

public final class FlushThread extends Thread {
    public final AbstractDataUploader uploader;

    public FlushThread(AbstractDataUploader uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        AbstractDataUploader uploader = this.uploader;
        uploader.uploadChannel.close(null);
        uploader.blockChannel.close(null);
        uploader.started = false;
    }
}
