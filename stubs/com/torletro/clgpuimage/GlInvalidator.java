// Stands in for a type of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): asks the GL surface for another frame.
package com.torletro.clgpuimage;

public interface GlInvalidator {
    void invalidate();
}
