// Stands in for a class of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): texture coordinates for the renderer's quad (top-left, top-right, bottom-left, bottom-right)
// so a frame shows turned and mirrored as asked.
package com.torletro.clgpuimage.util;

import com.torletro.clgpuimage.Rotation;

public class TextureRotationUtil {
    /** Row 0 of the texture at the top of the quad, column 0 at its left. */
    public static final float[] TEXTURE_NO_ROTATION = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    private TextureRotationUtil() {
    }

    /** Each corner's coordinate turned about the texture centre by the rotation, then mirrored. */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        int quarterTurns = rotation.asInt() / 90;
        float[] coords = new float[TEXTURE_NO_ROTATION.length];
        for (int i = 0; i < coords.length; i += 2) {
            float s = TEXTURE_NO_ROTATION[i];
            float t = TEXTURE_NO_ROTATION[i + 1];
            for (int turn = 0; turn < quarterTurns; turn++) {
                // A quarter turn clockwise of the shown image: the corner now shows what was below it.
                float turnedS = t;
                float turnedT = 1f - s;
                s = turnedS;
                t = turnedT;
            }
            if (flipHorizontal) {
                s = 1f - s;
            }
            if (flipVertical) {
                t = 1f - t;
            }
            coords[i] = s;
            coords[i + 1] = t;
        }
        return coords;
    }
}
