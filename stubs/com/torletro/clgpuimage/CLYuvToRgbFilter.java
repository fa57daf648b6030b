// Stands in for a class of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): turns an NV21 camera frame (a Y texture and an interleaved VU texture) into an RGB texture of
// the frame's size, drawn through an offscreen framebuffer.
package com.torletro.clgpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class CLYuvToRgbFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D lumaTexture;\n"
            + "uniform sampler2D chromaTexture;\n"
            + "void main() {\n"
            + "    mediump float y = texture2D(lumaTexture, textureCoordinate).r;\n"
            + "    mediump vec4 vu = texture2D(chromaTexture, textureCoordinate);\n"
            + "    mediump float v = vu.r - 0.5;\n"
            + "    mediump float u = vu.a - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}";

    private int frameWidth;
    private int frameHeight;
    private int framebuffer;
    private int framebufferTexture = OpenGlUtils.NO_TEXTURE;
    private int framebufferWidth;
    private int framebufferHeight;
    private boolean developerFilterDisabled;

    public CLYuvToRgbFilter() {
        super(FRAGMENT_SHADER);
    }

    public void disableDeveloperFilter(boolean disabled) {
        developerFilterDisabled = disabled;
    }

    /** The size of the camera frames that will be converted. */
    public void setResolution(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** Converts the frame and returns the RGB texture it was drawn into. */
    public int onMyDraw(int lumaTexture, int chromaTexture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (getProgram() == 0 || frameWidth <= 0 || frameHeight <= 0) {
            return OpenGlUtils.NO_TEXTURE;
        }
        prepareFramebuffer();
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        GLES20.glUseProgram(getProgram());
        drawQuad(getProgram(), cubeBuffer, textureBuffer, new int[] {lumaTexture, chromaTexture},
                new String[] {"lumaTexture", "chromaTexture"});
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        return framebufferTexture;
    }

    @Override
    public void destroy() {
        releaseFramebuffer();
        super.destroy();
    }

    private void prepareFramebuffer() {
        if (framebufferTexture != OpenGlUtils.NO_TEXTURE && framebufferWidth == frameWidth
                && framebufferHeight == frameHeight) {
            return;
        }
        releaseFramebuffer();
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        framebuffer = ids[0];
        GLES20.glGenTextures(1, ids, 0);
        framebufferTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameWidth, frameHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                framebufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        framebufferWidth = frameWidth;
        framebufferHeight = frameHeight;
    }

    private void releaseFramebuffer() {
        if (framebufferTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[] {framebufferTexture}, 0);
            GLES20.glDeleteFramebuffers(1, new int[] {framebuffer}, 0);
            framebufferTexture = OpenGlUtils.NO_TEXTURE;
        }
    }
}
