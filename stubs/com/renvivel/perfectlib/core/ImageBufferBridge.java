// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): hands a bitmap's pixels to the
// engine as an image buffer and takes them back.
package com.renvivel.perfectlib.core;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.jniproxy.CImageBuffer;

public final class ImageBufferBridge {
    private ImageBufferBridge() {
    }

    public static CImageBuffer lockAndSwap(Bitmap bitmap) {
        return new CImageBuffer(bitmap);
    }

    /** Copies the buffer's pixels back into its bitmap and releases the buffer. */
    public static void unlockAndSwap(CImageBuffer buffer) {
        if (buffer != null) {
            buffer.release();
        }
    }
}
