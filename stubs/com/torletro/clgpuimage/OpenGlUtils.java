// Stands in for a class of the renamed GPUImage-like library (com.torletro.clgpuimage, not served
// here): texture uploads and shader program building, on the current GL context.
package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;

    private OpenGlUtils() {
    }

    /** Uploads [bitmap] into [usedTexId], or into a new texture when it is NO_TEXTURE. */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        int texture = usedTexId == NO_TEXTURE ? newTexture() : usedTexId;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        if (usedTexId == NO_TEXTURE) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return texture;
    }

    /** Uploads the Y plane, one byte a pixel. */
    public static int loadLuminanceTexture(ByteBuffer data, int width, int height, int usedTexId) {
        return loadPlane(data, width, height, GLES20.GL_LUMINANCE, usedTexId);
    }

    /** Uploads the interleaved chroma plane of an NV21 frame: two bytes a pixel at half size. */
    public static int loadChrominanceTexture(ByteBuffer data, int width, int height, int usedTexId) {
        return loadPlane(data, width / 2, height / 2, GLES20.GL_LUMINANCE_ALPHA, usedTexId);
    }

    private static int loadPlane(ByteBuffer data, int width, int height, int format, int usedTexId) {
        int texture = usedTexId == NO_TEXTURE ? newTexture() : usedTexId;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        data.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        return texture;
    }

    private static int newTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /** Compiles and links a vertex and a fragment shader; 0 when either fails. */
    static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        int fragment = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return linked[0] == 0 ? 0 : program;
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        return compiled[0] == 0 ? 0 : shader;
    }
}
