// Stands in for a class of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): a GL filter that draws a texture onto the quad unchanged.
package com.torletro.clgpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GPUImageFilter {
    static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String fragmentShader;
    private int program;
    private boolean initialized;
    private int outputWidth;
    private int outputHeight;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER;

    public GPUImageFilter() {
        this(FRAGMENT_SHADER);
    }

    GPUImageFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void init() {
        if (!initialized) {
            program = OpenGlUtils.loadProgram(VERTEX_SHADER, fragmentShader);
            initialized = true;
        }
    }

    public void destroy() {
        if (initialized) {
            GLES20.glDeleteProgram(program);
            program = 0;
            initialized = false;
        }
    }

    public int getProgram() {
        return program;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    int getOutputWidth() {
        return outputWidth;
    }

    int getOutputHeight() {
        return outputHeight;
    }

    /** Draws [textureId] over the quad given by [cubeBuffer] with [textureBuffer]'s coordinates. */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!initialized || textureId == OpenGlUtils.NO_TEXTURE) {
            return;
        }
        GLES20.glUseProgram(program);
        drawQuad(program, cubeBuffer, textureBuffer, new int[] {textureId}, new String[] {"inputImageTexture"});
    }

    static void drawQuad(int program, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, int[] textures, String[] samplers) {
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
