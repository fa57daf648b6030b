// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): an image buffer the engine
// reads; here it only holds the bitmap it was made from.
package com.renvivel.perfectlib.jniproxy;

import android.graphics.Bitmap;

public final class CImageBuffer {
    private Bitmap bitmap;

    public CImageBuffer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }
}
