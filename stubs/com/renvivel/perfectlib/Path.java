// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a file, or a path in the
// app's assets.
package com.renvivel.perfectlib;

import java.util.Objects;

public final class Path {
    final boolean isAssets;
    final String path;

    private Path(boolean isAssets, String path) {
        this.isAssets = isAssets;
        this.path = Objects.requireNonNull(path, "path can't be null");
    }

    public static Path file(String path) {
        return new Path(false, path);
    }

    @Override
    public String toString() {
        return (isAssets ? "assets:" : "file:") + path;
    }
}
