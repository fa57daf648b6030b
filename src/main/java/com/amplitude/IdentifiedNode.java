/*
 * Abstract base carrying an id and a type that Gson writes under the keys id and type; only id has
 * a getter.
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public abstract class IdentifiedNode {
    @SerializedName(value = "id")
    private final int id;
    @SerializedName(value = "type")
    private final int type;

    public IdentifiedNode(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public final int getId() {
        return this.id;
    }
}
