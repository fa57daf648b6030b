/*
 * Gson payload for one touch interaction. source is always the MouseInteraction id, 2, and
 * pointerType is always the Touch code, so callers supply only id, type and integer x and y.
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public final class MouseEventData {
    public static final MouseEventCompanion Companion = new MouseEventCompanion();
    @SerializedName(value = "id")
    private final int id;
    @SerializedName(value = "pointerType")
    private final int pointerType;
    @SerializedName(value = "source")
    private final int source;
    @SerializedName(value = "type")
    private final int type;
    @SerializedName(value = "x")
    private final int x;
    @SerializedName(value = "y")
    private final int y;

    public MouseEventData(int id, int type, int x, int y) {
        this.source = IncrementalSource.MouseInteraction.getId();
        this.pointerType = PointerType.Touch.getCode();
        this.id = id;
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
