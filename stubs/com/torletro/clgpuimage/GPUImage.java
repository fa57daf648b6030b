// Stands in for a class of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): only its scale types, which say how a camera YUV frame is fitted to the output.
package com.torletro.clgpuimage;

public class GPUImage {
    private GPUImage() {
    }

    public enum ScaleType {
        CENTER_CROP_CAMERA_YUV_BUFFER, CENTER_INSIDE_CAMERA_YUV_BUFFER, FIT_XY_CAMERA_YUV_BUFFER
    }
}
