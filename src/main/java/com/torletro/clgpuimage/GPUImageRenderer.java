/*
 * Renders either a still bitmap or a stream of camera YUV frames through a GPUImageFilter as a
 * GLSurfaceView renderer, optionally offscreen. Other threads change state by queuing Runnables
 * with runOnDraw, and the GL thread drains that queue at the start of each drawFrame, so texture,
 * filter and vertex changes take effect only inside onDrawFrame. For YUV frames, setYUVBuffer
 * copies the luma and chroma planes under frameLock. drawYuvFrame uploads them as two textures,
 * CLYuvToRgbFilter converts them into an RGB texture at the rotated frame size, and the current
 * filter then draws that texture into a viewport chosen by the scale type. onSurfaceCreated must
 * run before drawing, since it initialises both filters and records the EGL context that
 * createSharedEGLContext shares from.
 */
package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.torletro.clgpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public final class GPUImageRenderer implements GLSurfaceView.Renderer {
    // Developer mode.
    public static volatile boolean isDeveloperMode = false;

    /**
     * Full-screen quad in clip space as four x,y pairs, listed top-left, top-right, bottom-left,
     * bottom-right; copied into cubeBuffer and outputCubeBuffer.
     */
    public static final float CUBE[] = {-1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f,};

    /**
     * Used by both newInstance overloads and replaced through setDefaultFactory.
     */
    private static Factory defaultFactory = Factory.DEFAULT;
    private final boolean offscreen;
    /**
     * Tasks from any thread that wait to run on the GL thread at the start of the next drawFrame;
     * the concurrent queue lets callers add while the GL thread drains.
     */
    private final Queue<Runnable> runOnDrawQueue;
    /**
     * Drained at the end of each drawFrame, after the image has been drawn, and also by release
     * and releaseImage.
     */
    private final Queue<Runnable> runOnDrawEndQueue;
    /**
     * Vertex and texture-coordinate buffers for the first pass; textureBuffer holds the rotated
     * and flipped coordinates written by updateVertexBuffers.
     */
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private final CLYuvToRgbFilter yuvToRgbFilter;
    private volatile boolean released;
    /**
     * Fixed quad and unrotated coordinates for the second YUV pass, because rotation has already
     * been applied while converting to RGB.
     */
    private final FloatBuffer outputCubeBuffer;
    private final FloatBuffer outputTextureBuffer;
    /**
     * Viewports stored as x, y, width, height. fitViewport places the image on the surface
     * according to the scale type, outputViewport covers the converted frame, and savedViewport
     * holds the caller's viewport during an offscreen YUV draw.
     */
    private final int[] fitViewport = new int[4];
    private final int[] outputViewport = new int[4];
    private final int[] savedViewport = new int[4];
    /**
     * Notified at the end of each onSurfaceChanged, so threads waiting on it can resume once the
     * surface size is known.
     */
    public final Object mSurfaceChangedWaiter = new Object();
    /**
     * Guards lumaBuffer, chromaBuffer and pendingFrameCallback, which setYUVBuffer fills on the
     * caller's thread and drawYuvFrame reads on the GL thread.
     */
    private final Object frameLock = new Object();

    /**
     * When true, onDrawFrame holds m_on_draw_process_lock for the whole drawFrame, so other code
     * synchronizing on that public object cannot overlap a frame.
     */
    private volatile boolean onDrawLockEnabled;
    public final Object m_on_draw_process_lock = new Object();

    FilterListener filterListener;
    /**
     * Set from any thread and read by setYUVBuffer to request a redraw after each frame is stored.
     */
    private volatile GlInvalidator glInvalidator;
    private volatile FrameRateCalculator frameRateCalculator = FrameRateCalculator.noOp;
    private ByteBuffer lumaBuffer;
    private ByteBuffer chromaBuffer;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    /**
     * Callback for the most recently submitted frame; drawYuvFrame takes it and clears it, so it
     * runs at most once.
     */
    private Runnable pendingFrameCallback;
    GPUImageFilter filter;
    volatile int surfaceWidth;
    volatile int surfaceHeight;
    private EGLContext eglContext = EGL10.EGL_NO_CONTEXT;

    /**
     * Size of the current YUV frame, set under frameLock in setYUVBuffer; updateOutputSize swaps
     * the two for 90 and 270 degree rotations.
     */
    int frameWidth;
    int frameHeight;
    /**
     * Texture names, where -1 means none is held; each name is passed back into its OpenGlUtils
     * loader together with the new pixels.
     */
    int outputTexture = -1;
    int lumaTexture = -1;
    int chromaTexture = -1;
    Rotation rotation;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER;
    /**
     * RGBA clear colour, each component 0 to 1, applied by drawFrame only when rendering on
     * screen.
     */
    final float[] backgroundColor = {0, 0, 0, 0};
    private RenderListener renderListener;
    public interface FilterListener {

    }

    public interface OnFrameAvailableListener<T> {
        void onFrameAvailable(T buffer);
    }

    /**
     * Immutable description of one camera frame: the raw bytes, their dimensions, a timestamp and
     * optional user data, handed unchanged to the frame listener.
     */
    public static final class YUVBuffer implements Buffer {
        final byte[] data;
        final int width;
        final int height;
        final long timestamp;
        final Object userData;


        private YUVBuffer(Builder builder) {
            data = builder.data;
            width = builder.width;
            height = builder.height;
            timestamp = builder.timestamp;
            userData = builder.userData;
        }

        public static Builder builder() {
            return new Builder();
        }

        public long getTimestamp() {
            return timestamp;
        }

        public static final class Builder {
            private byte[] data;
            private int width;
            private int height;
            /**
             * -1 marks a buffer built without a timestamp.
             */
            private long timestamp = -1;
            private Object userData;

            public Builder() {
            }

            /**
             * Starts from an existing buffer's fields so a modified copy can be built; the byte
             * array reference is shared.
             */
            public Builder(YUVBuffer copy) {
                data = copy.data;
                width = copy.width;
                height = copy.height;
                timestamp = copy.timestamp;
                userData = copy.userData;
            }

            public Builder userData(Object userData) {
                this.userData = userData;
                return this;
            }

            public Builder data(byte[] data) {
                this.data = data;
                return this;
            }

            public Builder width(int width) {
                this.width = width;
                return this;
            }

            public Builder height(int height) {
                this.height = height;
                return this;
            }

            public Builder timestamp(long timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public YUVBuffer build() {
                return new YUVBuffer(this);
            }
        }
    }

    public interface Buffer {

    }

    /**
     * Package-private, so callers go through newInstance and a custom Factory can substitute the
     * instance. The setRotation call only queues a vertex update, so textureBuffer is filled when
     * the first frame is drawn.
     */
    GPUImageRenderer(GPUImageFilter filter, boolean offscreen) {
        this.filter = filter;
        if (filter != null) {
            filter.setScaleType(scaleType);
        }
        this.offscreen = offscreen;
        runOnDrawQueue = new ConcurrentLinkedQueue<Runnable>();
        runOnDrawEndQueue = new ConcurrentLinkedQueue<Runnable>();
        cubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotation(Rotation.NORMAL, false, false);
        yuvToRgbFilter = new CLYuvToRgbFilter();
        outputCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        outputCubeBuffer.put(CUBE).position(0);
        outputTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        outputTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    /**
     * Creates an on-screen renderer through the current default factory.
     */
    public static GPUImageRenderer newInstance(GPUImageFilter filter) {
        return defaultFactory.create(filter, false);
    }

    public static GPUImageRenderer newInstance(GPUImageFilter filter, boolean offscreen) {
        return defaultFactory.create(filter, offscreen);
    }

    /**
     * Passing null restores Factory.DEFAULT; synchronized so concurrent setters do not interleave.
     */
    public static synchronized void setDefaultFactory(Factory factory) {
        defaultFactory = factory == null ? Factory.DEFAULT : factory;
    }

    /*
     * Creates a new EGL context that shares resources with the renderer's context.
     * */
    public EGLContext createSharedEGLContext() {
        // Uses the display and config captured in onSurfaceCreated, so it must be called after the
        // surface exists. The attribute list pairs the client-version key with 2 and ends with
        // EGL_NONE, which requests an OpenGL ES 2 context. Passing eglContext as the share context
        // lets objects made in either context be used by the other.
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        int[] version = new int[2];
        egl10.eglInitialize(eglDisplay, version);
        int EGL_CONTEXT_CLIENT_VERSION = 12440;
        int clientVersion = 2;
        int[] attrs = new int[]{
                EGL_CONTEXT_CLIENT_VERSION, clientVersion,
                EGL10.EGL_NONE
        };
        EGLContext context = egl10.eglCreateContext(eglDisplay, eglConfig, eglContext, attrs);
        return context;
    }

    /**
     * Queued for the GL thread. It deletes all three textures, leaving their fields at -1, and
     * destroys both filters, which must be initialised again before they are drawn with.
     */
    public void deleteImage() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (outputTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
                    outputTexture = -1;
                }
                if (lumaTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{lumaTexture}, 0);
                    lumaTexture = -1;
                }
                if (chromaTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{chromaTexture}, 0);
                    chromaTexture = -1;
                }
                if (filter != null) {
                    filter.destroy();
                }
                yuvToRgbFilter.destroy();
            }
        });
    }

    public void disableDeveloperFilter() {
        yuvToRgbFilter.disableDeveloperFilter(GPUImageRenderer.isDeveloperMode);
    }

    public void enableOnDrawLock(boolean enable) {
        onDrawLockEnabled = enable;
    }

    public EGLContext getEGLContext() {
        return eglContext;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Once released, no more GL work is done even if the view keeps calling.
        if (released) {
            return;
        }
        if (onDrawLockEnabled) {
            synchronized (m_on_draw_process_lock) {
                drawFrame();
            }
        } else {
            drawFrame();
        }
        // Counted after every drawn frame, whether or not an image was available.
        frameRateCalculator.onFrameDrawn();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (released) {
            return;
        }
        // Stored for calculateViewport, which derives fitViewport from the surface size.
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // Needs a non-null filter; updateVertexBuffers then recomputes the viewports for the new
        // size.
        GLES20.glUseProgram(filter.getProgram());
        updateVertexBuffers();
        synchronized (mSurfaceChangedWaiter) {
            mSurfaceChangedWaiter.notifyAll();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (released) {
            return;
        }
        // A new surface may come with a new context in which the old texture names are meaningless;
        // -1 makes the next bitmap load or frame upload create a texture.
        outputTexture = -1;
        lumaTexture = -1;
        chromaTexture = -1;

        // Captured so createSharedEGLContext can later build contexts that share with this one.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        eglContext = egl.eglGetCurrentContext();
        eglDisplay = egl.eglGetCurrentDisplay();
        eglConfig = config;

        // Depth testing is turned off, then both filters are initialised in the new context.
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        filter.init();
        yuvToRgbFilter.init();
    }

    /**
     * Setting released first makes runOnDraw drop new tasks and stops further draws and frame
     * submissions. Tasks already queued still run here, on the calling thread, before the buffers
     * and GL objects are freed.
     */
    public void release() {
        released = true;
        runAll(runOnDrawQueue);
        runAll(runOnDrawEndQueue);
        synchronized (frameLock) {
            lumaBuffer = null;
            chromaBuffer = null;
        }
        yuvToRgbFilter.destroy();
        filter.destroy();
        if (lumaTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{lumaTexture}, 0);
            lumaTexture = -1;
        }
        if (chromaTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{chromaTexture}, 0);
            chromaTexture = -1;
        }
    }

    /**
     * Runs every queued task now, on the caller's thread, without marking the renderer released.
     */
    public void releaseImage() {
        runAll(runOnDrawQueue);
        runAll(runOnDrawEndQueue);
    }

    public void resetFrameRateCalculator() {
        frameRateCalculator.reset();
    }

    /**
     * Queued so the colour changes between frames on the GL thread.
     */
    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                backgroundColor[0] = red;
                backgroundColor[1] = green;
                backgroundColor[2] = blue;
                backgroundColor[3] = alpha;
            }
        });
    }

    public void setFilter(final GPUImageFilter filter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The field is swapped before the old filter is destroyed. The new filter is then
                // initialised, and the vertices and output size are reloaded for it.
                final GPUImageFilter oldFilter = GPUImageRenderer.this.filter;
                GPUImageRenderer.this.filter = filter;
                if (oldFilter != null) {
                    oldFilter.destroy();
                }
                GPUImageRenderer.this.filter.init();
                GLES20.glUseProgram(GPUImageRenderer.this.filter.getProgram());
                updateVertexBuffers();
            }
        });
    }

    public void setFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * Wires the renderer to a GLSurfaceView, so each submitted YUV frame calls requestRender on
     * it.
     */
    public void setGLSurfaceView(final GLSurfaceView view) {
        setGlInvalidator(
                new GlInvalidator() {
                    @Override
                    public void invalidate() {
                        if (view != null) {
                            view.requestRender();
                        }
                    }
                });
    }

    public void setGlInvalidator(GlInvalidator invalidator) {
        glInvalidator = invalidator;
    }

    public void setImageBitmap(final Bitmap bitmap) {
        setImageBitmap(bitmap, true);
    }

    /**
     * Null bitmaps are skipped and the work is queued for the GL thread. Odd widths are padded by
     * one transparent column: a bitmap 641 pixels wide becomes 642 wide, with the original drawn
     * at the left edge.
     */
    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                Bitmap resizedBitmap;

                if (bitmap.getWidth() % 2 == 1) {
                    resizedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    resizedBitmap.setDensity(bitmap.getDensity());
                    Canvas can = new Canvas(resizedBitmap);
                    can.drawARGB(0x00, 0x00, 0x00, 0x00);
                    can.drawBitmap(bitmap, 0, 0, null);
                } else {
                    resizedBitmap = bitmap;
                }

                // Reuses outputTexture when one exists; both filters are told the padded size.
                outputTexture = OpenGlUtils.loadTexture(
                        resizedBitmap, outputTexture, recycle);
                filter.onOutputSizeChanged(resizedBitmap.getWidth(), resizedBitmap.getHeight());
                yuvToRgbFilter.onOutputSizeChanged(resizedBitmap.getWidth(), resizedBitmap.getHeight());
                // The original bitmap is recycled only when recycle is true.
                if (recycle) {
                    bitmap.recycle();
                }
            }
        });
    }

    public void setRenderFrameRateListener(RenderFrameRateListener listener) {
        // A null listener selects the shared no-op calculator.
        frameRateCalculator = FrameRateCalculator.create(listener);
    }

    public void setRenderListener(RenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * The field changes at once so getRotation reflects it, while the vertex update waits for the
     * GL thread.
     */
    public void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                updateVertexBuffers();
            }
        });
    }

    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        // The flags are set before setRotation so that the queued update sees them.
        flippedHorizontally = flipHorizontal;
        flippedVertically = flipVertical;
        setRotation(rotation);
    }

    /**
     * The filter is told immediately. Vertices and viewports are recomputed on the GL thread,
     * because the YUV scale types change both.
     */
    public void setScaleType(final GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        if (filter != null) {
            filter.setScaleType(scaleType);
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                updateVertexBuffers();
            }
        });
    }

    @Deprecated
    public void setYUVBuffer(final byte[] data, final int width, final int height) {
        // Builds a buffer with the default timestamp of -1 and no listener.
        setYUVBuffer(YUVBuffer.builder().data(data).width(width).height(height).build(), null);
    }

    /*
     * YUV Buffer layout:
     * ----------
     * Y       W * H
     * Chroma  W * H / 2
     * ----------
     * The luminance bytes and the chrominance bytes are copied into separate buffers.
     * */
    public void setYUVBuffer(final YUVBuffer imageBuffer, final OnFrameAvailableListener<? super YUVBuffer> listener) {
        // Frames submitted after release are ignored.
        if (released) {
            return;
        }
        synchronized (frameLock) {
            // The first frame or a new size allocates planes of W*H and W*H/2 bytes. For 640x480
            // that is 307200 luma bytes and 153600 chroma bytes, so data must hold at least
            // 460800.
            if (lumaBuffer == null || frameWidth != imageBuffer.width || frameHeight != imageBuffer.height) {
                lumaBuffer = ByteBuffer.allocateDirect(imageBuffer.width * imageBuffer.height).order(ByteOrder.nativeOrder());
                chromaBuffer = ByteBuffer.allocateDirect(imageBuffer.width * imageBuffer.height / 2).order(ByteOrder.nativeOrder());

                frameWidth = imageBuffer.width;
                frameHeight = imageBuffer.height;
                // The old textures have the old size, so the GL thread deletes them. The next
                // upload then starts from -1, and the converter's resolution and the viewports are
                // updated for the new size.
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        if (lumaTexture != -1) {
                            GLES20.glDeleteTextures(1, new int[]{lumaTexture}, 0);
                            lumaTexture = -1;
                        }
                        if (chromaTexture != -1) {
                            GLES20.glDeleteTextures(1, new int[]{chromaTexture}, 0);
                            chromaTexture = -1;
                        }
                        yuvToRgbFilter.setResolution(frameWidth, frameHeight);
                        updateVertexBuffers();
                    }
                });
            }
            // The bytes are copied, so later changes to the caller's array do not alter the stored
            // frame; position 0 makes the upload read from the start.
            lumaBuffer.clear();
            lumaBuffer.put(imageBuffer.data, 0, imageBuffer.width * imageBuffer.height);
            lumaBuffer.position(0);
            chromaBuffer.clear();
            chromaBuffer.put(imageBuffer.data, imageBuffer.width * imageBuffer.height, imageBuffer.width * imageBuffer.height / 2);
            chromaBuffer.position(0);

            // Only the last submitted frame's callback is kept. If two frames arrive before a
            // draw, the first callback is replaced and never runs.
            if (listener != null) {
                pendingFrameCallback = new Runnable() {
                    @Override
                    public void run() {
                        listener.onFrameAvailable(imageBuffer);
                    }
                };
            } else {
                pendingFrameCallback = null;
            }
        }
        // Asks for a redraw outside the lock so the GL thread can pick up the frame.
        if (glInvalidator != null) {
            glInvalidator.invalidate();
        }
    }

    private void drawFrame() {
        // Offscreen rendering leaves the target's contents uncleared.
        if (!offscreen) {
            GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        // Queued tasks run first, so filter, texture and vertex changes apply to this frame.
        runAll(runOnDrawQueue);
        // All three camera YUV scale types take the two-pass path. Any other type draws the bitmap
        // texture directly, and nothing is drawn until one has been loaded.
        if (scaleType == GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) {
            drawYuvFrame();
        } else if(scaleType == GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER) {
            drawYuvFrame();
        } else if(scaleType == GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            drawYuvFrame();
        } else if (outputTexture != -1) {
            filter.onDraw(outputTexture, cubeBuffer, textureBuffer);
        }
        runAll(runOnDrawEndQueue);

        // Whenever a render listener is set, this blocks until all issued GL commands complete.
        if (renderListener != null) {
            GLES20.glFinish();
        }
    }

    private void drawYuvFrame() {
        int lumaTexture;
        int chromaTexture;
        Runnable frameCallback;
        // Uploading under frameLock keeps setYUVBuffer from overwriting the planes mid-upload; the
        // local copies let the rest of the draw run without the lock.
        synchronized (frameLock) {
            if (lumaBuffer == null) {
                return;
            }
            this.lumaTexture = OpenGlUtils.loadLuminanceTexture(lumaBuffer, frameWidth, frameHeight, this.lumaTexture);
            this.chromaTexture = OpenGlUtils.loadChrominanceTexture(chromaBuffer, frameWidth, frameHeight, this.chromaTexture);
            lumaTexture = this.lumaTexture;
            chromaTexture = this.chromaTexture;
            frameCallback = pendingFrameCallback;
            // Cleared so that a redraw with no new frame does not run the same callback again.
            pendingFrameCallback = null;
        }
        if (lumaTexture == -1 || chromaTexture == -1) {
            return;
        }
        // Runs on the GL thread before the frame is converted or drawn.
        if (frameCallback != null) {
            frameCallback.run();
        }
        // Offscreen, the caller's viewport is saved and restored around the conversion pass. On
        // screen, the default framebuffer is rebound and fitViewport places the result.
        if (offscreen) {
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
        }
        // The conversion renders at the rotated frame size held in outputViewport, producing the
        // RGB texture that the filter then draws.
        GLES20.glViewport(outputViewport[0], outputViewport[1], outputViewport[2], outputViewport[3]);
        outputTexture = yuvToRgbFilter.onMyDraw(lumaTexture, chromaTexture, cubeBuffer, textureBuffer);
        if (offscreen) {
            GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(fitViewport[0], fitViewport[1], fitViewport[2], fitViewport[3]);
        }
        // Uses the unrotated output buffers, because the rotation was already applied through
        // textureBuffer in the conversion pass.
        filter.onDraw(outputTexture, outputCubeBuffer, outputTextureBuffer);
    }

    void updateVertexBuffers() {
        Rotation rotation;
        boolean flipHorizontal;
        boolean flipVertical;

        // The YUV camera types apply the stored rotation with the vertical flip inverted, so a
        // stored false becomes a flip. Other types draw unrotated, with the flags as stored.
        if (scaleType == GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) {
            rotation = this.rotation;
            flipHorizontal = flippedHorizontally;
            flipVertical = !flippedVertically;
        } else if(scaleType == GPUImage.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER) {
            rotation = this.rotation;
            flipHorizontal = flippedHorizontally;
            flipVertical = !flippedVertically;
        } else if(scaleType == GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            rotation = this.rotation;
            flipHorizontal = flippedHorizontally;
            flipVertical = !flippedVertically;
        } else {
            rotation = Rotation.NORMAL;
            flipHorizontal = flippedHorizontally;
            flipVertical = flippedVertically;
        }
        final float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // Also refreshes the output sizes and viewports, which depend on rotation and scale type.
        updateOutputSize();
        cubeBuffer.clear();
        cubeBuffer.put(CUBE).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    void updateOutputSize() {
        int outputWidth, outputHeight;
        // For 90 or 270 degree rotation, width and height are swapped
        if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
            // A 640x480 frame with ROTATION_90 gives a 480x640 output.
            outputWidth = frameHeight;
            outputHeight = frameWidth;
        } else {
            outputWidth = frameWidth;
            outputHeight = frameHeight;
        }
        if (filter != null) {
            filter.onOutputSizeChanged(outputWidth, outputHeight);
        }
                yuvToRgbFilter.onOutputSizeChanged(outputWidth, outputHeight);
        // The conversion pass starts at the origin and covers the whole rotated frame.
        outputViewport[0] = 0;
        outputViewport[1] = 0;
        outputViewport[2] = outputWidth;
        outputViewport[3] = outputHeight;
        calculateViewport(outputWidth, outputHeight);
    }

    private void calculateViewport(int imageWidth, int imageHeight) {
        // Center crop scales the image to cover the surface and centres it, letting edges fall
        // outside. A 1080x1920 surface with a 480x640 image has aspect 0.75 above 0.5625, so
        // height is 1920, width is round(1920*0.75)=1440 and x is (1080-1440)/2=-180.
        if (scaleType == GPUImage.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER) {
            final float outputAspectRatio = surfaceWidth / (float) surfaceHeight;
            final float aspectRatio = imageWidth / (float) imageHeight;
            int outputWidth, outputHeight;
            if (aspectRatio > outputAspectRatio) {
                outputHeight = surfaceHeight;
                outputWidth = Math.round(outputHeight * aspectRatio);
            } else {
                outputWidth = surfaceWidth;
                outputHeight = Math.round(outputWidth / aspectRatio);
            }
            fitViewport[0] = (surfaceWidth - outputWidth) / 2;
            fitViewport[1] = (surfaceHeight - outputHeight) / 2;
            fitViewport[2] = outputWidth;
            fitViewport[3] = outputHeight;
        } else if(scaleType == GPUImage.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            // Fit-XY stretches the image to the full surface regardless of aspect.
            fitViewport[0] = 0;
            fitViewport[1] = 0;
            fitViewport[2] = surfaceWidth;
            fitViewport[3] = surfaceHeight;
        } else {
            // Other types fit the image inside the surface. A 1080x1920 surface and a 480x640
            // image take the full-width branch with inverse ratio 1.333, giving width 1080, height
            // 1440 and y=960-720=240. Integer halves are used, so odd sizes can shift by a pixel.
            float surfaceRatio = (float) surfaceWidth / surfaceHeight;    //surface aspect ratio
            float imageRatio = (float)imageWidth / imageHeight;         //image aspect ratio
            if (surfaceRatio > imageRatio) {
                //force to full height
                fitViewport[1] = 0;
                fitViewport[3] = surfaceHeight;
                fitViewport[0] = surfaceWidth/2 - (int) (surfaceHeight/2 * imageRatio);
                fitViewport[2] = (int) (surfaceHeight * imageRatio);
            } else {
                //force to full width
                float inverseImageRatio = (float) imageHeight / imageWidth;
                fitViewport[0] = 0;
                fitViewport[2] = surfaceWidth;
                fitViewport[1] = surfaceHeight/2 - (int) (surfaceWidth/2 * inverseImageRatio);
                fitViewport[3] = (int) (surfaceWidth * inverseImageRatio);
            }
        }
    }

    /**
     * No-op base used when no listener is set; Impl overrides both hooks.
     */
    private static class FrameRateCalculator {
        public static final FrameRateCalculator noOp = new FrameRateCalculator();

        public static FrameRateCalculator create(RenderFrameRateListener listener) {
            if (listener != null) {
                return new Impl(listener);
            } else {
                return noOp;
            }
        }

        void onFrameDrawn() {
            // no-op
        }

        void reset() {
            // no-op
        }

        private static final class Impl extends FrameRateCalculator {
            private static final int PERIOD = 10;
            private final RenderFrameRateListener listener;
            private final Queue<Long> frameTimes = new LinkedList<>();
            /**
             * The first three drawn frames are skipped, and the third records the starting
             * timestamp.
             */
            private int warmupFrames = 3;

            private Impl(RenderFrameRateListener listener) {
                this.listener = listener;
            }

            void onFrameDrawn() {
                if (warmupFrames > 0) {
                    --warmupFrames;
                    if (warmupFrames == 0) {
                        frameTimes.add(System.nanoTime());
                    }
                } else {
                    final long now = System.nanoTime();
                    final long since = now - frameTimes.peek();
                    final int frames = frameTimes.size();
                    // Keeps at most PERIOD timestamps by dropping the oldest before adding the
                    // newest.
                    if (frameTimes.size() == PERIOD) {
                        frameTimes.remove();
                    }
                    frameTimes.add(now);
                }
            }

            void reset() {
                // Empties the recorded timestamps.
                frameTimes.clear();
            }
        }
    }

    /**
     * Tasks submitted after release are dropped.
     */
    private void runOnDraw(final Runnable runnable) {
        if (!released) {
            runOnDrawQueue.add(runnable);
        }
    }

    /**
     * Drains until poll returns null, so tasks added while draining also run in this pass.
     */
    private static void runAll(Queue<Runnable> queue) {
        Runnable runnable;
        while ((runnable = queue.poll()) != null) {
            runnable.run();
        }
    }

    public interface RenderFrameRateListener {
    }

    public interface RenderListener {

    }

    /**
     * Lets setDefaultFactory change how newInstance builds renderers; DEFAULT calls the
     * constructor directly.
     */
    public interface Factory {
        Factory DEFAULT = new Factory() {
            @Override
            public GPUImageRenderer create(GPUImageFilter filter, boolean offscreen) {
                return new GPUImageRenderer(filter, offscreen);
            }
        };

        GPUImageRenderer create(GPUImageFilter filter, boolean offscreen);
    }
}
