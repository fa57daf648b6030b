package com.amplitude;

public final class FlushThread extends Thread {
    public final AbstractDataUploader uploader;

    public FlushThread(AbstractDataUploader uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        // Both channel calls finish before started is cleared.
        AbstractDataUploader uploader = this.uploader;
        wy.j_2.a_2.a(uploader.uploadChannel, null, 1, null);
        wy.j_2.a_2.a(uploader.blockChannel, null, 1, null);
        uploader.started = false;
    }
}
