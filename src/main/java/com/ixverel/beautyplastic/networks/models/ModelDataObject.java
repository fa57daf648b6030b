/*
 * Envelope whose single "data" key decodes into one ModelData item.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

public class ModelDataObject {
    @SerializedName("data")
    private ModelData data;

    public ModelData getData() {
        return data;
    }
}
