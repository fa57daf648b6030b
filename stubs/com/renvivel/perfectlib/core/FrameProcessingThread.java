// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a thread that processes the
// newest camera frame; a frame sent while one is being processed replaces any frame still waiting.
package com.renvivel.perfectlib.core;

public abstract class FrameProcessingThread {
    private final Thread thread;
    private final Object lock = new Object();
    private Frame pending;
    private boolean quit;

    protected FrameProcessingThread(String name) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, name);
        thread.start();
    }

    protected abstract void processFrame(Frame frame);

    public final void sendNewFrame(Frame frame) {
        synchronized (lock) {
            pending = frame;
            lock.notifyAll();
        }
    }

    public final void quit() {
        synchronized (lock) {
            quit = true;
            lock.notifyAll();
        }
    }

    private void loop() {
        while (true) {
            Frame frame;
            synchronized (lock) {
                while (pending == null && !quit) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (quit) {
                    return;
                }
                frame = pending;
                pending = null;
            }
            processFrame(frame);
        }
    }

    /** One camera frame; a negative orientation means none was given. */
    public static final class Frame {
        public byte[] data;
        public int width;
        public int height;
        public long timestamp;
        public boolean needToResetTracking;
        public int frameOrientation = -1;
    }
}
