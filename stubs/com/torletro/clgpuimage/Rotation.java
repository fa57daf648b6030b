// Stands in for a class of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): how far a frame is turned, clockwise.
package com.torletro.clgpuimage;

public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int asInt() {
        return degrees;
    }
}
